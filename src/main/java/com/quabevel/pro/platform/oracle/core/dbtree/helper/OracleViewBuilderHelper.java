/*
 * Formats object names for display relative to a context schema.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class OracleViewBuilderHelper {

    private OracleViewBuilderHelper() {
    }

    /**
     * A null name gives null. For example, schema A, name T and context B give "A.T", while
     * context A gives "T".
     */
    public static String prefixWithSchemaIfOutOfContext(DbObjectName schema, DbObjectName name, DbObjectName contextSchema) {
        return name == null
            ? null
            : schema != null && !schema.equals(contextSchema)
                ? schema.getName() + '.' + name.getName()
                : name.getName();
    }
}
