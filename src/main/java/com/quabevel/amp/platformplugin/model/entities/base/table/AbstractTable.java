/*
 * Models a database table entity in the TABLES category and turns it into SQL statements. The
 * requested child categories pass through verifySupportedCategories against CHILD_CATEGORIES. Each
 * generator starts from getSqlPath(). UPDATE and INSERT read column names from the given children
 * under a SqlColumnContext of the matching kind. UPDATE and DELETE hand over this::appendWhere so
 * the builder can fetch this entity's WHERE clause.
 */
package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.SqlColumnContext;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DeleteSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.DeleteSqlBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.UpdateSqlBuilder;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind.INSERT;
import static com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind.UPDATE;
import static java.util.List.of;

/**
 * The type Abstract table.
 */
public abstract class AbstractTable
    extends AbstractModelEntity
    implements EntityWithColumns, UpdateSqlGenerator, InsertSqlGenerator, DeleteSqlGenerator, RenameSqlGenerator {

    /**
     * The constant CHILD_CATEGORIES.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = of(TABLE_COLUMNS);

    /**
     * Instantiates a new Abstract table.
     *
     * @param headerForFolder      the header for folder
     * @param parent               the parent
     * @param supportedCategories the supported child categories
     */
    public AbstractTable(final EntityHeader headerForFolder,
                         final ModelEntity parent,
                         final List<EntityCategory> supportedCategories) {
        // The check runs inside the super(...) argument because Java allows no statement before
        // the superclass constructor, and the superclass receives whatever it returns.
        super(TABLES, headerForFolder, parent, verifySupportedCategories(supportedCategories, CHILD_CATEGORIES,
            headerForFolder.getName(), TABLES));
    }

    @Override
    public String generateUpdate(final List<ModelEntity> children) {
        // The WHERE part is passed as a callback rather than prebuilt text, so this entity
        // produces it when the builder calls it.
        return UpdateSqlBuilder.generate(getSqlPath(),
            columnNames(children, new SqlColumnContext(UPDATE)), this::appendWhere);
    }

    @Override
    public String generateInsert(final List<ModelEntity> children) {
        // Unlike update and delete, this passes no WHERE callback.
        return InsertSqlBuilder.generate(getSqlPath(),
            columnNames(children, new SqlColumnContext(INSERT)));
    }

    @Override
    public String generateDelete() {
        // Uses no children, so only the path and the WHERE callback shape the statement.
        return DeleteSqlBuilder.generate(getSqlPath(), this::appendWhere);
    }
}
