package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

/**
 * Represents a database object. All models implement this interface.
 */
public interface DbObject extends HasName, HasUnquotedName {
    /**
     * Returns the database object FQN.
     * @return DB object FQN
     */
    DbObjectFqn getFqn();

    /**
     * Returns the database object name.
     * @return DB object name
     */
    default DbObjectName getObjectName() {
        // Throws when the FQN carries no object name, so getName and getUnquotedName throw as
        // well.
        return getFqn().getObjectNameOrThrow();
    }

    @Override
    default String getName() {
        return getObjectName().getName();
    }

    @Override
    default String getUnquotedName() {
        return getObjectName().getUnquotedName();
    }

    /**
     * Returns category of the database object.
     * @return database object category
     */
    default EntityCategory getCategory() {
        // Throws when the FQN carries no category, which also makes is and isNot throw.
        return getFqn().getCategoryOrThrow();
    }

    /**
     * Checks if database object category is one of the specified categories.
     * @param categories expected categories
     * @return true if category is one of the specified categories; false, otherwise
     */
    default boolean is(EntityCategory... categories) {
        // With no categories given, the result depends on EntityCategory.is.
        return getCategory().is(categories);
    }

    /**
     * Checks if database object category is not one of the specified categories.
     * @param categories expected categories
     * @return true if category is not one of the specified categories; false, otherwise
     */
    default boolean isNot(EntityCategory... categories) {
        return getCategory().isNot(categories);
    }
}
