/*
 * Holds the state every database model entity shares: a fixed category, a copied header that
 * supplies the name and description, an optional parent, a child collection built from the
 * supported child categories, and two property stores created lazily (the entity's own properties
 * and properties recorded per child category). The constructor registers the new entity with its
 * parent and then builds the child collection. Identity comes from getEntityId, which is the id
 * for IdInfo entities and the name otherwise; equals, hashCode and compareTo all build on it.
 * clearProperties re-applies errors recorded through addNonRefreshableError, so those errors
 * survive a reset.
 */
package com.quabevel.amp.platformplugin.model.entities.base;

import com.quabevel.amp.platformplugin.model.EntityChildren;
import com.quabevel.amp.platformplugin.model.EntityChildrenMapFactory;
import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.properties.EntityProperties;
import com.quabevel.amp.platformplugin.model.properties.EntityProperty;
import com.quabevel.amp.platformplugin.model.properties.PropertyType;
import com.quabevel.amp.platformplugin.model.properties.TypedEntityProperty;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/***********************************************************
 * Base abstract class for database model items handling
 * as EntityBean
 */
public abstract class AbstractModelEntity implements ModelEntity {
    /**
     * Starts true; subclasses may assign it directly because it is protected, or callers may use
     * setLoaded.
     */
    protected boolean loaded = true;
    /**
     * Set only by delete and never reset here.
     */
    private boolean deleted;

    private final EntityCategory category;
    /**
     * A copy of the constructor argument, or null; the name and description accessors dereference
     * it, so they need a non-null header.
     */
    private final EntityHeader header;

    /**
     * Null until the first addProperty. The getters treat null as "no properties" and return null
     * or an empty list.
     */
    private EntityProperties properties;

    private ModelEntity parent;
    private final EntityChildren children;

    /**
     * Keys may be any object. The map is created on first add and set back to null when cleared or
     * emptied, matching the null checks in the getters.
     */
    private Map<Object, EntityProperties> childCategoryProperties;

    /**
     * Insertion-ordered, so clearProperties re-adds errors in the order they were registered.
     * Registering the same name again replaces its message.
     */
    private Map<String, String> nonRefreshableErrors;

    /**
     * Created on the first getLock call.
     */
    private ReentrantReadWriteLock lock;

    protected AbstractModelEntity(EntityCategory category, EntityHeader header, ModelEntity parent,
                                  List<EntityCategory> supportedChildCategories) {
        this.category = category;
        this.header = header == null ? null : header.copy();
        // The parent's children receive the entity before this.children is assigned below, so the
        // child collection is still null while the parent adds it.
        linkParent(this, parent);
        this.children = EntityChildrenMapFactory.getEntityChildrenMap(supportedChildCategories, this);
    }

    /**
     * Sets the parent field and, for a non-null parent, adds the entity to that parent's children.
     * An earlier parent is not detached.
     */
    protected static void linkParent(final AbstractModelEntity entity, ModelEntity parent) {
        entity.parent = parent;

        if (parent != null) {
            parent.getChildren().add(entity);
        }
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public boolean isDeleted() {
        return this.deleted;
    }

    /**
     * False at this level; subclasses that support refresh override it.
     */
    @Override
    public boolean canBeRefreshed() {
        return false;
    }

    @Override
    public EntityCategory getCategory() {
        return this.category;
    }

    @Override
    public String getName() {
        return this.header.getName();
    }

    @Override
    public String getUnquotedName() {
        return this.header.getUnquotedName();
    }

    @Override
    public String getDescription() {
        return this.header.getDescription();
    }

    @Override
    public ModelEntity getParent() {
        return this.parent;
    }

    @Override
    public EntityChildren getChildren() {
        return this.children;
    }

    @Override
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Ordering follows equals in structure: a null argument sorts before this entity (returns 1);
     * a different category orders by category name; otherwise unquoted names are compared, and a
     * tie between two IdInfo entities is broken by id. Example: two entities of the same category
     * both named T1 with ids "5" and "7" are ordered by comparing "5" with "7".
     */
    @Override
    public synchronized int compareTo(ModelEntity e) {
        if (e == null) {
            return 1;
        }

        if (e == this) {
            return 0;
        }

        // Categories are compared by reference; only the names decide the order when they differ.
        if (e.getCategory() != this.getCategory()) {
            return CommonStringUtils.compareCaseInsensitiveThenSensitive(this.getCategory().getName(), e.getCategory().getName());
        }

        int result = CommonStringUtils.compareCaseInsensitiveThenSensitive(this.getUnquotedName(), e.getUnquotedName());
        if (result == 0 && this instanceof IdInfo thisIdInfo && e instanceof IdInfo otherIdInfo) {
            result = CommonStringUtils.compareCaseInsensitiveThenSensitive(thisIdInfo.getId(), otherIdInfo.getId());
        }

        return result;
    }

    @Override
    public String toString() {
        // Produces "parentName (parentCategory).name (category)" when a parent exists, e.g. entity
        // T of category C2 under P of category C1 gives "P (C1).T (C2)"; without a parent the
        // prefix is empty.
        ModelEntity entityParent = getParent();

        String parentInfo = entityParent == null ? "" : String.format("%s (%s).",
                                                                      entityParent.getName(),
                                                                      entityParent.getCategory().getName());

        return String.format("%s%s (%s)", parentInfo, this.getName(), this.category.getName());
    }

    @Override
    public void clearParent() {
        this.parent = null;
    }

    /**
     * Detaches the entity from the parent's children but keeps this.parent, so getParent still
     * returns the former parent afterwards.
     */
    @Override
    public void delete() {
        this.deleted = true;

        if (this.parent != null) {
            this.parent.getChildren().remove(this);
        }
    }

    /**
     * Equal entities need the same category, the exact same runtime class and equal entity ids (a
     * null id from getEntityId throws here). If either side has no parent, the ids decide.
     * Otherwise the parents are compared the same way, recursively up the chain.
     */
    @Override
    public synchronized boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof AbstractModelEntity other)) {
            return false;
        }

        if (this.category != other.category) {
            return false;
        }

        // The instanceof check above admits subclasses; this check rejects an entity whose
        // concrete class differs even when the ids match.
        if (!(other.getClass().equals(this.getClass()))) {
            return false;
        }

        if (!this.getEntityId().equals(other.getEntityId())) {
            return false;
        }

        if (this.parent == null || other.getParent() == null) {
            return true;
        }

        return this.parent.equals(other.parent);
    }


    /**
     * Changes the header that getName and getUnquotedName read, so equality and hashing based on
     * the name change with it.
     */
    @Override
    public void setDbObjectName(DbObjectName dbObjectName) {
        this.header.setDbObjectName(dbObjectName);
    }

    /**
     * Uses only the entity id, which equals also requires to match, so equal entities hash alike.
     */
    @Override
    public int hashCode() {
        return this.getEntityId().hashCode();
    }

    @Override
    public String getEntityId() {
        // IdInfo entities use their id, so two entities with the same name but different ids are
        // distinct; all others fall back to the header name.
        return this instanceof IdInfo idInfo ? idInfo.getId() : getName();
    }

    /**
     * Read and write locks come from one fair ReentrantReadWriteLock, so they exclude each other.
     * Lazy creation is synchronized so that concurrent first callers share the same instance.
     */
    @Override
    public synchronized Lock getLock(boolean isWriteLock) {
        if (this.lock == null) {
            this.lock = new ReentrantReadWriteLock(true);
        }

        return isWriteLock ? this.lock.writeLock() : this.lock.readLock();
    }

    /**
     * Rejects any null argument with IllegalArgumentException, creates the store on first use, and
     * returns this so calls can be chained.
     */
    @Override
    public synchronized ModelEntity addProperty(PropertyType type, String name, String value) {
        if (type == null || name == null || value == null) {
            throw new IllegalArgumentException("name, type, value cannot be null");
        }

        if (this.properties == null) {
            this.properties = new EntityProperties();
        }

        this.properties.add(type, new EntityProperty(name, value));

        return this;
    }

    @Override
    public synchronized TypedEntityProperty getProperty(String name) {
        if (this.properties == null) {
            return null;
        }

        return this.properties.get(name);
    }

    /**
     * With no non-refreshable errors the store is dropped entirely. Otherwise it is emptied and
     * each recorded error is added back through addError. In both cases all child-category
     * properties are discarded.
     */
    @Override
    public void clearProperties() {
        if (this.nonRefreshableErrors == null || this.nonRefreshableErrors.isEmpty()) {
            this.properties = null;
        } else {
            this.properties.clear();

            for (var error : this.nonRefreshableErrors.entrySet()) {
                addError(error.getKey(), error.getValue());
            }
        }

        this.childCategoryProperties = null;
    }

    /**
     * Applies the error immediately and remembers it, so a later clearProperties restores it.
     */
    public void addNonRefreshableError(String name, String message) {
        addError(name, message);

        if (this.nonRefreshableErrors == null) {
            this.nonRefreshableErrors = new LinkedHashMap<>();
        }

        this.nonRefreshableErrors.put(name, message);
    }

    /**
     * Removes one category's entry. When the last entry goes, the map reverts to null, the same
     * state as never having added any.
     */
    @Override
    public void clearProperties(Object category) {
        if (this.childCategoryProperties != null) {
            this.childCategoryProperties.remove(category);

            if (this.childCategoryProperties.isEmpty()) {
                this.childCategoryProperties = null;
            }
        }
    }

    @Override
    public synchronized Collection<EntityProperty> getProperties(PropertyType type) {
        if (this.properties == null) {
            return List.of();
        }

        return this.properties.get(type);
    }

    /**
     * Rejects null arguments. Each category key gets its own EntityProperties the first time it is
     * used.
     */
    @Override
    public synchronized ModelEntity addChildCategoryProperty(Object category, PropertyType type, String name, String value) {
        if (category == null || type == null || name == null || value == null) {
            throw new IllegalArgumentException("category, name, type, value cannot be null");
        }

        if (this.childCategoryProperties == null) {
            this.childCategoryProperties = new HashMap<>();
        }

        this.childCategoryProperties.computeIfAbsent(category, cat -> new EntityProperties())
                .add(type, new EntityProperty(name, value));

        return this;
    }

    /**
     * Returns only keys that are EntityCategory instances and whose properties contain the given
     * type; other key kinds are skipped. The list is unmodifiable and follows HashMap iteration
     * order.
     */
    public synchronized Collection<EntityCategory> getChildPropertyCategories(PropertyType type) {
        if (this.childCategoryProperties == null || this.childCategoryProperties.isEmpty()) {
            return List.of();
        }

        return this.childCategoryProperties.entrySet()
                .stream()
                .filter(e -> e.getValue().contains(type) && e.getKey() instanceof EntityCategory)
                .map(e -> (EntityCategory) e.getKey())
                .toList();
    }

    @Override
    public synchronized Collection<EntityProperty> getChildCategoryProperties(Object category, PropertyType type) {
        if (this.childCategoryProperties == null) {
            return List.of();
        }

        EntityProperties props = this.childCategoryProperties.get(category);
        if (props == null) {
            return List.of();
        }

        return props.get(type);
    }

    /**
     * True when any category's properties contain an ERROR entry.
     */
    @Override
    public boolean hasChildCategoryErrors() {
        return this.childCategoryProperties != null &&
                this.childCategoryProperties
                        .values()
                        .stream()
                        .anyMatch(props -> props != null && props.contains(PropertyType.ERROR));
    }

    /**
     * Throws IllegalArgumentException when any required category is missing from the supported
     * list or the supported list is null. It returns the supported list unchanged, so it can be
     * called inline in a super(...) argument. Example: required [A] with supported [A, B] passes;
     * with supported null it throws. A null required list skips the check.
     */
    protected static List<EntityCategory> verifySupportedCategories(List<EntityCategory> supportedCategories,
                                                                    List<EntityCategory> requiredCategories,
                                                                    String name,
                                                                    EntityCategory category) {
        if (requiredCategories != null) {
            for (EntityCategory requitedCategory : requiredCategories) {
                if (supportedCategories == null || !supportedCategories.contains(requitedCategory)) {
                    throw new IllegalArgumentException(Messages.getRequiredCategoryIsNotSupportedErrorMessage(name,
                                                                                                              category,
                                                                                                              requitedCategory));
                }
            }
        }

        return supportedCategories;
    }

    /**
     * Returns the held copy itself, so changes made through it affect this entity.
     */
    @Override
    public EntityHeader getHeader() {
        return this.header;
    }
}
