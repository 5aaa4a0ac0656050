/*
 * Builds the texts of the exceptions raised by FQN and object-list checks. Category lists are
 * rendered as dotted paths of category names through categoriesToPath. Fragment arguments arrive
 * as Object varargs, where each element is either one EntityCategory or a collection of
 * alternatives, and expectedCategoryToString renders them. Most texts span several lines joined
 * with "\n". DbObjectUtil uses the empty-list constant and the two "different" messages.
 */
package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.extendableenum.BaseExtendableEnum;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Provides messages for all exceptions in the package.
 */
public final class Messages {
    /**
     * Also returned by getCategoryNotFoundInTheFqnMessage when it is given no categories, so both
     * cases yield the same text.
     */
    public static final String DB_OBJECT_FQN_IS_EMPTY = "DB Object FQN is empty";
    /**
     * DbObjectUtil.getListPathOrThrow and getListCategoryOrThrow throw with this text when their
     * collection is empty.
     */
    public static final String DB_OBJECT_FQN_LIST_IS_EMPTY = "DB Object FQN list is empty";

    private Messages() {
    }

    /**
     * Both fragment and overlappingCategory go through expectedCategoryToString, so each element
     * must be an EntityCategory or a collection of extendable enums. For example, a fragment of a
     * category named A and a collection of B and C is rendered as "A.(B or C)".
     */
    public static String getFragmentOverlapsFqnMessage(List<EntityCategory> fqnCategories,
            Object overlappingCategory,
            Object... fragment) {

        return "Fragment %s\noverlaps the %s FQN\nstarting with %s"
                .formatted(expectedCategoriesToString(fragment),
                categoriesToPath(fqnCategories), expectedCategoriesToString(overlappingCategory));
    }

    /**
     * Message for a fragment category that differs from the category found in the FQN.
     * @param fqnCategories list of Categories.
     * @param fqnCategory category
     * @param fragmentCategory category for fragment
     * @param fragment fragment
     * @return string
     */
    public static String getWrongFragmentCategoryMessage(List<EntityCategory> fqnCategories,
            EntityCategory fqnCategory,
            Object fragmentCategory,
            Object... fragment) {

        // The parentheses apply formatted to the whole concatenated template; without them only
        // the second literal would be formatted and its two %s would take the wrong arguments.
        return ("Category %s\nof the %s fragment is expected\n"
                + "but %s category is found in the %s FQN")
                .formatted(expectedCategoryToString(fragmentCategory),
                        expectedCategoriesToString(fragment), fqnCategory.getName(),
                        categoriesToPath(fqnCategories));
    }

    public static String getFirstFragmentCategoryNotFoundMessage(List<EntityCategory> fqnCategories,
            Object... fragment) {
        return String.format("First category of the %s fragment\nis not found in the %s FQN",
                expectedCategoriesToString(fragment),
                categoriesToPath(fqnCategories));
    }

    /**
     * expectedCategories is inserted as given, while the actual categories are turned into a
     * dotted path here.
     */
    public static String getWrongFqnMessage(List<EntityCategory> actualCategories, String expectedCategories) {
        return "Actual FQN\n%s\nis different from expected\n%s"
                .formatted(categoriesToPath(actualCategories),
                        expectedCategories);
    }

    public static String getCategoryNotFoundInTheFqnMessage(List<EntityCategory> actualFqnCategories,
            EntityCategory... categoriesToSearchFor) {

        // With nothing to search for, the text falls back to the empty-FQN message instead of a
        // sentence with a blank subject.
        if (categoriesToSearchFor.length == 0) {
            return DB_OBJECT_FQN_IS_EMPTY;
        }

        return String.format("%s is missing in the provided FQN:\n%s",
                categoriesToString(categoriesToSearchFor),
                categoriesToPath(actualFqnCategories));
    }

    public static String getOveloadableComponentShouldHaveSignatureSpecifiedMessage(
            List<EntityCategory> actualCategories,
            EntityCategory category) {

        // The category is inserted through %s and so through its toString, not its getName as in
        // the neighbouring messages.
        return String.format("No signature is specified for the %s component\nin the following FQN\n%s",
                category,
                categoriesToPath(actualCategories));
    }

    public static String getNoParentAvailableInTheFqn(List<EntityCategory> actualCategories) {
        return String.format("No parent is available in the following FQN\n%s",
                categoriesToPath(actualCategories));
    }

    public static String getNoGrandParentAvailableInTheFqn(List<EntityCategory> actualCategories) {
        return String.format("No grandparent is available in the following FQN\n%s",
                categoriesToPath(actualCategories));
    }

    public static String getIdShouldBeProvidedMessage(EntityCategory category) {
        return String.format("ID should be provided for the %s component", category.getName());
    }

    public static String getComponentHasNoExtraObject(List<EntityCategory> fqnCategories,
            EntityCategory... categories) {

        // With no categories the text refers to the last component of the FQN. Otherwise the
        // alternatives are listed, joined by " or ".
        if (categories.length == 0) {
            return String.format("The FQN ends with a component without an extra object:\n%s",
                    categoriesToPath(fqnCategories));
        }

        return String.format("The FQN does not contain a component of\n%s\nwith an extra object:\n%s",
                categoriesToString(categories),
                categoriesToPath(fqnCategories));
    }

    public static String getFirstComponentHasNoExtraObject(List<EntityCategory> fqnCategories) {
        return String.format("The FQN starts with a component without an extra object:\n%s",
                categoriesToPath(fqnCategories));
    }

    /**
     * Only the simple class names appear in the text, so classes that share a simple name print
     * the same.
     */
    public static String getExtraObjectOfWrongClassMessage(List<EntityCategory> fqnCategories,
            Class actualExtraObjectClass,
            Class expectedExtraObjectClass) {

        return String.format("The FQN ends with a component of wrong class %s\nwhile %s is expected:\n%s",
                actualExtraObjectClass.getSimpleName(),
                expectedExtraObjectClass.getSimpleName(),
                categoriesToPath(fqnCategories));
    }

    public static String getNoParentOfCategoryIsFoundInTheFqn(EntityCategory category,
            List<EntityCategory> fqnCategories) {

        return String.format("No component of the \"%s\" category is found in the parent "
                + "path for the following FQN:\n%s",
                category, categoriesToPath(fqnCategories));
    }

    public static String getObjectDoesNotExistAnyMoreMessage(DbObjectFqn fqn) {
        return "Object does not exist anymore\n%s".formatted(fqn);
    }

    /**
     * A single EntityCategory is shown by its name. Any other argument is cast to a Collection
     * with elements of type BaseExtendableEnum, so another type fails with ClassCastException. For
     * example, a collection of X and Y gives "(X or Y)".
     */
    public static String expectedCategoryToString(Object expectedCategory) {
        return expectedCategory instanceof EntityCategory category
                ? category.getName()
                : "(%s)".formatted(((Collection<?>) expectedCategory).stream()
                        .map(BaseExtendableEnum.class::cast)
                        .map(BaseExtendableEnum::getName)
                        .collect(Collectors.joining(" or ")));
    }

    /**
     * Joins the rendered fragment parts with "." so that a fragment reads like an FQN path.
     */
    public static String expectedCategoriesToString(Object... expectedCategories) {
        return Arrays.stream(expectedCategories)
                .map(Messages::expectedCategoryToString)
                .collect(Collectors.joining("."));
    }

    /**
     * Prints one dotted path per line, one for each distinct path that
     * DbObjectUtil.getListPathOrThrow collected.
     */
    public static String getDifferentCategoryPathsInTheFqnListMessage(List<List<EntityCategory>> categories) {
        return "Different categorie paths are detected in the FQN list:\n%s"
                .formatted(categories.stream()
                        .map(Messages::categoriesToPath)
                        .collect(Collectors.joining("\n")));
    }

    /**
     * Categories are shown through toString and joined with ", ", not rendered by name as in most
     * messages here.
     */
    public static String getDifferentCategoriesInTheFqnListMessage(List<EntityCategory> categories) {
        return "Different categories are detected in the FQN list:\n%s"
                .formatted(categories.stream()
                        .map(Objects::toString)
                        .collect(Collectors.joining(", ")));
    }

    /**
     * For example, categories named S, T and C become "S.T.C".
     */
    private static String categoriesToPath(List<EntityCategory> fragment) {
        return fragment.stream().map(EntityCategory::getName)
                .collect(Collectors.joining("."));
    }

    /**
     * Uses the same " or " join as the collection branch of expectedCategoryToString but without
     * the surrounding parentheses.
     */
    private static String categoriesToString(EntityCategory... categories) {
        return Arrays.asList(categories).stream()
                .map(EntityCategory::getName)
                .collect(Collectors.joining(" or "));
    }
}
