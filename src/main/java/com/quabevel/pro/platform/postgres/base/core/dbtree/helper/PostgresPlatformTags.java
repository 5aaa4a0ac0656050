/*
 * Holds string identifiers for two tree tags, storage parameters and index characteristics. The
 * class cannot be instantiated.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper;

public final class PostgresPlatformTags {

    public static final String TAG_ID_STORAGE_PARAMETERS = "StorageParameters";
    public static final String TAG_ID_INDEX_CHARACTERISTICS = "IndexCharacteristics";

    private PostgresPlatformTags() {
    }
}
