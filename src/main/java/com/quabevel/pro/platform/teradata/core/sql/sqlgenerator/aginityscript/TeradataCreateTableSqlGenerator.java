/*
 * Builds Teradata CREATE TABLE ... AS (select) WITH DATA statements around a given SELECT.
 * Permanent tables are created as multiset tables with NO PRIMARY INDEX. Volatile tables are kept
 * with ON COMMIT PRESERVE ROWS. Each result carries the SQL, the table name and the range of the
 * embedded select.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public class TeradataCreateTableSqlGenerator implements CreateTableSqlGenerator {
    private static final String CREATE_TABLE = "CREATE MULTISET TABLE";
    private static final String CREATE_VOLATILE_TABLE = "CREATE MULTISET VOLATILE TABLE";

    /**
     * Example: path db.t and select "SELECT 1 AS c" give "CREATE MULTISET TABLE db.t AS (\nSELECT
     * 1 AS c\n) WITH DATA\nNO PRIMARY INDEX".
     */
    @Override
    public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties relationProperties, String selectSql) {
        // @formatter:off
        var sql = "%s %s AS (\n%s\n) WITH DATA\nNO PRIMARY INDEX".formatted(CREATE_TABLE, sqlPathSource.getSqlPath(), selectSql);
        // @formatter:on
        return new CreateDbObject(sql, sqlPathSource.getSqlPath(), QueryRange.of(sql, selectSql));
    }

    @Override
    public CreateDbObject generateTempTable(DbObjectName properTableName, String selectSql) {
        // Only getName() is used here, not a full SQL path, and that same name is reported as the
        // created object's name.
        var bareTableName = properTableName.getName();
        // @formatter:off
        var sql = "%s %s AS (\n%s\n) WITH DATA\nON COMMIT PRESERVE ROWS".formatted(CREATE_VOLATILE_TABLE, bareTableName, selectSql);
        // @formatter:on
        return new CreateDbObject(sql, bareTableName, QueryRange.of(sql, selectSql));
    }
}
