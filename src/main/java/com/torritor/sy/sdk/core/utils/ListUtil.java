/*
 * Tests a collection for null or emptiness in one call. Null counts as empty, so it answers false.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class ListUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
