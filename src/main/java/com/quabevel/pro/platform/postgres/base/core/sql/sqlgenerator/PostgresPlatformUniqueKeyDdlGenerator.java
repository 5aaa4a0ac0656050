/*
 * Generates PostgreSQL UNIQUE constraint DDL by supplying only the key phrase; index storage
 * options, tablespace, deferrability and the description comment come from the shared key
 * generator base.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;

import java.util.function.Function;

public class PostgresPlatformUniqueKeyDdlGenerator<K extends PostgresPlatformUniqueKey> extends AbstractPostgresPlatformKeyDdlGenerator<K> {

    public PostgresPlatformUniqueKeyDdlGenerator(K key, Function<DbObjectFqn, String> getTableSqlPath) {
        super(key, getTableSqlPath);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "UNIQUE";
    }
}
