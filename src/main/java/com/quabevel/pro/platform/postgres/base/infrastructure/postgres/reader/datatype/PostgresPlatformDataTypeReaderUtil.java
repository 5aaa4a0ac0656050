/*
 * Turns a space-separated string of numeric type ids into a stream of type names by looking each
 * id up in an id-to-name map. Three public variants feed one private method, fixing skip to 0 or
 * limit to Long.MAX_VALUE. getId normalises a column value that arrives either as text or as a
 * Long.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

public final class PostgresPlatformDataTypeReaderUtil {
    private PostgresPlatformDataTypeReaderUtil() {
    }

    public static Stream<String> getDataTypeNames(String dataTypeIdList, Map<Long, String> dataTypes) {
        return getDataTypeNames(dataTypeIdList, dataTypes, 0, Long.MAX_VALUE);
    }

    public static Stream<String> getDataTypeNamesWithSkip(String dataTypeIdList, Map<Long, String> dataTypes, long skip) {
        return getDataTypeNames(dataTypeIdList, dataTypes, skip, Long.MAX_VALUE);
    }

    public static Stream<String> getDataTypeNamesWithLimit(String dataTypeIdList, Map<Long, String> dataTypes, long limit) {
        return getDataTypeNames(dataTypeIdList, dataTypes, 0, limit);
    }

    /**
     * Text is parsed with Long.parseLong, which throws NumberFormatException on non-numeric input.
     * Any non-String, non-Long value fails the cast. A null value fails instanceof and is returned
     * as null.
     */
    public static Long getId(Object columnValue) {
        return columnValue instanceof String ? Long.parseLong((String) columnValue) : (Long) columnValue;
    }

    /**
     * Example: "23 25 1043" with skip 1 and limit 1 yields only the name mapped to 25. Ids absent
     * from the map produce null elements rather than being dropped. An empty string, or doubled
     * spaces, create empty tokens on which Long.valueOf throws.
     */
    private static Stream<String> getDataTypeNames(String dataTypeIdList, Map<Long, String> dataTypes, long skip, long limit) {
        return Arrays.stream(dataTypeIdList.split(" "))
            .skip(skip)
            .limit(limit)
            .map(Long::valueOf)
            .map(dataTypes::get);
    }
}
