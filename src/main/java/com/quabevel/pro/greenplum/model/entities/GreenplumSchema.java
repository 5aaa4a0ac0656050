/*
 * Models a schema under a Greenplum database and fixes which child categories it can hold. It
 * selects the children that have columns and generates rename SQL. Construction, refresh and
 * copying mirror GreenplumDatabase, with the loaded flag reset on construction and copied back by
 * shallowClone. Subclasses pass their own category list through the protected constructor and
 * override isSystemSchema. That override turns off renaming through canGenerateRename.
 */
package com.quabevel.pro.greenplum.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.NameAsSqlPathSource;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithDatabase;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Collection;
import java.util.List;

public class GreenplumSchema extends AbstractModelEntity implements GreenplumEntityWithDatabase, NameAsSqlPathSource, RenameSqlGenerator {
    /**
     * These are the ten category kinds a regular schema accepts as children.
     */
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
            EntityCategory.TABLES,
            EntityCategory.EXTERNAL_TABLES,
            EntityCategory.VIEWS,
            EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.SEQUENCES,
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS,
            EntityCategory.AGGREGATE_FUNCTIONS,
            EntityCategory.USER_DEFINED_DATA_TYPES,
            EntityCategory.USER_DEFINED_OPERATORS);

    /**
     * This is the subset of child categories whose entities are cast to
     * GreenplumEntityWithColumns. Any child in these categories must implement that interface.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = {EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS};

    public GreenplumSchema(EntityHeader header, GreenplumDatabase parent) {
        super(EntityCategory.SCHEMAS, header, parent, CHILD_CATEGORIES);
        this.loaded = false;
    }

    /**
     * Lets subclasses such as GreenplumSystemSchema replace the child categories while keeping the
     * SCHEMAS category.
     */
    protected GreenplumSchema(EntityHeader header, GreenplumDatabase parent, List<EntityCategory> supportedChildCategories) {
        super(EntityCategory.SCHEMAS, header, parent, supportedChildCategories);
        this.loaded = false;
    }

    public void refresh(EntityHeader header) {
        getHeader().refresh(header);
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public GreenplumSchema shallowClone() {
        // Builds a fresh header from the name, unquoted name and description, and copies the
        // database chain with it. No children are passed to the copy.
        final GreenplumSchema clone = new GreenplumSchema(new EntityHeader(getName(), getUnquotedName(), getDescription()), getDatabase().shallowClone());
        clone.setLoaded(isLoaded());
        return clone;
    }

    /**
     * Gathers the children of the four column-bearing categories and casts each one. If a child
     * does not implement the interface, this throws ClassCastException. Stream.toList returns an
     * unmodifiable list.
     */
    public Collection<GreenplumEntityWithColumns> getEntitiesWithColumns() {
        return getChildren().getEntities(ENTITY_WITH_COLUMNS)
                .stream()
                .map(e -> (GreenplumEntityWithColumns) e)
                .toList();
    }

    @Override
    public String generateRename() {
        return DefaultRenameSqlGenerator.generateRenameSchemaSql(getSqlPath());
    }

    @Override
    public boolean canGenerateRename() {
        // System schemas refuse renaming, and regular schemas allow it.
        return !isSystemSchema();
    }

    public boolean isSystemSchema() {
        return false;
    }
}
