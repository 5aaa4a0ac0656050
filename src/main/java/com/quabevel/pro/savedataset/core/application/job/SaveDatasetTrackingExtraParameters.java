/*
 * Holds the counts and default-flags that describe a save-to-table run and turns them into the
 * key/value map attached to tracking events. The Boolean flags are nullable and are left out of
 * the map when null. The two counts are ints and always appear, even when zero.
 */
package com.quabevel.pro.savedataset.core.application.job;

import java.beans.ConstructorProperties;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class SaveDatasetTrackingExtraParameters {
    private static final String KEY_ROW_COUNT = "row_count";
    private static final String KEY_COLUMN_COUNT = "column_count";
    private static final String KEY_IS_PLATFORM_DEFAULT = "is_platform_default";
    private static final String KEY_IS_CONNECTION_DEFAULT = "is_connection_default";
    private static final String KEY_IS_ROOT_ENTITY_DEFAULT = "is_root_entity_default";
    private static final String KEY_ARE_OVERRIDES_DEFAULT = "are_overrides_default";

    private int columnCount;
    private int rowCount;
    private Boolean isPlatformDefault;
    private Boolean isConnectionDefault;
    private Boolean isRootEntityDefault;
    private Boolean areOverridesDefault;

    public Map<String, Object> getParameters() {
        // The order is fixed: the four flags, then column_count, then row_count. For example,
        // flags true, null, false, null with 5 columns and 100 rows give is_platform_default=true,
        // is_root_entity_default=false, column_count=5, row_count=100.
        LinkedHashMap<String, Object> allParameters = new LinkedHashMap<>();
        addIfNotNull(KEY_IS_PLATFORM_DEFAULT, isPlatformDefault, allParameters);
        addIfNotNull(KEY_IS_CONNECTION_DEFAULT, isConnectionDefault, allParameters);
        addIfNotNull(KEY_IS_ROOT_ENTITY_DEFAULT, isRootEntityDefault, allParameters);
        addIfNotNull(KEY_ARE_OVERRIDES_DEFAULT, areOverridesDefault, allParameters);
        // The int is boxed to an Integer, so this check never skips the counts, and a value of 0
        // is kept.
        addIfNotNull(KEY_COLUMN_COUNT, columnCount, allParameters);
        addIfNotNull(KEY_ROW_COUNT, rowCount, allParameters);
        return allParameters;
    }

    /**
     * Skips null values, so an absent flag adds no key at all rather than a key mapped to null.
     */
    private static void addIfNotNull(String key, Object value, Map<String, Object> parameters) {
        if (value != null) {
            parameters.put(key, value);
        }
    }

    /**
     * ConstructorProperties names the parameters for bean tooling that builds instances by
     * property name.
     */
    @ConstructorProperties({"columnCount", "rowCount", "isPlatformDefault", "isConnectionDefault", "isRootEntityDefault", "areOverridesDefault"})
    public SaveDatasetTrackingExtraParameters(final int columnCount,
                                              final int rowCount,
                                              final Boolean isPlatformDefault,
                                              final Boolean isConnectionDefault,
                                              final Boolean isRootEntityDefault,
                                              final Boolean areOverridesDefault) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.isPlatformDefault = isPlatformDefault;
        this.isConnectionDefault = isConnectionDefault;
        this.isRootEntityDefault = isRootEntityDefault;
        this.areOverridesDefault = areOverridesDefault;
    }
}
