// Stand-in for the SDK's service registry (not served): one instance a type, found through
// java.util.ServiceLoader (META-INF/services).
package com.bytedance.ttgame.framework.module.spi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    /** The registered implementation of type, null if none. */
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (found.hasNext()) {
                service = found.next();
                services.put(type, service);
            }
        }
        return type.cast(service);
    }
}
