/*
 * Builds Consumer<Throwable> callbacks that record a read failure either against one child
 * category of an entity or against the entity itself. The status text combines
 * FAILED_TO_GET_MESSAGE with a category name, plural for lists and singular for single entities.
 * Each callback is built in advance and records nothing until it is invoked with the error.
 */
package com.quabevel.amp.platformplugin.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.properties.PropertyType;
import com.quabevel.pro.common.exceptions.QuabevelWarningException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Static helpers for recording read failures on model entities. Failures from
 * QuabevelWarningException become warnings and all others become errors.
 */
public class BaseModelBuilder {

    public static final String FAILED_TO_GET_MESSAGE = "Failed to get %s";
    public static final Integer UNKNOWN_COUNT = -1;

    protected BaseModelBuilder() {
    }

    public static String getReadingFailurePropertyName(String category) {
        return String.format(FAILED_TO_GET_MESSAGE, category.toLowerCase(Locale.ENGLISH));
    }

    public static String getCategoryContentText(EntityCategory category) {
        return category.getName() + " content";
    }

    public static Consumer<Throwable> addListErrorProperty(ModelEntity entity, Object childCategory) {
        // List failures use the plural name, which is toString() for an EntityCategory.
        var status = getReadingFailurePropertyName(getCategoryName(childCategory, true));
        return addErrorProperty(entity, childCategory, status);
    }

    public static Consumer<Throwable> addSingleEntityErrorProperty(ModelEntity entity, Object childCategory) {
        // Single-entity failures use getName() for an EntityCategory; other objects use toString()
        // in both cases.
        var status = getReadingFailurePropertyName(getCategoryName(childCategory, false));
        return addErrorProperty(entity, childCategory, status);
    }

    /**
     * A null category fails the instanceof test and then throws NullPointerException on
     * toString().
     */
    private static String getCategoryName(Object category, boolean isPlural) {
        if (category instanceof EntityCategory entityCaregory) {
            return isPlural ? entityCaregory.toString() : entityCaregory.getName();
        }
        return category.toString();
    }

    /**
     * The status is fixed when the callback is created. Each later call records a
     * QuabevelWarningException as a WARNING property on the child category and records any other
     * throwable as a plain error.
     */
    public static Consumer<Throwable> addErrorProperty(ModelEntity entity, Object childCategory, String status) {
        return err -> {
            if (err instanceof QuabevelWarningException) {
                entity.addChildCategoryError(childCategory, PropertyType.WARNING, status, err);
            } else {
                entity.addChildCategoryError(childCategory, status, err);
            }
        };
    }

    /**
     * Same warning-versus-error split, recorded on the entity itself rather than on a child
     * category.
     */
    public static Consumer<Throwable> addErrorProperty(ModelEntity modelEntity, String status) {
        return err -> {
            if (err instanceof QuabevelWarningException) {
                modelEntity.addError(PropertyType.WARNING, status, err);
            } else {
                modelEntity.addError(status, err);
            }
        };
    }
}
