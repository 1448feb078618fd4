/*
 * Null-tolerant collection check: null and empty both count as empty.
 */
package com.bytedance.bdlocation;

import java.util.Collection;

public final class Util {

    private Util() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
