// Stand-in for the settings framework (not served): builds a group's generated "<name>$$Impl" on
// the storage its @SettingsGroup names, and keeps one instance a group.
package gsdk.main;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.HashMap;
import java.util.Map;

import g.main.AppContext;
import g.main.SettingsGroup;
import g.main.SettingsStorage;

public final class SettingsProvider {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SettingsProvider() {
    }

    /** The group's settings, null when they can't be built. */
    public static synchronized <T extends ISettings> T obtain(Class<T> type) {
        Object settings = INSTANCES.get(type);
        if (settings == null) {
            try {
                SettingsStorage storage = new SettingsStorage(AppContext.getContext(), type.getAnnotation(SettingsGroup.class).storageKey());
                settings = Class.forName(type.getName() + "$$Impl").getConstructor(SettingsStorage.class).newInstance(storage);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
            ((ISettings) settings).updateSettings(null);
            INSTANCES.put(type, settings);
        }
        return type.cast(settings);
    }
}
