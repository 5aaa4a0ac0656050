/*
 * Gives Postgres objects that carry columns default SQL for previewing rows: a plain select, a
 * distinct select and a duplicates select. Each method resolves the object's SQL path and the
 * requested column names through the MetadataReader and hands them to a builder with null as the
 * third argument. The resulting text is wrapped in an ExecutableSqlScript flagged true.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithLimitSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithLimitSqlBuilder;
import com.quabevel.pro.platform.postgres.core.model.PostgresDbObjectInSchema;

import java.util.List;

public interface PostgresDbObjectWithColumns extends PostgresDbObjectInSchema, DbObjectWithColumns {
    /**
     * Column names go through getColumnNames with the given reader on every call; nothing is kept
     * between calls.
     */
    @Override
    default ExecutableSqlScript generateSelectNRows(List<DbObjectName> columns,
                                                    MetadataReader metadataReader) {
        return new ExecutableSqlScript(SelectWithLimitSqlBuilder.generateSql(this.getSqlPath(metadataReader),
                getColumnNames(columns, metadataReader),
                null), true);
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(List<DbObjectName> columns,
                                                            MetadataReader metadataReader) {
        return new ExecutableSqlScript(SelectWithLimitSqlBuilder
                .generateSqlWithDistinct(this.getSqlPath(metadataReader),
                        getColumnNames(columns, metadataReader),
                        null), true);
    }

    /**
     * The duplicates builder asks for column names per SqlKind; the lambda ignores the kind and
     * returns the same resolved list for every kind.
     */
    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columns,
                                                              MetadataReader metadataReader) {
        return new ExecutableSqlScript(SelectDuplicatesWithLimitSqlBuilder
                .generateSql(this.getSqlPath(metadataReader),
                        (SqlKind sqlKind) -> getColumnNames(columns, metadataReader),
                        null), true);
    }
}
