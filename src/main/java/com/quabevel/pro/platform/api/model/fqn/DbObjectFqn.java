/*
 * Models a fully qualified path to a database object as an ordered list of components, outermost
 * first, each a name with an entity category and sometimes an extra identifying value. Lookups
 * either search by category from the front or, when no category is given, take the last component,
 * which stands for the object itself. Derived paths (parent, fragment, appended, relative) are new
 * instances over the same component objects, so a rename through setObjectNameOrThrow shows in
 * every path sharing that component. The verify methods check the category shape and return this
 * for chaining, and the OrThrow methods report a missing part with IllegalStateException.
 */
package com.quabevel.pro.platform.api.model.fqn;

import com.quabevel.pro.platform.api.model.Messages;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Equality and hash code come from the component list, so two paths are equal when their
 * components are pairwise equal in the same order.
 */
@EqualsAndHashCode
public class DbObjectFqn {

    public static final DbObjectFqn EMPTY_FQN = new DbObjectFqn();

    /**
     * Sizes and offsets from the end used by the parent and grandparent lookups: with three
     * components the parent is at index 1 and the grandparent at index 0.
     */
    private static final int FQN_SIZE_WITH_PARENT = 2;
    private static final int FQN_SIZE_WITH_GRANDPARENT = 3;
    private static final int SHIFT_TO_PARENT_COMPONENT = 2;
    private static final int SHIFT_TO_GRANDPARENT_COMPONENT = 3;

    /**
     * The getter returns this list itself, not a copy.
     */
    @Getter
    private final List<FqnComponent> components = new ArrayList<>();

    /**
     * Both constructors copy the given elements into a fresh list, so later changes to the
     * caller's array or list don't reach this path.
     */
    public DbObjectFqn(FqnComponent... components) {
        this.components.addAll(Arrays.asList(components));
    }

    public DbObjectFqn(List<FqnComponent> components) {
        this.components.addAll(components);
    }

    public boolean endsWith(EntityCategory... categories) {
        return !components.isEmpty() && fits(components.get(components.size() - 1).getCategory(), categories);
    }

    /**
     * An empty category list makes getComponent pick the last component, so this throws only on an
     * empty path.
     */
    public FqnComponent getLastComponentOrThrow() {
        return getComponentOrThrow();
    }

    public FqnComponent getComponentOrThrow(EntityCategory... categories) {
        return getComponent(categories).orElseThrow(() -> new IllegalStateException(Messages.getCategoryNotFoundInTheFqnMessage(getCategories(), categories)));
    }

    /**
     * With no categories this returns the last component; otherwise it returns the first component
     * from the front whose category is any of the given ones, e.g. for a path A.B.A and argument
     * A, the first one.
     */
    public Optional<FqnComponent> getComponent(EntityCategory... categories) {
        if (categories.length == 0) {
            return components.isEmpty() ? Optional.empty() : Optional.of(components.get(components.size() - 1));
        } else {
            return components.stream().filter(c -> fits(c.getCategory(), categories)).findFirst();
        }
    }

    public FqnComponent getFirstComponentOrThrow() {
        if (components.isEmpty()) {
            throw new IllegalStateException("DB Object FQN is empty");
        }
        return components.get(0);
    }

    public DbObjectName getObjectNameOrThrow(EntityCategory... categories) {
        return getComponentOrThrow(categories).getObjectName();
    }

    /**
     * Renames the last component in place; any other path holding the same component object sees
     * the new name.
     */
    public void setObjectNameOrThrow(DbObjectName newObjectName) {
        getComponentOrThrow().setObjectName(newObjectName);
    }

    public Optional<DbObjectName> getObjectName(EntityCategory... categories) {
        return getComponent(categories).map(FqnComponent::getObjectName);
    }

    public String getNameOrThrow(EntityCategory... categories) {
        return getObjectNameOrThrow(categories).getName();
    }

    public String getUnquotedNameOrThrow(EntityCategory... categories) {
        return getObjectNameOrThrow(categories).getUnquotedName();
    }

    /**
     * Matches on each component category's index category rather than on the category itself, and
     * returns the first hit's name.
     */
    public Optional<DbObjectName> getIndexCategoryObjectName(EntityCategory... categories) {
        return components.stream().filter(c -> fits(c.getCategory().getIndexCategory(), categories)).map(FqnComponent::getObjectName).findFirst();
    }

    /**
     * Returns the extra object of the matching component, or empty if the component has none.
     */
    public <O> Optional<O> getExtraObject(EntityCategory... categories) {
        //noinspection unchecked,rawtypes
        return getComponentOrThrow(categories) instanceof FqnComponentWithExtraObject componentWithExtraObject ?
                Optional.of((O)componentWithExtraObject.getExtraObject()) : Optional.empty();
    }

    /**
     * Like getExtraObject but for the first component, throwing only when the path is empty. The
     * cast to O is unchecked, so a wrong type shows up as ClassCastException where the caller uses
     * the value.
     */
    public <O> Optional<O> getFirstComponentExtraObject() {
        //noinspection unchecked,rawtypes
        return getFirstComponentOrThrow() instanceof FqnComponentWithExtraObject componentWithExtraObject ?
                Optional.of((O)componentWithExtraObject.getExtraObject()) : Optional.empty();
    }

    /**
     * Throws when no component matches the categories, from getComponentOrThrow, and also when the
     * matching component is a plain FqnComponent.
     */
    public <O> O getExtraObjectOrThrow(EntityCategory... categories) {
        return this.<O>getExtraObject(categories).orElseThrow(() -> new IllegalStateException(Messages.getComponentHasNoExtraObject(getCategories(), categories)));
    }

    public <O> O getFirstComponentExtraObjectOrThrow() {
        return this.<O>getFirstComponentExtraObject().orElseThrow(() -> new IllegalStateException(Messages.getFirstComponentHasNoExtraObject(getCategories())));
    }

    /**
     * Checks the last component's extra object against the exact class, so a subclass of the
     * expected class is rejected; a missing extra object throws before the check.
     */
    public DbObjectFqn enforceExtraObjectClass(Class expectedExtraObjectClass) {
        Class<?> extraObjectClass = getExtraObjectOrThrow().getClass();
        if (!extraObjectClass.equals(expectedExtraObjectClass)) {
            throw new IllegalStateException(Messages.getExtraObjectOfWrongClassMessage(getCategories(), extraObjectClass, expectedExtraObjectClass));
        }
        return this;
    }

    public EntityCategory getCategoryOrThrow() {
        return getLastComponentOrThrow().getCategory();
    }

    public boolean isObject(EntityCategory... categories) {
        EntityCategory category = getLastComponentOrThrow().getCategory();
        for (EntityCategory expectedCategory : categories) {
            if (category.equals(expectedCategory)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the last component; a path of zero or one component has no parent.
     */
    public Optional<DbObjectFqn> getParentFqn() {
        if (components.size() <= 1) {
            return Optional.empty();
        } else {
            return Optional.of(new DbObjectFqn(components.subList(0, components.size() - 1)));
        }
    }

    public DbObjectFqn getParentFqnOrThrow() {
        return getParentFqn().orElseThrow(() -> new IllegalStateException(Messages.getNoParentAvailableInTheFqn(getCategories())));
    }

    /**
     * Searches every component but the last for the first one with the given category and returns
     * the path from it up to, but not including, the last; e.g. A.B.C with B gives B. Paths of
     * zero or one component give empty, while a longer path without the category throws.
     */
    public Optional<DbObjectFqn> getParentFqnStartingWith(EntityCategory category) {
        if (components.size() <= 1) {
            return Optional.empty();
        } else {
            for (int i=0; i<components.size()-1; i++) {
                if (components.get(i).getCategory() == category) {
                    return Optional.of(new DbObjectFqn(components.subList(i, components.size() - 1)));
                }
            }
            throw new IllegalStateException(Messages.getNoParentOfCategoryIsFoundInTheFqn(category, getCategories()));
        }
    }


    public DbObjectName getParentObjectNameOrThrow() {
        return getParentComponentOrThrow().getObjectName();
    }

    public DbObjectName getGrandParentObjectNameOrThrow() {
        return getGrandParentComponentOrThrow().getObjectName();
    }

    public EntityCategory getParentCategoryOrThrow() {
        return getParentComponentOrThrow().getCategory();
    }

    /**
     * Strips the leading components this path shares with anotherFqn, compared by equals, and
     * returns the rest; e.g. a.b.c against a.b.x gives c, and against a.b.c.d gives an empty path.
     */
    public DbObjectFqn excludeCommonPath(DbObjectFqn anotherFqn) {
        int i = 0;
        for (; i < Math.min(anotherFqn.components.size(), components.size()); i++) {
            FqnComponent anotherComponent = anotherFqn.components.get(i);
            FqnComponent currentComponent = components.get(i);
            if (!currentComponent.equals(anotherComponent)) {
                break;
            }
        }
        List<FqnComponent> relativeComponents = new ArrayList<>();
        for (; i < components.size(); i++) {
            relativeComponents.add(components.get(i));
        }
        return new DbObjectFqn(relativeComponents);
    }

    /**
     * Extracts portion of FQN starting from first fragment category and till the end of last fragment category.
     * Throws exception in case fragment categories are not same as components categories
     *
     * @param fragment array of category identifiers that describe expected fragment. Variable length is allowed.
     *                 Parameters are either EntityCategory which expected category for verification or
     *                 collection of categories
     */
    public DbObjectFqn getFragment(Object... fragment) {
        // Only the first component matching fragment[0] is tried; if the rest of the fragment
        // fails from there, the method throws instead of looking further along, and fragment needs
        // at least one entry. E.g. path A.B.C.D with fragment B plus a collection holding C gives
        // B.C, while fragment B, D throws.
        for (int i=0; i<components.size(); i++) {
            FqnComponent component = components.get(i);
            if (verify(component.getCategory(), fragment[0])) {
                List<FqnComponent> fragmentComponents = new ArrayList<>();
                fragmentComponents.add(component);
                for (int fragmentIndex=1; fragmentIndex<fragment.length; fragmentIndex++) {
                    Object fragmentCategory = fragment[fragmentIndex];
                    int componentIndex = i + fragmentIndex;
                    if (componentIndex == components.size()) {
                        // fragment overlaps the end of FQN
                        throw new IllegalStateException(Messages.getFragmentOverlapsFqnMessage(getCategories(), fragmentCategory, fragment));
                    }
                    component = components.get(componentIndex);
                    if (verify(component.getCategory(), fragmentCategory)) {
                        fragmentComponents.add(component);
                    } else {
                        throw new IllegalStateException(Messages.getWrongFragmentCategoryMessage(getCategories(), component.getCategory(), fragmentCategory, fragment));
                    }
                }
                return new DbObjectFqn(fragmentComponents);
            }
        }
        throw new IllegalStateException(Messages.getFirstFragmentCategoryNotFoundMessage(getCategories(), fragment));
    }

    /**
     * True when fqn's components equal this path's leading ones in order; an empty fqn is a prefix
     * of any path.
     */
    public boolean startsWith(DbObjectFqn fqn) {
        if (components.size() < fqn.components.size()) {
            return false;
        } else {
            for (int i = 0; i < fqn.components.size(); i++) {
                if (!components.get(i).equals(fqn.components.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Looks only at the first component and leaves the match to EntityCategory.is; false for an
     * empty path.
     */
    public boolean startsWith(EntityCategory... categories) {
        return !components.isEmpty() && components.get(0).getCategory().is(categories);
    }

    /**
     * Returns a new path with the component added; this one is left unchanged, and the component
     * object is shared, not copied.
     */
    public DbObjectFqn append(FqnComponent component) {
        List<FqnComponent> newComponents = new ArrayList<>(components);
        newComponents.add(component);
        return new DbObjectFqn(newComponents);
    }

    /**
     * Verifies FQN for the expected categories and throws {@link IllegalStateException} if the requirements are not met
     *
     * @param expectedCategories categories to check. Each item is either EntityCategory or collection of EntityCategories
     *                              if alternative options are allowed.
     */
    public DbObjectFqn verify(Object... expectedCategories) {
        // Built lazily, so the message is formatted only when the check fails.
        Supplier<IllegalStateException> exceptionSupplier = () -> new IllegalStateException(Messages.getWrongFqnMessage(
                components.stream().map(FqnComponent::getCategory).toList(), Messages.expectedCategoriesToString(expectedCategories)));
        // The length must equal the number of expected entries, and each entry is matched at the
        // same position; e.g. A followed by a collection of B and C accepts A.C but rejects A and
        // A.C.D.
        if (components.size() != expectedCategories.length) {
            throw exceptionSupplier.get();
        }
        for (int i = 0; i < components.size(); i++) {
            if (!verify(components.get(i).getCategory(), expectedCategories[i])) {
                throw exceptionSupplier.get();
            }
        }
        return this;
    }

    /**
     * Equivalent to {@code verify(Object)}, but also ensures that each component in the FQN whose
     * category is listed in {@code overloadableCategoriesToCheck} carries a routine extra object
     * (e.g. Function FQN cannot have signature part empty).
     */
    public DbObjectFqn verifyWithId(List<EntityCategory> overloadableCategoriesToCheck, Object... expectedCategories) {
        // The shape is checked first, so a path of the wrong shape fails on that before its extra
        // values are looked at.
        verify(expectedCategories);
        enforceId(overloadableCategoriesToCheck);
        return this;
    }

    /**
     * The parent is the next-to-last component, so at least two components are needed.
     */
    public FqnComponent getParentComponentOrThrow() {
        if (components.size() < FQN_SIZE_WITH_PARENT) {
            throw new IllegalStateException(
                    Messages.getNoParentAvailableInTheFqn(getCategories()));
        } else {
            return components.get(components.size() - SHIFT_TO_PARENT_COMPONENT);
        }
    }

    public FqnComponent getGrandParentComponentOrThrow() {
        if (components.size() < FQN_SIZE_WITH_GRANDPARENT) {
            throw new IllegalStateException(Messages.getNoGrandParentAvailableInTheFqn(getCategories()));
        } else {
            return components.get(components.size() - SHIFT_TO_GRANDPARENT_COMPONENT);
        }
    }

    public boolean containsCategory(EntityCategory... categories) {
        for (FqnComponent component : components) {
            if (fits(component.getCategory(), categories)) {
                return true;
            }
        }
        return false;
    }

    public List<EntityCategory> getCategories() {
        return components.stream().map(FqnComponent::getCategory).toList();
    }

    @Override
    public String toString() {
        // Joins each component's text with dots, e.g. "s (A).t (B)" for two plain components.
        return components.stream().map(Objects::toString).collect(Collectors.joining("."));
    }

    public boolean isEmpty() {
        return components.isEmpty();
    }

    /**
     * Verify that {@code category} equals to single category or one of the options in collection
     * @param category check
     * @param expected expected category or collection of options, causes {@code ClassCastException} otherwise
     * @return check result
     */
    private static boolean verify(EntityCategory category, Object expected) {
        //noinspection unchecked
        return expected instanceof EntityCategory expectedCategory ? category == expectedCategory  : ((Collection<EntityCategory>)expected).contains(category);
    }

    /**
     * Matches by identity, unlike the collection branch of verify, which uses contains; no
     * categories means no match.
     */
    private static boolean fits(EntityCategory category, EntityCategory... categories) {
        for (EntityCategory cat : categories) {
            if (category == cat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every component whose category is in the list must be a FqnComponentWithExtraObject whose
     * extra value is a RoutineExtraObject; components of other categories are not checked.
     */
    private void enforceId(List<EntityCategory> overloadableCategoriesToCheck) {
        for (FqnComponent component : components) {
            if (overloadableCategoriesToCheck.contains(component.getCategory())) {
                if (!(component instanceof FqnComponentWithExtraObject componentWithExtraObject) ||
                        !(componentWithExtraObject.getExtraObject() instanceof RoutineExtraObject)) {
                    throw new IllegalStateException(Messages.getOveloadableComponentShouldHaveSignatureSpecifiedMessage(getCategories(), component.getCategory()));
                }
            }
        }
    }

}
