/*
 * Converts between a DbObjectFqn and the list of EntityPathNode entries stored in the index, in
 * both directions. The forward direction renders each fqn component as a name with an optional
 * parenthesized suffix taken from its extra object; routines use a caller-chosen id or signature,
 * and string extras are added unless suppressed. The reverse direction parses that suffix back out
 * of each node's entity id. It scans for the parenthesis that matches the trailing one, so routine
 * ids written by toEntityPath round-trip when the same categories are passed as routine
 * categories.
 */
package com.quabevel.pro.platform.infrastructure.indexing;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentExtraObjectWithPath;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.RoutineExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class EntityPathUtil {

    private EntityPathUtil() {
    }

    /**
     * Names are not normalized here, and each routine gets its id as the suffix, which is the form
     * entityPathNodeToComponent can parse back. Each node stores the component's own category id,
     * not its index category.
     */
    public static List<EntityPathNode> toEntityPath(DbObjectFqn fqn) {
        return fqn.getComponents().stream()
                .map(c -> new EntityPathNode(
                        toEntityPathName(c, routineExtraObject -> "(%s)".formatted(routineExtraObject.getId())),
                        c.getCategory().getId()
                ))
                .toList();
    }

    /**
     * The identity normalizer leaves names exactly as written, and string extras are appended.
     */
    public static String toEntityPathName(FqnComponent component, Function<RoutineExtraObject, String> signatureSupplier) {
        return toEntityPathName(component, signatureSupplier, name -> name);
    }

    public static String toEntityPathName(FqnComponent component, Function<RoutineExtraObject, String> signatureSupplier, SqlIdentifierNormalizer nameNormalizer) {
        return toEntityPathName(component, signatureSupplier, nameNormalizer, true);
    }

    /**
     * Plain string extras are omitted here; routine extras are still rendered through
     * signatureSupplier.
     */
    public static String toEntityPathNameWithoutStringExtraObject(FqnComponent component, Function<RoutineExtraObject, String> signatureSupplier, SqlIdentifierNormalizer nameNormalizer) {
        return toEntityPathName(component, signatureSupplier, nameNormalizer, false);
    }

    /**
     * Only routine and string extras add a suffix. An fqn or path extra keeps the plain name, and
     * any other non-null extra type throws.
     */
    private static String toEntityPathName(FqnComponent component, Function<RoutineExtraObject, String> signatureSupplier, SqlIdentifierNormalizer nameNormalizer, boolean useStringExtraObject) {
        String result = nameNormalizer.normalize(component.getObjectName().getName());
        if (component instanceof FqnComponentWithExtraObject componentWithExtraObject) {
            Object extraObject = componentWithExtraObject.getExtraObject();
            if (extraObject instanceof RoutineExtraObject routineExtraObject) {
                return result + signatureSupplier.apply(routineExtraObject);
            } else if (extraObject instanceof String stringExtraObject) {
                // With the flag off, a component whose string extra is x renders as its bare name
                // rather than name(x).
                return useStringExtraObject ? result + "(" + stringExtraObject + ")" : result;
            } else if (extraObject instanceof DbObjectFqn || extraObject instanceof FqnComponentExtraObjectWithPath) {
                // supported, the plain name is used
            } else {
                throw new QuabevelRuntimeException(Messages.getUnsupportedExtraObjectOnBuildingIndexPathMessage(extraObject));
            }
        }
        // Reached for components without an extra object and for fqn or path extras, so this
        // returns just the normalized name.
        return nameNormalizer.normalize(component.getObjectName().getName());
    }

    /**
     * Components are dot-joined with string extras included, and names are not normalized.
     */
    public static String toEntityPathString(DbObjectFqn fqn, Function<RoutineExtraObject, String> signatureSupplier) {
        return fqn.getComponents().stream()
                .map(comp -> toEntityPathName(comp, signatureSupplier))
                .collect(Collectors.joining("."));
    }

    /**
     * No category is treated as having an optional string extra, so every non-routine node becomes
     * a plain component.
     */
    public static DbObjectFqn toFqn(List<EntityPathNode> path, Set<EntityCategory> routineWithIdCategories, UnaryOperator<String> unquoteName) {
        return toFqn(path, routineWithIdCategories, Set.of(), unquoteName);
    }

    /**
     * Each node is converted independently, in order, so the resulting fqn has exactly one
     * component per path node.
     */
    public static DbObjectFqn toFqn(List<EntityPathNode> path, Set<EntityCategory> routineCategories, Set<EntityCategory> categoriesWithOptionalExtraString, UnaryOperator<String> unquoteName) {
        return new DbObjectFqn(path.stream()
                .map(node -> entityPathNodeToComponent(node, routineCategories, categoriesWithOptionalExtraString, unquoteName))
                .toList());
    }

    /**
     * The category must resolve through getExistingById. Routine categories take precedence over
     * optional-string categories if a category is in both sets.
     */
    private static FqnComponent entityPathNodeToComponent(EntityPathNode node, Set<EntityCategory> routineCategories, Set<EntityCategory> categoriesWithOptionalExtraString, UnaryOperator<String> unquoteName) {
        var category = EntityCategory.getExistingById(node.getCategoryId());
        if (routineCategories.contains(category)) {
            // A routine node must end in a non-empty parenthesized id with a name before it, or an
            // IllegalStateException is thrown.
            String id = extractIdOrThrow(node.getEntityId());
            // This strips the open parenthesis, the id and the close parenthesis from the end; for
            // f(a(b)) the id is a(b) with length 4, so it keeps substring(0, 7 - 6), which is f.
            String name = node.getEntityId().substring(0, node.getEntityId().length() - (1 + id.length() + 1));
            return new FqnComponentWithExtraObject(
                    new DbObjectName(name, unquoteName.apply(name)),
                    category,
                    new RoutineExtraObject(id, null, null)
            );
        } else if (categoriesWithOptionalExtraString.contains(category)) {
            // Any failure to extract, such as no parentheses, empty parentheses or no name before
            // them, makes the node fall through to a plain component whose name is the whole
            // entity id.
            var optionalExtraString = extractOptionalId(node.getEntityId());
            if (optionalExtraString.isPresent()) {
                var extraString = optionalExtraString.get();
                String name = node.getEntityId().substring(0, node.getEntityId().length() - (1 + extraString.length() + 1));
                return new FqnComponentWithExtraObject(
                        new DbObjectName(name, unquoteName.apply(name)),
                        category,
                        extraString
                );
            }
        }
        // The RoutineExtraObject built above carries only the id; its other two arguments are
        // null.
        return new FqnComponent(new DbObjectName(node.getEntityId(), unquoteName.apply(node.getEntityId())), category);
    }

    /**
     * Unlike extractIdOrThrow, this maps both failure statuses to an empty Optional instead of
     * throwing.
     */
    private static Optional<String> extractOptionalId(String entityId) {
        return Optional.of(getExtractIdResult(entityId))
                .filter(ExtractIdResult::isSuccess)
                .map(ExtractIdResult::id);
    }

    /**
     * The switch covers every ExtractIdStatus constant, so no default branch is needed.
     */
    private static String extractIdOrThrow(String entityId) {
        var result = getExtractIdResult(entityId);
        return switch (result.status) {
            case PRESENT -> result.id();
            case NO_NAME_FOUND -> throw new IllegalStateException(Messages.getNoNameIsFoundInEntityIdMessage(entityId));
            case NO_ID_FOUND -> throw new IllegalStateException(Messages.getNoIdIsFoundInEntityIdMessage(entityId));
        };
    }

    /**
     * Only a suffix that ends the string counts. The scan walks left from the last character while
     * counting nested parentheses, so the id is everything inside the parenthesis that matches the
     * final one.
     */
    private static ExtractIdResult getExtractIdResult(String entityId) {
        if (entityId.endsWith(")")) {
            int parenthesisCount = 1;
            // The scan starts one character before the trailing parenthesis, with the count
            // already at 1 for it.
            for (int i = entityId.length() - 2; i >= 0; i--) {
                if (entityId.charAt(i) == ')') {
                    parenthesisCount++;
                } else if (entityId.charAt(i) == '(') {
                    // A zero count means this open parenthesis balances the trailing close
                    // parenthesis, even when nested pairs lie between them.
                    if (--parenthesisCount == 0) {
                        // An entity id such as (x) has nothing before its suffix, so it has no
                        // name.
                        if (i == 0) {
                            return new ExtractIdResult(ExtractIdStatus.NO_NAME_FOUND);
                        }
                        String result = entityId.substring(i + 1, entityId.length() - 1);
                        // An empty or blank suffix, as in f() or f( ), counts as having no id.
                        if (CommonStringUtils.isBlank(result)) {
                            return new ExtractIdResult(ExtractIdStatus.NO_ID_FOUND);
                        }
                        return new ExtractIdResult(result);
                    }
                }
            }
        }
        // Also reached when the parentheses never balance, as in f), or when the entity id does
        // not end in a close parenthesis.
        return new ExtractIdResult(ExtractIdStatus.NO_ID_FOUND);
    }

    /**
     * Only PRESENT carries an id; the other two statuses distinguish the two failure messages
     * raised in extractIdOrThrow.
     */
    private enum ExtractIdStatus {
        PRESENT,
        NO_NAME_FOUND,
        NO_ID_FOUND
    }

    /**
     * The single-argument constructors pair a failure status with a null id, or an id with
     * PRESENT.
     */
    private record ExtractIdResult(ExtractIdStatus status, String id) {
        private ExtractIdResult(ExtractIdStatus status) {
            this(status, null);
        }

        private ExtractIdResult(String id) {
            this(ExtractIdStatus.PRESENT, id);
        }

        private boolean isSuccess() {
            return status == ExtractIdStatus.PRESENT;
        }
    }
}
