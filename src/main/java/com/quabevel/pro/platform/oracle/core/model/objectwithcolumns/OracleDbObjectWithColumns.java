/*
 * Shared Oracle behaviour for column-bearing schema objects, layered over the generic column,
 * insert, update and delete contracts. Its default methods turn a column list into fetch-first
 * SELECT scripts and decide whether rows may be inserted, updated or deleted. All three permission
 * checks defer to isEditable, which takes its inputs from getReadOnly and isOracleMaintained, and
 * which OracleTable narrows further. The MetadataReader passed to the can* checks is not
 * consulted.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectDuplicatesWithFetchFirstSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectWithFetchFirstSqlBuilder;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;

import java.util.List;

public interface OracleDbObjectWithColumns extends OracleDbObjectInSchema, DbObjectWithColumns, Insertable, Updatable, Deletable {
    /**
     * May be null; isEditable treats null the same as false.
     */
    Boolean getReadOnly();
    boolean isOracleMaintained();

    /**
     * Each select script is built from the same SQL path and the same resolved column names, and
     * all three variants pass null as the third builder argument.
     */
    @Override
    default ExecutableSqlScript generateSelectNRows(final List<DbObjectName> columns, MetadataReader metadataReader) {
        return new ExecutableSqlScript(
                SelectWithFetchFirstSqlBuilder.generateSql(getSqlPath(metadataReader), getColumnNames(columns, metadataReader), null),
                true
        );
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(final List<DbObjectName> columns, MetadataReader metadataReader) {
        return new ExecutableSqlScript(
                SelectWithFetchFirstSqlBuilder.generateSqlWithDistinct(getSqlPath(metadataReader), getColumnNames(columns, metadataReader), null),
                true
        );
    }

    /**
     * The duplicates builder takes a function of the SQL kind; this one ignores the kind and
     * always yields the same column names.
     */
    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columns, MetadataReader metadataReader) {
        return new ExecutableSqlScript(
                SelectDuplicatesWithFetchFirstSqlBuilder.generateSql(getSqlPath(metadataReader),
                        sqlKind -> getColumnNames(columns, metadataReader), null),
                true
        );
    }

    @Override
    default boolean canInsert(final MetadataReader metadataReader) {
        return isEditable();
    }

    @Override
    default boolean canUpdate(final MetadataReader metadataReader) {
        return isEditable();
    }

    @Override
    default boolean canDelete(final MetadataReader metadataReader) {
        return isEditable();
    }

    /**
     * External-table categories are rejected before anything else is checked. Otherwise, for
     * example, readOnly null on an object that is not Oracle-maintained gives true, while readOnly
     * TRUE, or any Oracle-maintained object, gives false.
     */
    default boolean isEditable() {
        if (is(EntityCategory.EXTERNAL_TABLE_CATEGORIES)) {
            return false;
        }

        return !isOracleMaintained() && (getReadOnly() == null || !getReadOnly());
    }
}
