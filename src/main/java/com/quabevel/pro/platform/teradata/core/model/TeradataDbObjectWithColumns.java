/*
 * Gives Teradata tables and views default SQL generation and permission checks through interface
 * default methods. Each generator asks getSqlPath for the object's qualified path, turns the
 * requested columns into names with getColumnNames, and hands both to a shared builder. Rename and
 * drop also need an entity keyword, which getEntityType derives from the category. That lookup
 * fails for categories outside the table and view sets. The five can* methods give one answer
 * based only on the category, so the MetadataReader they receive has no effect.
 */
package com.quabevel.pro.platform.teradata.core.model;

import com.quabevel.amp.platformplugin.sqlgenerator.DeleteSqlBuilder;
import com.quabevel.amp.platformplugin.sqlgenerator.SelectDuplicatesWithTopSqlBuilder;
import com.quabevel.amp.platformplugin.sqlgenerator.SelectWithTopSqlBuilder;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.api.model.sqlgenerator.CreatableWithDdlByServer;
import com.quabevel.pro.platform.api.model.sqlgenerator.Deletable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Insertable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Updatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.UpdateSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.teradata.core.Messages;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.rename.TeradataRenameSqlGenerator;

import java.util.List;

public interface TeradataDbObjectWithColumns extends TeradataDbObjectInDatabase, DbObjectWithColumns,
    CreatableWithDdlByServer, Insertable, Updatable, Deletable, Renamable, Droppable {

    @Override
    default ExecutableSqlScript generateSelectNRows(final List<DbObjectName> columns, final MetadataReader metadataReader) {
        // Select statements are wrapped in ExecutableSqlScript with a true flag, while insert,
        // update and delete are returned as plain strings.
        return new ExecutableSqlScript(
            SelectWithTopSqlBuilder.generateSql(this.getSqlPath(metadataReader), getColumnNames(columns, metadataReader),
                null), true);
    }

    @Override
    default ExecutableSqlScript generateSelectDistinctNRows(final List<DbObjectName> columns,
                                                            final MetadataReader metadataReader) {
        return new ExecutableSqlScript(
            SelectWithTopSqlBuilder.generateSqlWithDistinctWithGroupBy(this.getSqlPath(metadataReader),
                getColumnNames(columns, metadataReader), null), true);
    }

    @Override
    default ExecutableSqlScript generateSelectDuplicatedNRows(final List<DbObjectName> columns,
                                                              final MetadataReader metadataReader) {
        // The builder receives a function of the SQL kind, but this one ignores the kind and
        // always returns the same column list.
        return new ExecutableSqlScript(
            SelectDuplicatesWithTopSqlBuilder.generateSql(this.getSqlPath(metadataReader),
                sqlKind -> getColumnNames(columns, metadataReader), null), true);
    }

    @Override
    default String generateInsert(final List<DbObjectName> columns, final MetadataReader metadataReader) {
        return InsertSqlBuilder.generate(this.getSqlPath(metadataReader),
            getColumnNames(columns, metadataReader));
    }

    @Override
    default String generateUpdate(final List<DbObjectName> columns, final MetadataReader metadataReader) {
        return UpdateSqlBuilder.generate(this.getSqlPath(metadataReader),
            getColumnNames(columns, metadataReader), null);
    }

    @Override
    default String generateDelete(final MetadataReader metadataReader) {
        return DeleteSqlBuilder.generate(this.getSqlPath(metadataReader), null);
    }

    @Override
    default String generateRename(final MetadataReader metadataReader) {
        // getEntityType is evaluated first, so a category that is neither table nor view throws
        // before the path is computed.
        return TeradataRenameSqlGenerator.generateRename(getEntityType(), getSqlPath(metadataReader));
    }

    @Override
    default String generateDrop(final MetadataReader metadataReader) {
        return DefaultDropSqlGenerator.generateDrop(getEntityType(), getSqlPath(metadataReader));
    }

    @Override
    default boolean canInsert(final MetadataReader metadataReader) {
        // Insert, update, delete, rename and drop all share isUserModifiable, so widening the
        // regular-object category set enables all five at once.
        return isUserModifiable();
    }

    @Override
    default boolean canUpdate(final MetadataReader metadataReader) {
        return isUserModifiable();
    }

    @Override
    default boolean canDelete(final MetadataReader metadataReader) {
        return isUserModifiable();
    }

    @Override
    default boolean canRename(final MetadataReader metadataReader) {
        return isUserModifiable();
    }

    @Override
    default boolean canDrop(final MetadataReader metadataReader) {
        return isUserModifiable();
    }

    /**
     * Table categories are tested before view categories, so a category in both sets yields TABLE.
     */
    private String getEntityType() {
        final EntityCategory category = getCategory();
        if (category.is(TeradataEntityCategories.TERADATA_TABLE_CATEGORIES)) {
            return "TABLE";
        }
        if (category.is(TeradataEntityCategories.TERADATA_VIEW_CATEGORIES)) {
            return "VIEW";
        }
        // Any category outside both sets ends here with QuabevelRuntimeException, which rename and
        // drop generation pass on to their caller.
        throw new QuabevelRuntimeException(Messages.getCategoryNotSupportedAsEntityTypeMessage(category));
    }

    /**
     * This private interface helper checks TERADATA_REGULAR_OBJECT_WITH_COLUMNS_CATEGORIES, a set
     * separate from the table and view sets used for entity types.
     */
    private boolean isUserModifiable() {
        return getCategory().is(TeradataEntityCategories.TERADATA_REGULAR_OBJECT_WITH_COLUMNS_CATEGORIES);
    }

}
