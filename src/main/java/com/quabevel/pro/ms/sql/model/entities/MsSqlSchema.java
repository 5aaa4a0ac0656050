/*
 * Models a schema inside an MS SQL database. Its child categories are the shared schema list with
 * EXTERNAL_TABLES added, positioned relative to FILE_TABLES. Its qualified SQL name is built from
 * two parts: the owning database's name as the prefix and the schema's own name. shallowClone
 * rebuilds the schema over a shallow clone of its database and copies the loaded flag across.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.EntityCategoryPosition;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.sql.MsSqlEntityCategories;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class MsSqlSchema
    extends AbstractMsSqlSchema
    implements SqlFqnSource
{
    /**
     * The base schema categories are merged with EXTERNAL_TABLES, which is placed next to
     * FILE_TABLES, so the ordering of the base list is kept and only the new category's position
     * is specified.
     */
    private static final List<EntityCategory> CHILD_CATEGORIES =
        ModelEntityUtils.combineSupportedCategories(
            AbstractMsSqlSchema.CHILD_CATEGORIES,
            EntityCategoryPosition.putAfter(
                MsSqlEntityCategories.FILE_TABLES,
                EntityCategory.EXTERNAL_TABLES)
        );

    public MsSqlSchema(EntityWithIdHeader header, MsPlatformDatabase parent)
    {
        super(header, parent, CHILD_CATEGORIES);
    }

    @Override
    public MsSqlSchema shallowClone()
    {
        // The clone gets a shallow clone of the database rather than the same instance, and the
        // loaded flag is copied by hand because the constructor does not take it.
        var clone = new MsSqlSchema(getHeaderWithId(), getDatabase().shallowClone());
        clone.setLoaded(isLoaded());
        return clone;
    }

    @Override
    public String getSqlFqnPrefix()
    {
        // The prefix is the database name, so a qualified reference reads database, then schema.
        return getDatabase().getName();
    }

    @Override
    public String getSqlFqnName()
    {
        return getName();
    }
}
