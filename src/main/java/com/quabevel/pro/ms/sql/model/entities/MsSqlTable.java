/*
 * Represents a table in an MS SQL schema, with a fixed list of child categories and its own table
 * properties. DDL is produced on demand by a MsSqlTableDdlGenerator built over the table.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlEntityWithSchemaSqlGenerator;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsSqlTable
    extends AbstractMsPlatformTable
    implements MsSqlEntityWithSchemaSqlGenerator, DdlSqlGenerator
{
    /**
     * Fixed, immutable ordering of the categories a table can hold, passed to the base class on
     * construction.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
        List.of(
            EntityCategory.TABLE_COLUMNS,
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.INDEXES,
            EntityCategory.CHECK_CONSTRAINTS,
            EntityCategory.TRIGGERS,
            EntityCategory.STATISTICS
        );

    private MsSqlTableProperties tableProperties;

    public MsSqlTable(EntityWithIdHeader header, MsSqlTableProperties tableProperties, AbstractMsSqlSchema parent)
    {
        super(header, parent, CHILD_CATEGORIES);
        // The constructor stores a copy, whereas setTableProperties keeps the reference it is
        // given. A null argument here throws NullPointerException.
        this.tableProperties = tableProperties.copy();
    }

    @Override
    public String generateDdl()
    {
        // A new generator is built on each call, so the text reflects the table's state at that
        // moment.
        return new MsSqlTableDdlGenerator(this).generate();
    }

    public MsSqlTableProperties getTableProperties()
    {
        return tableProperties;
    }

    public void setTableProperties(final MsSqlTableProperties tableProperties)
    {
        this.tableProperties = tableProperties;
    }
}
