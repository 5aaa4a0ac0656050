package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Helper methods to work with db objects.
 */
public final class DbObjectUtil {

    /**
     * Caps how many FQNs error messages list before summarizing the rest.
     */
    private static final int MAX_FQNS_IN_MESSAGE = 3;

    private DbObjectUtil() {
    }

    /**
     * Finds an object with the provided name from the list of objects.
     * Provided name is normalized using provided normalizeName function.
     * @param entities objects to search
     * @param notNormalizedNameToFind name of the object
     * @param normalizeName should remove enclosing quotation marks and fix internal quotation marks in passed string
     * @return first object with the provided name if any
     */
    public static <E extends DbObject> Optional<E> findObjectWithRawNameToFind(List<E> entities,
            String notNormalizedNameToFind, UnaryOperator<String> normalizeName) {

        return findObjectWithNormalizedNameToFind(entities, normalizeName.apply(notNormalizedNameToFind),
                normalizeName);
    }

    /**
     * Finds an object with the provided name from the list of objects.
     * Provided name is already normalized.
     * @param entities objects to search
     * @param normalizedNameToFind name of the object
     * @param normalizeName should remove enclosing quotation marks and fix internal quotation marks in passed string
     * @return first object with the provided name if any
     */
    public static <E extends DbObject> Optional<E> findObjectWithNormalizedNameToFind(List<E> entities,
            String normalizedNameToFind, UnaryOperator<String> normalizeName) {

        // An early exit that gives the same result as streaming an empty list.
        if (entities.isEmpty()) {
            return Optional.empty();
        }

        // Each candidate name is normalized too, so quoted and unquoted spellings match.
        return entities.stream()
                .filter(c -> Objects.equals(normalizeName.apply(c.getName()), normalizedNameToFind))
                .findFirst();
    }

    /**
     * Identifies a path in the list of DB Object FQNs.
     * Throws exception if FQN list is empty.
     * Throws exception if provided category paths are different.
     * @param fqns DB Object FQNs to check
     */
    public static List<EntityCategory> getListPathOrThrow(Collection<DbObjectFqn> fqns) {
        if (fqns.isEmpty()) {
            throw new QuabevelRuntimeException(Messages.DB_OBJECT_FQN_LIST_IS_EMPTY);
        }

        // distinct relies on list equality, so paths must match category by category in the same
        // order.
        List<List<EntityCategory>> categories = fqns.stream()
                .map(DbObjectFqn::getCategories)
                .distinct()
                .toList();
        if (categories.size() > 1) {
            throw new QuabevelRuntimeException(Messages.getDifferentCategoryPathsInTheFqnListMessage(categories));
        }

        // Safe to index, because the list is non-empty and had exactly one distinct path.
        return categories.get(0);
    }

    /**
     * Identifies category of the objects in the list of DB Object FQNs.
     * Throws exception if FQN list is empty.
     * Throws exception if provided objects has different category.
     * @param fqns DB Object FQNs to check
     */
    public static EntityCategory getListCategoryOrThrow(Collection<DbObjectFqn> fqns) {
        if (fqns.isEmpty()) {
            throw new QuabevelRuntimeException(Messages.DB_OBJECT_FQN_LIST_IS_EMPTY);
        }

        List<EntityCategory> categories = fqns.stream()
                .map(DbObjectFqn::getCategoryOrThrow)
                .distinct()
                .toList();
        if (categories.size() > 1) {
            throw new QuabevelRuntimeException(Messages.getDifferentCategoriesInTheFqnListMessage(categories));
        }

        return categories.get(0);
    }

    /**
     * Throws an exception if the provided list of actual objects is different from the expected list.
     * @param actualFqns list of actual objects
     * @param expectedFqns list of expected objects
     */
    public static void verifyActualDbObjectList(Collection<DbObjectFqn> actualFqns,
            Collection<DbObjectFqn> expectedFqns) {

        // Duplicates are checked first, because the set-based comparison below would hide them.
        checkForDuplicatedFqns("expected", expectedFqns);
        checkForDuplicatedFqns("result", actualFqns);

        HashSet<DbObjectFqn> expectedSet = new HashSet<>(expectedFqns);
        // Extra objects are reported before missing ones; only the first failure is thrown.
        List<DbObjectFqn> unexpectedFqns = actualFqns.stream()
                .filter(fqn -> !expectedSet.contains(fqn))
                .toList();
        if (!unexpectedFqns.isEmpty()) {
            throw new QuabevelRuntimeException("Unexpected objects were obtained:\n%s"
                    .formatted(formatFqnList(unexpectedFqns)));
        }

        HashSet<DbObjectFqn> actualSet = new HashSet<>(actualFqns);
        List<DbObjectFqn> missedFqns = expectedFqns.stream()
                .filter(fqn -> !actualSet.contains(fqn))
                .toList();
        if (!missedFqns.isEmpty()) {
            throw new QuabevelRuntimeException("Some objects do not exist anymore:\n%s"
                    .formatted(formatFqnList(missedFqns)));
        }
    }

    /**
     * Casts list of objects with parameter types derived from DbObject interface to list of DbObject objects.
     * @param objects object list
     */
    public static <O extends DbObject> List<DbObject> castToDbObjectList(List<O> objects) {
        return objects.stream().map(DbObject.class::cast).toList();
    }

    private static void checkForDuplicatedFqns(String fqnType, Collection<DbObjectFqn> fqns) {
        // Counts how often each FQN occurs; any count above 1 is a duplicate.
        Map<DbObjectFqn, Long> expected = fqns.stream()
                .collect(Collectors.groupingBy(Function.identity(), Collectors.counting()));
        List<DuplicatedFqn> duplicatedFqns = expected.entrySet().stream()
                .filter(e -> e.getValue() > 1L)
                .map(entry -> new DuplicatedFqn(entry.getKey(), entry.getValue()))
                .toList();
        if (!duplicatedFqns.isEmpty()) {
            throw new QuabevelRuntimeException("Non-unique %s FQNs:\n%s"
                    .formatted(fqnType, formatFqnList(duplicatedFqns)));
        }
    }

    private record DuplicatedFqn(DbObjectFqn fqn, Long count) {
        @Override
        public String toString() {
            // Shows the FQN with its count, e.g. "fqn (2)".
            return "%s (%s)".formatted(fqn, count);
        }
    }

    private static <O> String formatFqnList(List<O> fqns) {
        StringBuilder sb = new StringBuilder();
        // With 5 entries and a cap of 3, prints three lines and then "... (5 in total)".
        for (int i = 0; i < Math.min(MAX_FQNS_IN_MESSAGE, fqns.size()); i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(fqns.get(i).toString());
        }
        if (fqns.size() > MAX_FQNS_IN_MESSAGE) {
            sb.append("\n").append("... (%s in total)".formatted(fqns.size()));
        }
        return sb.toString();
    }
}
