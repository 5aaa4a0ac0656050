/*
 * Generates PostgreSQL PRIMARY KEY constraint DDL by supplying only the key phrase; the clause
 * order, index options, deferrability and comment statement come from the shared key generator
 * base.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;

import java.util.function.Function;

public class PostgresPlatformPrimaryKeyDdlGenerator<K extends PostgresPlatformPrimaryKey> extends AbstractPostgresPlatformKeyDdlGenerator<K> {

    public PostgresPlatformPrimaryKeyDdlGenerator(K key, Function<DbObjectFqn, String> getTableSqlPath) {
        super(key, getTableSqlPath);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "PRIMARY KEY";
    }

}
