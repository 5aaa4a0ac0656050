/*
 * Represents a schema node whose children are tables, views, system tables and system views, and
 * supplies its own qualified name for SQL. The parent may be a GenericDatabase or another
 * container such as a server. Only with a database parent does getDatabase return non-null,
 * canGetSqlFqn return true, and getFqn include a database name. shallowClone rebuilds the schema
 * with a copied header, a cloned parent and the same loaded flag.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

@SuppressWarnings("unchecked")
public class GenericSchema extends AbstractModelEntity implements ContainerEntity<GenericSchema>, SqlFqnSource {
    /**
     * These categories are fixed because, unlike GenericDatabase, the constructor takes no
     * category list, so every schema supports these four.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES_SCHEMA = List.of(EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS);
    /**
     * Holds the same four categories as an array; ContainerEntity.getEntitiesWithColumns reads it
     * to pick the children that carry columns.
     */
    public static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[]{EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.SYSTEM_TABLES, EntityCategory.SYSTEM_VIEWS};

    public GenericSchema(EntityHeader header, ContainerEntity<?> parent, boolean isLoaded) {
        super(EntityCategory.SCHEMAS, header, parent, CHILD_CATEGORIES_SCHEMA);
        loaded = isLoaded;
    }

    @Override
    public ContainerEntity<?> getParent() {
        return (ContainerEntity<?>) super.getParent();
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public GenericSchema shallowClone() {
        return new GenericSchema(new EntityHeader(getHeader()), getParent().shallowClone(), isLoaded());
    }

    public GenericDatabase getDatabase() {
        var parent = getParent();
        // When a server holds schemas directly, this returns null.
        return parent instanceof GenericDatabase ? (GenericDatabase) parent : null;
    }

    @Override
    public String getFqn() {
        // With a database parent "sales" and schema "public", the parts are "sales" and "public";
        // under a non-database parent the first part is an empty string.
        return CommonStringUtils.joinIfNotBlank(".", new String[]{getParent() instanceof GenericDatabase ? ((GenericDatabase) getParent()).getName() : "", getName()});
    }

    @Override
    public boolean canGetSqlFqn() {
        return getParent() instanceof GenericDatabase;
    }

    @Override
    public String getSqlFqnPrefix() {
        // Unlike getFqn, this does not check the parent type; canGetSqlFqn is what reports whether
        // the parent is a database.
        return getParent().getName();
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }
}
