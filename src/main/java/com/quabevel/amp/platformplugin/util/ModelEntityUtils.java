package com.quabevel.amp.platformplugin.util;

import static com.quabevel.pro.common.utils.CommonStringUtils.isNullOrEmpty;
import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.nonInModesToString;
import static com.quabevel.pro.platform.commonapi.util.Messages.pleaseRefresh;
import static java.lang.String.format;
import static java.util.Optional.ofNullable;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * ModelEntity util methods.
 */
public final class ModelEntityUtils {
    public static final String MODEL_ENTITY_AND_ENTITY_CATEGORY_CAN_T_BE_NULL = "ModelEntity and EntityCategory can't be null";
    public static final String PARENT_DOES_NOT_EXIST = "Parent with category(%s) doesn't exist for entity with category(%s)";

    private ModelEntityUtils() {}

    /**
     * Find parent with {@code parentCategory} and throw exception if it doesn't exists.
     *
     * @param modelEntity    {@link ModelEntity}
     * @param parentCategory {@link EntityCategory}
     * @return typed parent {@link ModelEntity}
     */
    @SuppressWarnings("unchecked")
    public static <T extends ModelEntity> T getExistingParentByCategory(ModelEntity modelEntity, EntityCategory parentCategory) {
        // The cast is unchecked, so a caller asking for the wrong subtype gets a
        // ClassCastException at the assignment site, not here.
        return (T) ofNullable(getEntityParentByCategory(modelEntity, parentCategory, c -> c))
                .orElseThrow(() ->
                        new QuabevelRuntimeException(format(PARENT_DOES_NOT_EXIST, parentCategory.getName(), modelEntity.getCategory().getName())));
    }

    /**
     * Find parent with  {@code parentCategory} in its index category and return result packed in Optional.
     *
     * @param modelEntity    {@link ModelEntity}
     * @param parentCategory {@link EntityCategory}
     * @return typed parent {@link ModelEntity} optional
     */
    @SuppressWarnings("unchecked")
    public static <T extends ModelEntity> Optional<T> getParentByIndexCategory(ModelEntity modelEntity, EntityCategory parentCategory) {
        // Categories are compared after mapping each one through getIndexCategory, while
        // parentCategory itself is used as given.
        return ofNullable((T) getEntityParentByCategory(modelEntity, parentCategory, c -> c.getIndexCategory()));
    }

    /**
     * Find parent with {@code parentCategory} or null in case it's doesn't exists.
     *
     * @param modelEntity    {@link ModelEntity}
     * @param parentCategory {@link EntityCategory}
     * @param convertEntityCategory {@link Function} to modify categories before comparison
     * @return {@link ModelEntity} or null
     */
    public static ModelEntity getEntityParentByCategory(ModelEntity modelEntity, EntityCategory parentCategory, Function<EntityCategory, EntityCategory> convertEntityCategory) {
        // Rejected up front so a null never reaches the loop, where a null parentCategory would
        // simply walk to the root and return null.
        if (modelEntity == null || parentCategory == null) {
            throw new IllegalArgumentException(MODEL_ENTITY_AND_ENTITY_CATEGORY_CAN_T_BE_NULL);
        }
        ModelEntity modelEntityParent = modelEntity;
        // The walk starts at the entity itself, so an entity whose converted category already
        // matches is returned as its own "parent".
        while (modelEntityParent != null && !Objects.equals(convertEntityCategory.apply(modelEntityParent.getCategory()), parentCategory)) {
            modelEntityParent = modelEntityParent.getParent();
        }
        return modelEntityParent;
    }

    /**
     * Find last {@link ModelEntity} in path.
     *
     * @param path path
     * @return {@link ModelEntity} or null
     */
    public static ModelEntity getLastModelEntity(final List<Object> path) {
        // Scans from the end so the deepest entity wins; category objects after it are skipped.
        for (int i = path.size() - 1; i >= 0; i--) {
            final Object o = path.get(i);
            if (o instanceof ModelEntity) {
                return (ModelEntity) o;
            }
        }
        return null;
    }

    /**
     * Find column in table.
     *
     * @param columnName column name
     * @param table table where column must be found
     * @return {@link Column}
     */
    public static <CT extends Column> CT findColumn(String columnName, ModelEntity table) {
        return (CT) table.getChildren().getExistingEntityByNameAndCategory(columnName, EntityCategory.TABLE_COLUMNS);
    }

    /**
     * Returns children by ID specified as parameter.
     *
     * @param parent parent entity
     * @param id specified that ID
     * @param categories categories to consider
     * @return {@link ModelEntity} entity or Optional.Empty() if not found
     */
    public static <T extends ModelEntity> Optional<T> getChildById(ModelEntity parent, String id, EntityCategory... categories) {
        return parent.getChildren().getEntities(categories).stream().filter(e -> e.getEntityId().equals(id)).map(e -> (T) e).findFirst();
    }

    /**
     * Combine list of {@code EntityCategory} to support with list of required {@link EntityCategory}.
     *
     * @param requiredCategoryList list of required {@link EntityCategory} that can't be removed
     * @param categories list of categories to be added to list of required category
     *
     * @return combined list of categories
     */
    public static List<EntityCategory> combineSupportedCategories(final List<EntityCategory> requiredCategoryList,
                                                                   final EntityCategory... categories) {
        // Duplicates are kept; a category already in the required list and also passed here
        // appears twice.
        return new ImmutableList.Builder<EntityCategory>().addAll(requiredCategoryList).add(categories).build();
    }

    /**
     * Combine list of {@code EntityCategory} to support with list of required {@link EntityCategory}.
     *
     * @param requiredCategoryList list of required {@link EntityCategory} that can't be removed
     * @param moreCategories list of categories with their positions in the list such as relative position
     *
     * @return combined list of categories
     */
    public static List<EntityCategory> combineSupportedCategories(final List<EntityCategory> requiredCategoryList,
                                                                  final EntityCategoryPosition... moreCategories) {
        // Insertion order matters: FIRST entries go in first, then relative and AS_ADDED entries,
        // then LAST ones, so BEFORE/AFTER can anchor on the required list and earlier FIRST
        // additions but never on a LAST one.
        final LinkedList<EntityCategory> result = new LinkedList<>(requiredCategoryList);
        if (moreCategories != null) {
            // Each FIRST entry is pushed to the head, so sorting in reverse order keeps the final
            // prefix in ascending order; for entries A < B, B is pushed first, then A, giving A,
            // B.
            Arrays.stream(moreCategories).filter(p -> p.getPosition() == PositionInList.FIRST)
                    .sorted(Collections.reverseOrder())
                    .forEach(categoryPos -> addCategoryInPosition(result, categoryPos));
            Arrays.stream(moreCategories).filter(p -> (p.getPosition() != PositionInList.FIRST) && (p.getPosition() != PositionInList.LAST))
                    .forEach(categoryPos -> addCategoryInPosition(result, categoryPos));
            Arrays.stream(moreCategories).filter(p -> p.getPosition() == PositionInList.LAST)
                    .forEach(categoryPos -> addCategoryInPosition(result, categoryPos));
        }
        // The mutable working list is copied into an immutable result, so callers cannot change
        // it.
        return new ImmutableList.Builder<EntityCategory>().addAll(result).build();
    }

    /**
     * Get table type from {@code EntityCategory}
     *
     * @param entityCategory {@link EntityCategory}
     * @return table type as string
     */
    public static String entityCategoryToTableType(final EntityCategory entityCategory) {
        if (entityCategory == EntityCategory.TABLES) {
            return TableType.TABLE.getId();
        } else if (entityCategory == EntityCategory.VIEWS) {
            return TableType.VIEW.getId();
        } else if (entityCategory == EntityCategory.MATERIALIZED_VIEWS) {
            return TableType.MATERIALIZED_VIEW.getId();
        } else if (entityCategory == EntityCategory.SYSTEM_TABLES) {
            return TableType.SYSTEM_TABLE.getId();
        } else if (entityCategory == EntityCategory.SYSTEM_VIEWS) {
            return TableType.SYSTEM_VIEW.getId();
        } else if (entityCategory == EntityCategory.EXTERNAL_TABLES) {
            return TableType.EXTERNAL_TABLE.getId();
        } else {
            throw new IllegalArgumentException(
                    com.quabevel.amp.platformplugin.api.model.refresh.Messages.getUnsupportedEntityCategoryErrorMessage(entityCategory));
        }
    }

    /**
     * Returns topmost parent of given entity.
     *
     * @param modelEntity model entity
     * @return topmost parent
     */
    public static ModelEntity getRoot(final ModelEntity modelEntity) {
        // Throws on a null entity; a single entity with no parent is its own root.
        ModelEntity current = modelEntity;
        while (current.getParent() != null) {
            current = current.getParent();
        }
        return current;
    }

    /**
     * Returns entity path without root parent (if it is supported entity, not servers root).
     * List will be empty if model entity is path root.
     *
     * @param entity to find path for parent
     * @return entity path without root parent, or empty if entity is root
     */
    public static List<EntityPathNode> getEntityPathWithoutRoot(ModelEntity entity) {
        LinkedList<EntityPathNode> result = new LinkedList<>();
        // The root itself is never added, so a root entity yields an empty list; nodes are
        // prepended to keep root-to-entity order.
        while (entity.getParent() != null) {
            result.addFirst(new EntityPathNode(entity.getEntityId(), entity.getCategory().getId()));
            entity = entity.getParent();
        }
        return result;
    }

    /**
     * Returns list of model entities from the topmost parent down to the given entity,
     * which is the last element of the list.
     *
     * @param entity to run on tree
     * @return list of model entities path
     */
    public static List<ModelEntity> getPath(ModelEntity entity) {
        LinkedList<ModelEntity> path = new LinkedList<>();
        ModelEntity parent = entity;
        while (parent != null) {
            path.addFirst(parent);
            parent = parent.getParent();
        }
        return path;
    }

    /**
     * Returns full model entity path
     *
     * @param entity to return model description
     * @return model entity description
     */
    public static String getEntityDescription(ModelEntity entity) {
        // Each node renders as lowercase category name plus quoted name, e.g. table "orders",
        // joined with "/".
        return String.join("/", ModelEntityUtils.getPath(entity).stream()
                .map(e -> String.format("%s \"%s\"", e.getCategory().getName().toLowerCase(Locale.ENGLISH), e.getName()))
                .toList());
    }

    /**
     * LAST and AS_ADDED both append; they differ only in the phase that combineSupportedCategories
     * calls them in.
     */
    private static void addCategoryInPosition(LinkedList<EntityCategory> result, EntityCategoryPosition categoryPosition) {
        EntityCategory category = categoryPosition.getCategory();
        PositionInList position = categoryPosition.getPosition();

        switch (position) {
            case FIRST:
                result.addFirst(category);
                break;
            case LAST:
                // break skipped intentionally
            case AS_ADDED:
                result.addLast(category);
                break;
            case BEFORE:
                // break skipped intentionally
            case AFTER:
                addCategoryInRelativePosition(result, categoryPosition);
                break;
            default:
                throw new QuabevelRuntimeException(Messages.getUnknownCategoryPositionMessage(categoryPosition.getPosition()));
        }
    }

    private static void addCategoryInRelativePosition(LinkedList<EntityCategory> result, EntityCategoryPosition categoryPosition) {
        // Only the first occurrence of the anchor is used when the category appears more than
        // once.
        int pos = result.indexOf(categoryPosition.getRelativeToCategory());
        // An anchor not yet in the list fails the whole combine instead of being silently
        // appended.
        if (pos == -1) {
            throw new QuabevelRuntimeException(Messages.getUnknownRelativeCategoryPositionMessage(categoryPosition));
        }
        if (categoryPosition.getPosition() == PositionInList.BEFORE) {
            result.add(pos, categoryPosition.getCategory());
        } else {
            // AFTER inserts just past the anchor, so for [A, B] with AFTER A the result is [A, X,
            // B].
            result.add(pos + 1, categoryPosition.getCategory());
        }
    }

    /**
     * Convert Argument to "[mode] [data type]" SQL format.
     *
     * @param argument SQL description of parameter
     * @param formatDataType function that formats basedata type
     * @return formatted string
     */
    public static String argumentWithModesToString(Argument argument, Function<BaseDataType, String> formatDataType) {
        // A null argument gives an empty string; blank parts are dropped so no stray space is
        // left.
        return ofNullable(argument)
                .map(a -> CommonStringUtils.joinIfNotBlank(" ", new String[]{nonInModesToString(a.getArgumentModes()), formatDataType.apply(a.getDataType())}))
                .orElse("");
    }

    /**
     * Add error to model entity about entity that was not found in loaded model.
     *
     * @param entity to add error
     */
    public static void addNotFoundError(ModelEntity entity) {
        entity.addError("Not found in the loaded model", pleaseRefresh(entity.getCategory()));
    }

    /**
     * Get server entity
     *
     * @param tree entity tree to find server
     * @return entity server or null entity was not found
     */
    @SuppressWarnings("unchecked")
    public static <T> T getServerEntity(final TreeView<Object, Long> tree) {
        if (tree == null) {
            return null;
        }

        final TreeNodeView<Object, Long> root = tree.getRoot();
        // A missing or childless root yields null rather than an exception.
        if (root == null || root.getChildren() == null || root.getChildren().isEmpty()) {
            return null;
        }

        // Only direct children of the root are inspected; the first Server found wins.
        return root.getChildren().stream().map(TreeNodeView::getValue)
                .filter(pathElement -> pathElement instanceof Server)
                .map(e -> (T) e).findFirst().orElse(null);
    }

    /**
     * Sets default argument name if it was not provided
     * @param name argument name
     * @param position argument position
     * @return original name or positional name
     */
    public static String fixArgumentName(final String name, final int position) {
        // Null or empty names become positional, e.g. position 2 gives "$2".
        return isNullOrEmpty(name) ? String.format("$%s", position) : name;
    }

    /**
     * Sets default argument name if it was not provided
     * @param dbObjectName argument name
     * @param position argument position
     * @return original name or positional name
     */
    public static DbObjectName fixArgumentName(final DbObjectName dbObjectName, final int position) {
        // Quoted and unquoted forms are fixed separately, so both become "$n" together when both
        // are empty.
        return new DbObjectName(
                fixArgumentName(dbObjectName.getName(), position),
                fixArgumentName(dbObjectName.getUnquotedName(), position));
    }

    public static void runIfSupports(ModelEntity entity, EntityCategory category, Runnable runnable) {
        if (entity.supports(category)) {
            runnable.run();
        }
    }

    public static void runIfSupports(ModelEntity entity, Runnable runnable, EntityCategory... categories) {
        if (entity.supportsAny(categories)) {
            runnable.run();
        }
    }

    /**
     * Makes referenced_by string in form [schema.]table.name
     * @param currentSchema DbObjectNames
     * @return fqn referenced by
     */
    public static String getReferencedById(DbObjectName currentSchema, DbObjectName fkSchema, DbObjectName fkTable, DbObjectName fkName) {
        return getReferencedById(currentSchema.getName(), fkSchema.getName(), fkTable.getName(), fkName.getName());
    }

    /**
     * Makes referenced_by string in form [schema.]table.name
     * @param fkSchema String
     * @return fqn referenced by
     */
    public static String getReferencedById(String currentSchema, String fkSchema, String fkTable, String fkName) {
        // When the foreign key lives in the current schema the schema part is replaced by a single
        // space, not omitted; otherwise the result is "schema.table.name".
        return format("%s%s.%s", (currentSchema.equals(fkSchema) ? " " : (fkSchema + ".")), fkTable, fkName);
    }

    public static String getEntityWithArgumentsSqlFqn(final String parentPath, final EntityWithArguments routine) {
        // A blank parent path leaves just the routine part without a leading dot.
        return joinIfNotBlank(".", new String[]{parentPath, getEntityWithArgumentsSqlFqnName(routine)});
    }

    public static String getEntityWithArgumentsSqlFqnName(final EntityWithArguments routine) {
        // Renders as name(mode name type, ...), skipping blank parts of each argument, e.g. f(IN x
        // integer).
        return "%s(%s)".formatted(
                routine.getName(),
                routine.getArgumentList().stream().map(a -> joinIfNotBlank(
                                " ", new String[]{a.getModeString(), a.getName(), routine.formatDataType(a.getDataType())}))
                        .collect(Collectors.joining(", ")));
    }

    /**
     * Try to find an entity by name and category.
     *
     * @param parent          Model entity parent.
     * @param childCategory   Child category.
     * @param nameToFind      FQN name with quotes (if necessary).
     * @param normalizeName   Normalize name method (unquoted).
     * @param <E> Entity type.
     * @return Optional with entity if found.
     */
    public static <E extends ModelEntity> Optional<E> findEntity(
            final ModelEntity parent, EntityCategory childCategory, String nameToFind, UnaryOperator<String> normalizeName) {

        List<E> children = parent.getChildren().getEntities(childCategory, false);

        if (children.isEmpty()) {
            return Optional.empty();
        }

        String normalizedNameToFind = normalizeName.apply(nameToFind);
        // Both sides pass through normalizeName, and the child's unquoted name is used, so quoting
        // differences do not prevent a match.
        return children.stream().filter(c -> Objects.equals(normalizeName.apply(c.getUnquotedName()), normalizedNameToFind)).findFirst();
    }
}
