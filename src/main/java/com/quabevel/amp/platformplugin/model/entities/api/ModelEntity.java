/*
 * Base contract for a database entity: a named, categorised node in a parent and child tree that
 * also holds properties, a loaded flag, a deleted state and a lock. The name is read from the
 * entity header. The qualified name uses the entity name by default. clear removes all properties
 * and children, while clear(category) narrows this to one category. getParentNames walks up the
 * parent chain to map each ancestor's category to its name.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.EntityChildren;
import com.quabevel.amp.platformplugin.model.info.api.EntityHeaderSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.DbObjectNameSource;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Base object for all DB Entities
 */
public interface ModelEntity extends Comparable<ModelEntity>, HasUnquotedName, NameSource, DbObjectNameSource, PropertySource, FqnSource, EntityHeaderSource {
    EntityCategory getCategory();

    void setDbObjectName(DbObjectName dbObjectName);

    /**
     * Wraps the two name forms in a new DbObjectName and passes it to the abstract setter.
     */
    default void setDbObjectName(String quotedName, String rawName) {
        setDbObjectName(new DbObjectName(quotedName, rawName));
    }

    @Override
    default DbObjectName getDbObjectName() {
        // Reads the header rather than a field, so a name set through setDbObjectName appears here
        // only if the implementation updates the header.
        return getHeader().getDbObjectName();
    }

    @Override
    default String getFqnName() {
        return getName();
    }

    String getDescription();

    boolean isDeleted();

    ModelEntity getParent();

    EntityChildren getChildren();

    void clearParent();

    boolean isLoaded();

    boolean canBeRefreshed();

    void setLoaded(boolean newValue);

    void delete();

    Lock getLock(boolean writerLock);

    String getEntityId();

    /**
     * Properties are cleared first, then every child collection.
     */
    default void clear() {
        clearProperties();
        var children = getChildren();
        children.clear();
    }

    default void clear(Object category) {
        clearProperties(category);
        // Only EntityCategory values reach the children; any other category object clears
        // properties only. A null children object is skipped.
        if (category instanceof EntityCategory entityCategory) {
            var children = getChildren();
            if (children != null) {
                // Verification runs before clearing, so an unsupported category is checked before
                // any child is removed.
                children.verifyCategoryIsSupported(entityCategory);

                children.clear(entityCategory);
            }
        }
    }

    default boolean supportsAny(EntityCategory... categories) {
        return getChildren().supportsAny(categories);
    }

    default boolean supports(EntityCategory category) {
        return getChildren().supports(category);
    }

    /**
     * Recurses up the parent chain. Because putAll runs after put, a farther ancestor with the
     * same category overwrites a nearer one. A root entity returns the immutable empty Map.of(),
     * while other entities return a new HashMap.
     */
    default Map<EntityCategory, DbObjectName> getParentNames() {
        var parent = getParent();
        if (parent != null) {
            var result = new HashMap<EntityCategory, DbObjectName>();
            result.put(parent.getCategory(), parent.getDbObjectName());
            result.putAll(parent.getParentNames());
            return result;
        } else {
            return Map.of();
        }
    }
}
