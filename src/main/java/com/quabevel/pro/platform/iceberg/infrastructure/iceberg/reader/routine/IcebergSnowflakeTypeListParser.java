/*
 * A TypeListParser for Snowflake signatures that also accepts the optional-argument bracket
 * markers "] [", "[" and "]" after a type, returning them and any trailing spaces as the type
 * suffix.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine;

import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;

public class IcebergSnowflakeTypeListParser extends TypeListParser {

    private static final List<String> OPTIONAL_TYPE_SUFFIXES = List.of("] [", "[", "]");

    public IcebergSnowflakeTypeListParser(String schema, SqlQuoter quoter) {
        super(schema, quoter, Map.of());
    }

    @Override
    protected String consumeTypeSuffix() {
        int typeSuffixEnd = getCurrentPosition();
        // Each marker is checked in turn, not as alternatives, so several can be consumed; a
        // position smaller than the start means text was consumed, and that span is returned.
        for (String optionalSuffix : OPTIONAL_TYPE_SUFFIXES) {
            if (currentStringEndsWith(optionalSuffix)) {
                consumeChars(optionalSuffix.length());
            }
        }
        consumeSpaces();
        return getCurrentPosition() < typeSuffixEnd ?
                getSchemaSubstring(getCurrentPosition() + 1, typeSuffixEnd + 1) :
                super.consumeTypeSuffix();
    }
}
