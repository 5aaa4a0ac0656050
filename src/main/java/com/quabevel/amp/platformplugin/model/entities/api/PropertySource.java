/*
 * Stores named, typed properties such as errors and warnings, both on the entity itself and per
 * child category. Every addError overload funnels into addProperty, and every
 * addChildCategoryError overload funnels into addChildCategoryProperty. Throwables are turned into
 * text before they are stored. The error and warning checks test whether the matching collections
 * are empty. getError and getChildCategoryError join the stored entries into lines.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

import com.quabevel.amp.platformplugin.model.properties.EntityProperty;
import com.quabevel.amp.platformplugin.model.properties.PropertyType;
import com.quabevel.amp.platformplugin.model.properties.TypedEntityProperty;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.ErrorSource;

import java.util.Collection;

public interface PropertySource extends ErrorSource {
    PropertySource addProperty(PropertyType type, String propertyName, String value);

    /**
     * Errors are stored as ordinary properties, and the type argument lets a caller file one under
     * a type other than ERROR.
     */
    default PropertySource addError(PropertyType type, String propertyName, String value) {
        return addProperty(type, propertyName, value);
    }

    default PropertySource addError(String propertyName, String value) {
        return addError(PropertyType.ERROR, propertyName, value);
    }

    /**
     * Only the string form of the throwable, from CommonStringUtils.convertThrowableToString, is
     * stored.
     */
    default PropertySource addError(PropertyType type, String propertyName, Throwable error) {
        return addError(type, propertyName, CommonStringUtils.convertThrowableToString(error));
    }

    default PropertySource addError(String propertyName, Throwable error) {
        return addError(PropertyType.ERROR, propertyName, error);
    }

    void clearProperties();

    void clearProperties(Object category);

    Collection<EntityProperty> getProperties(PropertyType propertyType);

    PropertySource addChildCategoryProperty(Object category, PropertyType type, String propertyName, String value);

    default PropertySource addChildCategoryError(Object category, PropertyType type, String propertyName, Throwable error) {
        return addChildCategoryProperty(category, type, propertyName, CommonStringUtils.convertThrowableToString(error));
    }

    default PropertySource addChildCategoryError(Object category, String propertyName, Throwable error) {
        return addChildCategoryError(category, PropertyType.ERROR, propertyName, error);
    }

    Collection<EntityProperty> getChildCategoryProperties(Object category, PropertyType type);

    boolean hasChildCategoryErrors();

    /**
     * Needs getProperties to return a non-null collection, because isEmpty is called on it
     * directly.
     */
    default boolean hasEntityErrors() {
        return !getProperties(PropertyType.ERROR).isEmpty();
    }

    default boolean hasEntityWarnings() {
        return !getProperties(PropertyType.WARNING).isEmpty();
    }

    @Override
    default boolean hasAnyErrors() {
        // Short-circuits, so child-category errors are queried only when the entity itself has
        // none.
        return hasEntityErrors() || hasChildCategoryErrors();
    }

    default boolean hasErrors(Object category) {
        return !getChildCategoryProperties(category, PropertyType.ERROR).isEmpty();
    }

    default boolean hasWarnings(Object category) {
        return !getChildCategoryProperties(category, PropertyType.WARNING).isEmpty();
    }

    /**
     * Builds lines of the form "name - value" and skips entries whose value is null or empty. For
     * example, entries (a, "x") and (b, "") give "a - x". A null or empty collection gives null. A
     * non-empty collection whose values are all empty gives "".
     */
    default String getCombinedError(Collection<EntityProperty> properties) {
        if (properties != null && !properties.isEmpty()) {
            return String.join(
                    "\n",
                    properties
                            .stream()
                            .filter(p -> !CommonStringUtils.isNullOrEmpty(p.getValue()))
                            .map(p -> String.format("%s - %s", p.getName(), p.getValue()))
                            .toList());
        }
        return null;
    }

    TypedEntityProperty getProperty(String propertyName);

    default String getChildCategoryError(Object category) {
        return getCombinedError(getChildCategoryProperties(category, PropertyType.ERROR));
    }

    @Override
    default String getError() {
        return getCombinedError(getProperties(PropertyType.ERROR));
    }
}
