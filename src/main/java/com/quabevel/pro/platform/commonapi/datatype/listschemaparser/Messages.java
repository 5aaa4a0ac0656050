/*
 * Builds the error texts used when a parsed type list has no type, too many types, or names and
 * types that disagree; each puts the schema on a line of its own.
 */
package com.quabevel.pro.platform.commonapi.datatype.listschemaparser;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

public final class Messages {

    private Messages() {
    }

    /**
     * Both lists are rendered the same bracketed way, so names and types can be compared entry by
     * entry.
     */
    public static String getInconsistentDataTypeParsingResult(String schema, List<String> names, List<BaseDataType> types) {
        return String.format("Inconsistent data type parsing result for the following schema:%n%s%nNames are:%s%nData types are:%s", schema,
                joinList(names),
                joinList(types.stream().map(BaseDataType::toString).toList()));
    }

    public static String getMoreThanOneTypeParsedMessage(String schema, List<BaseDataType> types) {
        return String.format("More than one data type parsed out of the following schema:%n%s%nData types are:%s", schema,
                joinList(types.stream().map(BaseDataType::toString).toList()));
    }

    public static String getNoDataTypeParsedMessage(String schema) {
        return String.format("No data type parsed out of the following schema:%n%s", schema);
    }

    /**
     * Gives an empty string for an empty list, otherwise wraps each value in brackets, e.g.
     * ["int","text"] gives "[int],[text]".
     */
    private static String joinList(List<String> values) {
        return values.isEmpty() ? "" : "[" + String.join("],[", values) + "]";
    }
}
