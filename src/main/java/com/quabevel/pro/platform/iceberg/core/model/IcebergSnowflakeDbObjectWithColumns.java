/*
 * Gives every column-bearing Iceberg object default SQL for previewing rows: plain, distinct and
 * duplicated selections. Each method resolves the object's SQL path and the requested column names
 * through the MetadataReader. It hands them to a shared builder with null as the third argument
 * and wraps the text in an ExecutableSqlScript flagged true.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithLimitSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithLimitSqlBuilder;

import java.util.List;

public interface IcebergSnowflakeDbObjectWithColumns extends IcebergDbObjectInSchema, DbObjectWithColumns {

    @Override
    default ExecutableSqlScript generateSelectNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        String sql = SelectWithLimitSqlBuilder.generateSql(getSqlPath(metadataReader), getColumnNames(columns, metadataReader), null);
        return new ExecutableSqlScript(sql, true);
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<DbObjectName> children, MetadataReader metadataReader) {
        String sql = SelectWithLimitSqlBuilder.generateSqlWithDistinct(getSqlPath(metadataReader), getColumnNames(children, metadataReader), null);
        return new ExecutableSqlScript(sql, true);
    }
    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> children, MetadataReader metadataReader) {
        // The duplicates builder takes the column list as a function of a SQL kind; this lambda
        // ignores that argument and always resolves the same names from children.
        String sql = SelectDuplicatesWithLimitSqlBuilder.generateSql(
                getSqlPath(metadataReader),
                sqlKind -> getColumnNames(children, metadataReader),
                null);
        return new ExecutableSqlScript(sql, true);
    }
}
