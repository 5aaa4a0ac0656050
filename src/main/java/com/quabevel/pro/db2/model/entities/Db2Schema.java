/*
 * Models a Db2 schema as a child of a server and the parent of tables, views, MQTs, external and
 * system tables, synonyms, sequences and routines. It can list only those children that carry
 * columns, and it can build a shallow clone attached to a cloned server. A flag marks the session
 * schema, and a shared header constant is provided for the schema named SESSION.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;

public class Db2Schema extends AbstractModelEntity {
    /**
     * Shared header whose text and object name are both SESSION.
     */
    public static final EntityWithIdHeader SESSION_SCHEMA = new EntityWithIdHeader("SESSION", new DbObjectName("SESSION"));
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
        EntityCategory.TABLES,
        EntityCategory.VIEWS,
        Db2EntityCategories.MATERIALIZED_QUERY_TABLES,
        EntityCategory.SYSTEM_TABLES,
        EntityCategory.SYSTEM_VIEWS,
        EntityCategory.EXTERNAL_TABLES,
        EntityCategory.SYNONYMS,
        EntityCategory.SEQUENCES,
        EntityCategory.STORED_PROCEDURES,
        EntityCategory.SCALAR_FUNCTIONS,
        EntityCategory.AGGREGATE_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS
    );
    /**
     * Child categories whose entities are read as entities with columns. Any entity found under
     * them must implement Db2EntityWithColumns, or the cast in getEntitiesWithColumns throws
     * ClassCastException.
     */
    private static final EntityCategory[] ENTITY_WITH_COLUMNS = new EntityCategory[] {
        EntityCategory.TABLES,
        EntityCategory.VIEWS,
        Db2EntityCategories.MATERIALIZED_QUERY_TABLES,
        EntityCategory.EXTERNAL_TABLES,
        EntityCategory.SYSTEM_TABLES,
        EntityCategory.SYSTEM_VIEWS
    };

    private final boolean session;

    public Db2Schema(EntityHeader entityHeader,
                     Db2Server parent,
                     boolean session) {
        super(EntityCategory.SCHEMAS, entityHeader, parent, CHILD_CATEGORIES);
        this.session = session;
        // The schema starts marked as not loaded; shallowClone overwrites this with the source's
        // state.
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public boolean isSession() {
        return session;
    }

    public Db2Server getServer() {
        // Casts the parent that was supplied as a Db2Server in the constructor.
        return (Db2Server) this.getParent();
    }

    public Collection<Db2EntityWithColumns> getEntitiesWithColumns() {
        // Filters the children to the categories in ENTITY_WITH_COLUMNS, casts each one, and
        // returns an unmodifiable list built by toList.
        return getChildren().getEntities(ENTITY_WITH_COLUMNS)
            .stream()
            .map(Db2EntityWithColumns.class::cast)
            .toList();
    }

    public Db2Schema shallowClone() {
        // The header is copied and the session flag is kept. The clone is paired with a shallow
        // clone of the server rather than the original, and no children are added here.
        var clone = new Db2Schema(new EntityHeader(getHeader()), getServer().shallowClone(), session);
        // Needed because the constructor always sets loaded to false.
        clone.setLoaded(loaded);
        return clone;
    }
}
