/*
 * Builds the exception texts used by children containers and refresh helpers by filling format
 * templates with entity and category names. Lists of categories are joined with ", " from each
 * category's getName, while some messages pass an EntityCategory or a ModelEntity straight to %s
 * and so show its toString. The placeholder order of a template does not always follow the
 * parameter order of its method, so each method maps its arguments explicitly.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.extendableenum.BaseExtendableEnum;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.stream.Collectors;

public final class Messages {

    public static final String MODIFYING_CHILDREN_IS_NOT_SUPPORTED_BY_THE_READ_ONLY_CHILDREN_LIST
            = "Modifying children is not supported by the read-only children list.";

    /**
     * Placeholders take child name, child categories, owner name and owner category, in that
     * order.
     */
    private final static String CHILD_DOES_NOT_EXIST_IN_OWNER = "The \"%s\" (%s) is not found in the \"%s\" (%s).";
    private final static String SINGLE_ENTITY_DOES_NOT_EXIST = "A single entity (%s) is not found in the \"%s\" (%s).";
    private final static String PARENT_DOES_NOT_SUPPORT_CHILDREN_ON_ENTITY_SEARCH
            = "The parent does not support children while " + "the \"%s\" (%s) is looked for in it.";
    private final static String PARENT_DOES_NOT_SUPPORT_CHILDREN_ON_SINGLE_ENTITY_SEARCH
            = "The parent does not support children while a single entity (%s) is looked for in it.";
    private final static String REQUIRED_CATEGORY_IS_NOT_SUPPORTED
            = "A required category (%s) is not supported for the \"%s\" (%s).";
    private final static String OPERATION_NOT_ALLOWED_ON_CURRENT_LEVEL = "Operation not allowed on current level: %s";

    public static final String PROPERTY_NAME_OBJECT_COUNT = "Object count";

    private Messages() {
    }

    public static String getChildDoesNotExistErrorMessage(final String childName,
            final Collection<EntityCategory> childCategories, final String parentName,
            final EntityCategory parentCategory) {
        // For child "orders", categories X and Y, owner "db" of category Z, this gives: The
        // "orders" (X, Y) is not found in the "db" (Z).
        return String.format(CHILD_DOES_NOT_EXIST_IN_OWNER, childName,
                childCategories.stream().map(BaseExtendableEnum::getName).collect(Collectors.joining(", ")), parentName,
                parentCategory.getName());
    }

    public static String getOperationNotAllowedErrorMessage() {
        // The placeholder is filled with the method name returned by CommonUtils.getMethodName(1).
        return String.format(OPERATION_NOT_ALLOWED_ON_CURRENT_LEVEL, CommonUtils.getMethodName(1));
    }

    /**
     * Same child details as above, but for a parent that supports no children, so no owner is
     * named.
     */
    public static String getChildDoesNotExistErrorMessage(final String childName,
            final Collection<EntityCategory> childCategories) {
        return String.format(PARENT_DOES_NOT_SUPPORT_CHILDREN_ON_ENTITY_SEARCH, childName,
                childCategories.stream().map(BaseExtendableEnum::getName).collect(Collectors.joining(", ")));
    }

    public static String getSingleChildDoesNotExistErrorMessage(final EntityCategory childCategory,
            final String parentName, final EntityCategory parentCategory) {
        return String.format(SINGLE_ENTITY_DOES_NOT_EXIST, childCategory.getName(), parentName, parentCategory.getName());
    }

    public static String getSingleChildDoesNotExistErrorMessage(final EntityCategory childCategory) {
        return String.format(PARENT_DOES_NOT_SUPPORT_CHILDREN_ON_SINGLE_ENTITY_SEARCH, childCategory.getName());
    }

    public static String getRequiredCategoryIsNotSupportedErrorMessage(String entityName,
            EntityCategory entityCategory, EntityCategory requiredCategory) {
        // The required category goes first in the text, ahead of the entity name and category that
        // come first in the parameters.
        return String.format(REQUIRED_CATEGORY_IS_NOT_SUPPORTED, requiredCategory.getName(), entityName,
                entityCategory.getName());
    }

    public static String getRefreshIsNotSupportedForEntityMessage(final String entity) {
        return String.format("Refresh is not supported at the \"%s\" entity level.", entity);
    }

    public static String getRefreshFailedMessage(String path) {
        return String.format("Refreshing '%s' failed", path);
    }

    public static String getChildAlreadyExistsMessage(final ModelEntity newChild, final ModelEntity existingChild,
            final ModelEntity parent) {
        // All three entities are formatted with toString.
        return String.format("An entity the same as \"%s\" already exists in the \"%s\": \"%s\".", newChild, parent,
                existingChild);
    }

    public static String getCategoryIsNotSupportedByTheUnmodifiableChildrenCollectionMessage(
            final EntityCategory category) {
        return String.format(
                "Entity category %s is not supported as a child category in an unmodifiable empty children collection",
                category);
    }

    public static String getCategoryIsNotSupportedMessage(final EntityCategory category,
            final EntityCategory ownerCategory, final String ownerName) {
        // The owner name is placed before the owner category although the parameters come the
        // other way round: category X, owner "db" of category Z gives "... child category of
        // db(Z)".
        return String.format("Entity category %s is not supported as a child category of %s(%s)", category, ownerName,
                ownerCategory);
    }

    public static String getOtherThanOneChildCatergorySupportedMessage(final int supportedCategoryCount) {
        // The count is inserted as given, so a count of 3 reads "supports 3 child categories while
        // 1 expected".
        return String.format(
                "The current entity supports %s child categories while 1 expected", supportedCategoryCount);
    }

    public static String getDataTypeIsNotSupportedMessage(final String dataType) {
        return "%s data type is not supported".formatted(dataType);
    }
}
