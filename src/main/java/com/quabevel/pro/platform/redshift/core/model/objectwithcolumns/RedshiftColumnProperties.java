/*
 * Holds the Redshift-specific attributes of a column as final fields, built through the Lombok
 * builder, plus two checks that say whether collation or encoding differs from the default.
 * COLUMN_PROPERTIES_NO_SCHEMA_BINDING is a shared preset with only nullable set. The encoding
 * check asks the shared data type checker, choosing between a raw-encoding test for sort key
 * columns and a per-data-type default test for others.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns;

import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker.REDSHIFT_DATA_TYPE_CHECKER;

@Getter
@Builder
public class RedshiftColumnProperties {
    /**
     * All other fields take builder defaults: null strings and identity properties, zero
     * positions, false distKey.
     */
    public static final RedshiftColumnProperties COLUMN_PROPERTIES_NO_SCHEMA_BINDING = builder().nullable(true).build();

    private final boolean nullable;
    private final String defaultValue;
    private final RedshiftIdentityProperties identityProperties;
    private final String encode;
    private final int partitionPosition;
    private final boolean distKey;
    private final int sortKeyPosition;
    private final String collationName;
    private final String defaultCollationName;

    /**
     * The annotation maps constructor parameters to property names for bean-aware tools; the
     * package-private constructor is what the Lombok builder calls.
     */
    @ConstructorProperties({"nullable", "defaultValue", "identityProperties", "encode", "partitionPosition", "distKey",
            "sortKeyPosition", "collationName", "defaultCollationName"})
    RedshiftColumnProperties(final boolean nullable, final String defaultValue,
            final RedshiftIdentityProperties identityProperties, final String encode, final int partitionPosition,
            final boolean distKey, final int sortKeyPosition, final String collationName,
            final String defaultCollationName) {
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.identityProperties = identityProperties;
        this.encode = encode;
        this.partitionPosition = partitionPosition;
        this.distKey = distKey;
        this.sortKeyPosition = sortKeyPosition;
        this.collationName = collationName;
        this.defaultCollationName = defaultCollationName;
    }

    public boolean isNonDefaultCollation() {
        // A blank collationName always means default; otherwise any difference counts, e.g.
        // collation "a" with default "b" gives true, and a set collation with a null default also
        // gives true because equals(null) is false.
        return !isBlank(collationName) && !collationName.equals(defaultCollationName);
    }

    public boolean isNonDefaultEncoding(String dataTypeName) {
        // A column with no recorded encoding is treated as default-encoded whatever its data type.
        if (isBlank(encode)) {
            return false;
        }

        // For sort key columns only RAW encoding counts as default
        if (sortKeyPosition != 0) {
            // Any nonzero sortKeyPosition, negative included, takes this branch, and dataTypeName
            // is not consulted.
            return !REDSHIFT_DATA_TYPE_CHECKER.isRawEncoding(encode);
        }

        // For other columns the default encoding depends on the data type, so the checker gets
        // both names.
        return ! REDSHIFT_DATA_TYPE_CHECKER.isDefaultEncoding(dataTypeName, encode);
    }
}
