/*
 * Supplies default SELECT script generators for Redshift objects in a schema that have columns:
 * plain rows, distinct rows and duplicated rows. Each builds SQL from the object's SQL path and
 * the resolved names of the requested columns, then wraps it in an ExecutableSqlScript with the
 * flag true. All three pass null as the builder's third argument and depend on getSqlPath and
 * getColumnNames from the inherited interfaces.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithLimitSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithLimitSqlBuilder;
import com.quabevel.pro.platform.redshift.core.model.schema.RedshiftDbObjectInSchema;

import java.util.List;

/**
 * Base interface for Redshift objects in a schema that have columns and support <tt>SELECT</tt> script generation.
 */
public interface RedshiftDbObjectWithColumns extends RedshiftDbObjectInSchema, DbObjectWithColumns {
    @Override
    default ExecutableSqlScript generateSelectNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // Column names are resolved through the reader before SQL generation, so the requested
        // list is turned into names for this object.
        return new ExecutableSqlScript(SelectWithLimitSqlBuilder.generateSql(
                getSqlPath(metadataReader),
                getColumnNames(columns, metadataReader),
                null), true);
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // Identical to generateSelectNRows except the builder adds DISTINCT.
        return new ExecutableSqlScript(SelectWithLimitSqlBuilder.generateSqlWithDistinct(
                getSqlPath(metadataReader),
                getColumnNames(columns, metadataReader),
                null), true);
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        // This builder takes a function of sqlKind rather than a list; the lambda ignores sqlKind,
        // so every kind receives the same column names, resolved each time it is called.
        return new ExecutableSqlScript(SelectDuplicatesWithLimitSqlBuilder.generateSql(
                getSqlPath(metadataReader),
                sqlKind -> getColumnNames(columns, metadataReader),
                null),
                true);
    }
}
