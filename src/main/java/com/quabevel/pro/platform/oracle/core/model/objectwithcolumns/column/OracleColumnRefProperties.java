/*
 * Holds a REF column's settings: the owner and name of its scope table and whether it is stored
 * with a row id. Instances are built by the builder or the package-private annotated constructor.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE,
        onConstructor = @__(@ConstructorProperties({"scopeTableOwner", "scopeTable", "withRowId"})))
public class OracleColumnRefProperties {
    private final DbObjectName   scopeTableOwner;
    private final DbObjectName   scopeTable;
    private final boolean        withRowId;
}
