/*
 * Builds SELECT ... INTO statements that store a query's result in a new table, either a permanent
 * one at a SQL path or a # temporary one. It returns the statement, the created name, and the span
 * of the original query inside that statement.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public record MsCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {
    @Override
    public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
        // Uses only the bare name, so the schema is dropped: a name "t" becomes "#t". The quoter
        // component is not used by either method.
        return generateCreateTable("#" + name.getName(), selectQuery);
    }

    @Override
    public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties table, String selectQuery) {
        return generateCreateTable(sqlPathSource.getSqlPath(), selectQuery);
    }

    private static CreateDbObject generateCreateTable(String createObjectNamePath, String selectQuery) {
        // For the path dbo.t and query SELECT 1, this gives "SELECT * INTO dbo.t FROM (\nSELECT
        // 1\n) as dummy". A derived table needs an alias, so "dummy" is added.
        String createQuery = "SELECT * INTO %s FROM (\n%s\n) as dummy".formatted(createObjectNamePath, selectQuery);
        return new CreateDbObject(createQuery, createObjectNamePath, QueryRange.of(createQuery, selectQuery));
    }
}
