/*
 * Holds the immutable per-column details, including nullability, default value, collation,
 * identity, virtual flag, REF settings and partition positions. OracleColumn reads nullability and
 * the default through this class. Construction goes through the builder or the package-private
 * constructor, whose parameter names are fixed by ConstructorProperties.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({"nullable",
        "defaultValue",
        "defaultOnNull",
        "collationName",
        "identityProperties",
        "isVirtual",
        "refProperties",
        "partitionPosition",
        "subpartitionPosition"})))
public class OracleColumnProperties {
    private final boolean                             nullable;
    private final String                              defaultValue;
    private final boolean                             defaultOnNull;
    private final String                              collationName;
    private final OracleColumnIdentityProperties      identityProperties;
    private final boolean                             isVirtual;
    private final OracleColumnRefProperties           refProperties;
    private final Integer                             partitionPosition;
    private final Integer                             subpartitionPosition;

    public boolean isPartitionColumn() {
        // Either position being set is enough. For example, partitionPosition null with
        // subpartitionPosition 2 returns true, and both null returns false.
        return partitionPosition != null || subpartitionPosition != null;
    }
}
