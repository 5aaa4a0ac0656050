/*
 * Builds the Oracle database-tree nodes that show the constraints of a table, external table or
 * view. tableConstraints and viewConstraints choose which constraint categories apply and pass
 * that set to constraints(), which reads one already-computed Try once per category. On success
 * each category becomes a node with per-constraint children; on failure it becomes an error group.
 * Each constraint node gets a tree path appended to its parent's path, one child per constraint
 * column, and a "Characteristics" group of key/value rows. The extra-text generator and tag
 * manager given to the constructor supply labels and tags for all nodes.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import static com.quabevel.pro.common.utils.CommonStringUtils.joinIfNotBlank;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.model.ColumnUtil.getColumnForName;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.OracleObjectWithColumnsViewBuilderHelper.getColumnExtraTagKeys;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.appendOracleTreePath;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.dbtree.tag.OracleDbTreeTagManager;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column.OracleColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleCheckConstraint;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleForeignKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OraclePrimaryKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleReferencedBy;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleTableConstraints;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleUniqueKey;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithCheck;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.OracleWithReadOnly;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleIndexedConstraintProperties;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Holds no state beyond the two collaborators set in the constructor, and its methods only read
 * them, so one instance can build trees for any number of objects.
 */
public final class OracleConstraintViewBuilderHelper {
    /**
     * Constraint categories to populate under tables
     */
    private static final Set<EntityCategory> TABLE_CONSTRAINT_CATEGORIES = Set.of(
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            EntityCategory.CHECK_CONSTRAINTS);
    /**
     * Constraint categories to populate under external tables
     */
    private static final Set<EntityCategory> EXTERNAL_TABLE_CONSTRAINT_CATEGORIES = Set.of(
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY);
    /**
     * Constraint categories to populate under views
     */
    private static final Set<EntityCategory> VIEW_CONSTRAINT_CATEGORIES = Set.of(
            EntityCategory.PRIMARY_KEYS,
            EntityCategory.UNIQUE_KEYS,
            EntityCategory.FOREIGN_KEYS,
            EntityCategory.REFERENCED_BY,
            OracleEntityCategories.WITH_CHECK,
            OracleEntityCategories.WITH_READ_ONLY);

    /**
     * Produces the secondary text shown beside constraint and column nodes.
     */
    private OracleExtraTextGenerator extraTextGenerator;
    /**
     * Turns the column icon keys from the caller's supplier into tags through getExistingTag.
     */
    private OracleDbTreeTagManager tagManager;

    /**
     * Uses the external-table set when parentCategory is one of EXTERNAL_TABLE_CATEGORIES, and the
     * table set otherwise. A plain table therefore always gets five entries back (primary key,
     * unique, foreign, referenced-by, check), and an external table gets four, whether or not the
     * Try failed.
     */
    public NodeBuilder[] tableConstraints(EntityCategory parentCategory,
                                          List<OracleColumn> columns,
                                          Try<OracleTableConstraints> tryConstraints,
                                          Function<DbObjectName, ColumnIconKey> columnTagSupplier,
                                          boolean areColumnsModifiable,
                                          TreePath parentTreePath) {
        return constraints(parentCategory, columns, tryConstraints, columnTagSupplier,
                areColumnsModifiable, parentTreePath,
                parentCategory.is(EntityCategory.EXTERNAL_TABLE_CATEGORIES)
                        ? EXTERNAL_TABLE_CONSTRAINT_CATEGORIES
                        : TABLE_CONSTRAINT_CATEGORIES);
    }

    /**
     * Always uses the view set, whatever parentCategory is, so the result always has six entries:
     * primary key, unique, foreign, referenced-by, WITH CHECK and WITH READ ONLY.
     */
    public NodeBuilder[] viewConstraints(EntityCategory parentCategory,
                                         List<OracleColumn> columns,
                                         Try<OracleTableConstraints> tryConstraints,
                                         Function<DbObjectName, ColumnIconKey> columnTagSupplier,
                                         boolean areColumnsModifiable,
                                         TreePath parentTreePath) {
        return constraints(parentCategory, columns, tryConstraints, columnTagSupplier,
                areColumnsModifiable, parentTreePath, VIEW_CONSTRAINT_CATEGORIES);
    }

    /**
     * For each supported category exactly one of peek (on success) or onFailure (on failure) runs,
     * so each category adds exactly one element. On failure the same exception becomes one error
     * group per category, each attached to parentCategory and shown without a count.
     */
    private NodeBuilder[] constraints(EntityCategory parentCategory,
                                      List<OracleColumn> columns,
                                      Try<OracleTableConstraints> tryConstraints,
                                      Function<DbObjectName, ColumnIconKey> columnTagSupplier,
                                      boolean areColumnsModifiable,
                                      TreePath parentTreePath,
                                      Set<EntityCategory> supportedConstraints) {
        // Filled in the order primary key, unique, foreign, referenced-by, check, with check, read
        // only. The returned array keeps this order no matter how the category set was built.
        final var categoryNodes = new ArrayList<NodeBuilder>();

        // A primary key is added as a single node rather than inside a counted group. Its entry is
        // whatever primaryKey() returns, which is null when the constraints hold no primary key.
        if (supportedConstraints.contains(EntityCategory.PRIMARY_KEYS)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(primaryKey(columns, constraints.primaryKey(),
                            columnTagSupplier, areColumnsModifiable, parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            EntityCategory.PRIMARY_KEYS, parentCategory, e)));
        }

        // Each of the following blocks wraps its constraints in a counted group, so an empty list
        // still yields a group, with zero children.
        if (supportedConstraints.contains(EntityCategory.UNIQUE_KEYS)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(uniqueKeys(columns, constraints.uniqueKeys(),
                            columnTagSupplier, areColumnsModifiable, parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            EntityCategory.UNIQUE_KEYS, parentCategory, e)));
        }

        if (supportedConstraints.contains(EntityCategory.FOREIGN_KEYS)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(foreignKeys(columns, constraints.foreignKeys(),
                            columnTagSupplier, areColumnsModifiable, parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            EntityCategory.FOREIGN_KEYS, parentCategory, e)));
        }

        if (supportedConstraints.contains(EntityCategory.REFERENCED_BY)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(referencedBys(columns, constraints.referencedBys(),
                            columnTagSupplier, areColumnsModifiable, parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            EntityCategory.REFERENCED_BY, parentCategory, e)));
        }

        if (supportedConstraints.contains(EntityCategory.CHECK_CONSTRAINTS)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(checkConstraints(columns, constraints.checkConstraints(),
                            columnTagSupplier, areColumnsModifiable, parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            EntityCategory.CHECK_CONSTRAINTS, parentCategory, e)));
        }

        // WITH CHECK and WITH READ ONLY are single nodes like the primary key, and their builders
        // also return null when the constraint is absent.
        if (supportedConstraints.contains(OracleEntityCategories.WITH_CHECK)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(withCheck(constraints.withCheck(),
                            parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            OracleEntityCategories.WITH_CHECK, parentCategory, e)));
        }

        if (supportedConstraints.contains(OracleEntityCategories.WITH_READ_ONLY)) {
            tryConstraints
                    .peek(constraints -> categoryNodes.add(withReadOnly(constraints.withReadOnly(),
                            parentTreePath)))
                    .onFailure(e -> categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                            OracleEntityCategories.WITH_READ_ONLY, parentCategory, e)));
        }

        // The array length equals the number of supported categories: 5, 4 or 6 for the three sets
        // above.
        return categoryNodes.toArray(NodeBuilder[]::new);
    }

    /**
     * Returns null when there is no primary key. Otherwise the node's children are one column node
     * per key column, in key order, followed by a collapsed "Characteristics" group.
     */
    private NodeBuilder primaryKey(List<OracleColumn> columns,
                                   OraclePrimaryKey primaryKey,
                                   Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                   boolean areColumnsModifiable,
                                   TreePath parentTreePath) {
        if (primaryKey == null) {
            return null;
        }

        // Column nodes and the characteristics hang off this path, so it must be built before the
        // loop.
        final var pkTreePath = appendOracleTreePath(parentTreePath, primaryKey);
        final var pkNode = DbObjectNode.builder()
                .dbObject(primaryKey)
                .extraText(extraTextGenerator.getPrimaryKeyExtraText(primaryKey))
                .extraTagKeys(getPrimaryKeyExtraTagKeys(primaryKey))
                .treePath(pkTreePath)
                .build();

        // The loop index is passed as the column's position within the key. For example, the
        // second column of a two-column key gets position 1 in its tree path.
        for (int i = 0; i < primaryKey.getColumns().size(); i++) {
            final var columnName = primaryKey.getColumns().get(i);
            // Resolves each column name stored on the key to the full column object among the
            // owning object's columns, passing the key's fqn along.
            pkNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, primaryKey.getFqn()),
                    columnTagKeySupplier, areColumnsModifiable, pkTreePath));
        }

        // The schema name read from the key's path is what buildConstraintCharacteristics compares
        // with the index owner, to decide whether the owner is printed.
        pkNode.add(buildConstraintCharacteristics(primaryKey.getProperties(), primaryKey.getCategory(),
                pkTreePath.getObjectNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)));

        return pkNode;
    }

    /**
     * Builds one node per unique key and wraps them in a group that shows the count, parented to
     * the category of the object being expanded.
     */
    private NodeBuilder uniqueKeys(List<OracleColumn> columns,
                                   List<OracleUniqueKey> uniqueKeys,
                                   Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                   boolean areColumnsModifiable,
                                   TreePath parentTreePath) {
        return GroupNode.withParentGroupWithCount(EntityCategory.UNIQUE_KEYS, parentTreePath.getCategory(),
                uniqueKeys.stream()
                        .map(uq -> uniqueKey(columns, uq, columnTagKeySupplier, areColumnsModifiable, parentTreePath))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Same layout as primaryKey, but without a null check because each element comes from the list
     * in uniqueKeys.
     */
    private NodeBuilder uniqueKey(List<OracleColumn> columns,
                                  OracleUniqueKey uniqueKey,
                                  Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                  boolean areColumnsModifiable,
                                  TreePath parentTreePath) {
        final var uqTreePath = appendOracleTreePath(parentTreePath, uniqueKey);
        final var uqNode = DbObjectNode.builder()
                .dbObject(uniqueKey)
                .extraText(extraTextGenerator.getUniqueKeyExtraText(uniqueKey))
                .extraTagKeys(getUniqueKeyExtraTagKeys(uniqueKey))
                .treePath(uqTreePath)
                .build();

        for (int i = 0; i < uniqueKey.getColumns().size(); i++) {
            final var columnName = uniqueKey.getColumns().get(i);
            uqNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, uniqueKey.getFqn()),
                    columnTagKeySupplier, areColumnsModifiable, uqTreePath));
        }

        uqNode.add(buildConstraintCharacteristics(uniqueKey.getProperties(), uniqueKey.getCategory(),
                uqTreePath.getObjectNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)));

        return uqNode;
    }

    /**
     * Builds one node per foreign key, wrapped in a counted group under the owning object's
     * category.
     */
    private NodeBuilder foreignKeys(List<OracleColumn> columns,
                                    List<OracleForeignKey> foreignKeys,
                                    Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                    boolean areColumnsModifiable,
                                    TreePath parentTreePath) {
        return GroupNode.withParentGroupWithCount(EntityCategory.FOREIGN_KEYS, parentTreePath.getCategory(),
                foreignKeys.stream()
                        .map(fk -> foreignKey(columns, fk, columnTagKeySupplier, areColumnsModifiable, parentTreePath))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Column children are labelled "local -> referenced", pairing the i-th key column with the
     * i-th referenced column. For example, [DEPT_ID] referencing [ID] gives "DEPT_ID -> ID". The
     * referenced-column list must therefore be at least as long as the key's column list, or
     * get(i) throws IndexOutOfBoundsException.
     */
    private NodeBuilder foreignKey(List<OracleColumn> columns,
                                   OracleForeignKey foreignKey,
                                   Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                   boolean areColumnsModifiable,
                                   TreePath parentTreePath) {
        final var fkTreePath = appendOracleTreePath(parentTreePath, foreignKey);
        final var fkNode = DbObjectNode.builder()
                .dbObject(foreignKey)
                .extraText(extraTextGenerator.getForeignKeyExtraText(foreignKey))
                .extraTagKeys(getForeignKeyExtraTagKeys(foreignKey))
                .canNavigate(isOtherTableReference(foreignKey))
                .treePath(fkTreePath)
                .build();

        for (int i = 0; i < foreignKey.getColumns().size(); i++) {
            final var column = getColumnForName(foreignKey.getColumns().get(i), columns, foreignKey.getFqn());
            // Unlike constraintColumnNode, this sets explicit text for the arrow label, while
            // extra text, tag, extra tag keys and position-based path are derived the same way.
            var fkColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndExtraTagKeysAndSqlFqn(
                    column,
                    String.format("%s -> %s", column.getName(), foreignKey.getReferencedColumns().get(i).getName()),
                    extraTextGenerator.getColumnExtraText(column),
                    tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                    getColumnExtraTagKeys(column, areColumnsModifiable, fkTreePath),
                    appendOracleTreePath(fkTreePath, column, i));
            fkNode.add(fkColumnNode);
        }

        // Uses the foreign-key characteristics, which add referenced table, referenced constraint
        // and delete rule before the common rows.
        fkNode.add(buildForeignKeyCharacteristics(foreignKey));

        return fkNode;
    }

    /**
     * The key's parent fqn is the table that owns the key. Comparing it with the referenced
     * table's fqn gives false exactly for self-references.
     */
    private static boolean isOtherTableReference(OracleForeignKey foreignKey) {
        return !foreignKey.getFqn().getParentFqnOrThrow().equals(foreignKey.getReferencedTableFqn());
    }

    /**
     * Same test from the other side: the constraint's parent is compared with the table holding
     * the referencing key.
     */
    private static boolean isOtherTableReference(OracleReferencedBy referencedBy) {
        return !referencedBy.getFqn().getParentFqnOrThrow().equals(referencedBy.getReferencedByTableFqn());
    }

    /**
     * Builds one node per incoming reference, wrapped in a counted group under the owning object's
     * category.
     */
    private NodeBuilder referencedBys(List<OracleColumn> columns,
                                      List<OracleReferencedBy> referencedBys,
                                      Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                      boolean areColumnsModifiable,
                                      TreePath parentTreePath) {
        return GroupNode.withParentGroupWithCount(EntityCategory.REFERENCED_BY, parentTreePath.getCategory(),
                referencedBys.stream()
                        .map(refBy -> referencedBy(columns, refBy, columnTagKeySupplier, areColumnsModifiable,
                                parentTreePath))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Mirrors foreignKey but looks back at the referencing table. Each label is "local <-
     * referencing", pairing the i-th local column with the i-th referencing column, so the
     * referencing list must be at least as long as the local one.
     */
    private NodeBuilder referencedBy(List<OracleColumn> columns,
                                     OracleReferencedBy referencedBy,
                                     Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                     boolean areColumnsModifiable,
                                     TreePath parentTreePath) {
        // Unlike the other constraints, the referencing table's fqn is also passed into the path.
        final var refByTreePath = appendOracleTreePath(parentTreePath, referencedBy,
                referencedBy.getReferencedByTableFqn());

        final var refByNode = DbObjectNode.builder()
                .dbObject(referencedBy)
                .extraText(extraTextGenerator.getReferencedByExtraText(referencedBy))
                .extraTagKeys(getReferencedByExtraTagKeys(referencedBy))
                .canNavigate(isOtherTableReference(referencedBy))
                .treePath(refByTreePath)
                .build();

        for (int i = 0; i < referencedBy.getColumns().size(); i++) {
            final var column = getColumnForName(referencedBy.getColumns().get(i), columns, referencedBy.getFqn());
            var refByColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndExtraTagKeysAndSqlFqn(
                    column,
                    String.format("%s <- %s", column.getName(), referencedBy.getReferencedByColumns().get(i).getName()),
                    extraTextGenerator.getColumnExtraText(column),
                    tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                    getColumnExtraTagKeys(column, areColumnsModifiable, refByTreePath),
                    appendOracleTreePath(refByTreePath, column, i));
            refByNode.add(refByColumnNode);
        }

        // Characteristics here describe the referencing key: its referenced constraint, its delete
        // rule and the referencing table's path.
        refByNode.add(buildReferencedByCharacteristics(referencedBy));

        return refByNode;
    }

    /**
     * Builds one node per check constraint, wrapped in a counted group under the owning object's
     * category.
     */
    private NodeBuilder checkConstraints(List<OracleColumn> columns,
                                         List<OracleCheckConstraint> checkConstraints,
                                         Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                         boolean areColumnsModifiable,
                                         TreePath parentTreePath) {
        return GroupNode.withParentGroupWithCount(EntityCategory.CHECK_CONSTRAINTS, parentTreePath.getCategory(),
                checkConstraints.stream()
                        .map(chk -> checkConstraint(columns, chk, columnTagKeySupplier, areColumnsModifiable,
                                parentTreePath))
                        .toArray(NodeBuilder[]::new));
    }

    /**
     * Shows the check definition as the node's tooltip and again as a "Definition" row in its
     * characteristics. Its column children are plain column nodes without arrow labels.
     */
    private NodeBuilder checkConstraint(List<OracleColumn> columns,
                                        OracleCheckConstraint checkConstraint,
                                        Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                        boolean areColumnsModifiable,
                                        TreePath parentTreePath) {
        final var chkTreePath = appendOracleTreePath(parentTreePath, checkConstraint);
        final var chkNode = DbObjectNode.builder()
                .dbObject(checkConstraint)
                .extraText(extraTextGenerator.getCheckConstraintExtraText(checkConstraint))
                .extraTagKeys(getCheckConstraintExtraTagKeys(checkConstraint))
                .treePath(chkTreePath)
                .tooltip(checkConstraint.getDefinition())
                .build();

        for (int i = 0; i < checkConstraint.getColumns().size(); i++) {
            final var columnName = checkConstraint.getColumns().get(i);
            chkNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, checkConstraint.getFqn()),
                    columnTagKeySupplier, areColumnsModifiable, chkTreePath));
        }

        chkNode.add(buildCheckConstraintCharacteristics(checkConstraint));

        return chkNode;
    }

    /**
     * Returns null when the view has no WITH CHECK option. Otherwise it builds a node with the
     * category name as extra text, and its only child is a characteristics group. There are no
     * column children.
     */
    private NodeBuilder withCheck(OracleWithCheck withCheck, TreePath parentTreePath) {
        if (withCheck == null) {
            return null;
        }

        final var withCheckTreePath = appendOracleTreePath(parentTreePath, withCheck);
        var withCheckNode = DbObjectNode.builder()
                .dbObject(withCheck)
                .extraText(OracleEntityCategories.WITH_CHECK.getName())
                .treePath(withCheckTreePath)
                .build();

        // This group is expanded by default, unlike the other characteristics groups. The schema
        // name is taken from the constraint's own fqn instead of its tree path.
        withCheckNode.add(buildConstraintCharacteristicsExpandedByDefault(withCheck.getProperties(),
                withCheck.getCategory(),
                withCheck.getFqn().getObjectNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)));

        return withCheckNode;
    }

    /**
     * Same shape as withCheck, for the WITH READ ONLY option: null gives null, otherwise a node
     * with an expanded characteristics group and no column children.
     */
    private NodeBuilder withReadOnly(OracleWithReadOnly withReadOnly, TreePath parentTreePath) {
        if (withReadOnly == null) {
            return null;
        }

        final var withReadOnlyTreePath = appendOracleTreePath(parentTreePath, withReadOnly);
        var withReadOnlyNode = DbObjectNode.builder()
                .dbObject(withReadOnly)
                .extraText(OracleEntityCategories.WITH_READ_ONLY.getName())
                .treePath(withReadOnlyTreePath)
                .build();

        withReadOnlyNode.add(buildConstraintCharacteristicsExpandedByDefault(withReadOnly.getProperties(),
                withReadOnly.getCategory(),
                withReadOnly.getFqn().getObjectNameOrThrow(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)));

        return withReadOnlyNode;
    }

    /**
     * Shared by primary key, unique key and check constraint nodes. The position becomes part of
     * the column's tree path under the constraint, so column 0 and column 1 of a composite key get
     * different paths.
     */
    private DbObjectNode constraintColumnNode(int positionInConstraint,
                                              OracleColumn column,
                                              Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
                                              boolean isColumnModifiable,
                                              TreePath parentTreePath) {
        return DbObjectNode.withExtraTextAndCategoryTagAndExtraTagKeys(column,
                extraTextGenerator.getColumnExtraText(column),
                tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                getColumnExtraTagKeys(column, isColumnModifiable, parentTreePath),
                appendOracleTreePath(parentTreePath, column, positionInConstraint));
    }

    /**
     * Tables and materialized views give rename, drop and "OracleConstraint". Views and external
     * tables give drop only, and any other parent gives none. For example, a primary key on a view
     * yields [DROPPABLE].
     */
    private static List<Object> getPrimaryKeyExtraTagKeys(OraclePrimaryKey primaryKey) {
        var parentCategory = primaryKey.getFqn().getParentCategoryOrThrow();
        if (parentCategory.is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return List.of(RENAMABLE, DROPPABLE, "OracleConstraint");
        } else if (parentCategory.is(EntityCategory.VIEWS, EntityCategory.EXTERNAL_TABLES)) {
            return List.of(DROPPABLE);
        } else if (parentCategory.is(EntityCategory.MATERIALIZED_VIEWS)) {
            return List.of(RENAMABLE);
        }
        return List.of();
    }

    /**
     * Same outcome as for primary keys: three keys for tables and materialized views, drop only
     * for views and external tables, nothing otherwise.
     */
    private static List<Object> getUniqueKeyExtraTagKeys(OracleUniqueKey uniqueKey) {
        var parentCategory = uniqueKey.getFqn().getParentCategoryOrThrow();
        if (parentCategory.is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return List.of(RENAMABLE, DROPPABLE, "OracleConstraint");
        } else if (parentCategory.is(EntityCategory.VIEWS, EntityCategory.EXTERNAL_TABLES)) {
            return List.of(DROPPABLE);
        }
        return List.of();
    }

    /**
     * For a key on a table or materialized view, "OracleConstraint" is left out when the
     * referenced object is a view, system view, external table or system external table. For
     * example, a key on EMP referencing a view yields [RENAMABLE, DROPPABLE].
     */
    private static List<Object> getForeignKeyExtraTagKeys(OracleForeignKey foreignKey) {
        var parentCategory = foreignKey.getFqn().getParentCategoryOrThrow();
        if (parentCategory.is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return foreignKey.getReferencedTableFqn().isObject(
                    EntityCategory.VIEWS,
                    EntityCategory.SYSTEM_VIEWS,
                    EntityCategory.EXTERNAL_TABLES,
                    EntityCategory.SYSTEM_EXTERNAL_TABLES)
                    ? List.of(RENAMABLE, DROPPABLE)
                    : List.of(RENAMABLE, DROPPABLE, "OracleConstraint");
        } else if (parentCategory.is(EntityCategory.VIEWS, EntityCategory.EXTERNAL_TABLES)) {
            return List.of(DROPPABLE);
        }
        return List.of();
    }

    /**
     * The category tested first is that of the referencing table, since the referencing key is
     * what a rename or drop would act on. "OracleConstraint" is then left out when the object
     * being expanded is a view, system view, external table or system external table.
     */
    private static List<Object> getReferencedByExtraTagKeys(OracleReferencedBy referencedBy) {
        var parentCategory = referencedBy.getReferencedByTableFqn().getCategoryOrThrow();
        if (parentCategory.is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return referencedBy.getFqn().getParentCategoryOrThrow().is(
                    EntityCategory.VIEWS,
                    EntityCategory.SYSTEM_VIEWS,
                    EntityCategory.EXTERNAL_TABLES,
                    EntityCategory.SYSTEM_EXTERNAL_TABLES)
                    ? List.of(RENAMABLE, DROPPABLE)
                    : List.of(RENAMABLE, DROPPABLE, "OracleConstraint");
        } else if (parentCategory.is(EntityCategory.EXTERNAL_TABLES, EntityCategory.VIEWS)) {
            return List.of(DROPPABLE);
        }
        return List.of();
    }

    /**
     * Only check constraints on tables and materialized views get action keys. Any other parent
     * yields an empty list.
     */
    private static List<Object> getCheckConstraintExtraTagKeys(OracleCheckConstraint checkConstraint) {
        var parentCategory = checkConstraint.getFqn().getParentCategoryOrThrow();
        if (parentCategory.is(EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS)) {
            return List.of(RENAMABLE, DROPPABLE, "OracleConstraint");
        }
        return List.of();
    }

    /**
     * Adds three rows before the common ones. The referenced table's fqn is shortened by
     * excludeCommonPath against the key's own fqn, then turned into a dotted path. The grandparent
     * object name of the key's fqn is passed in as the schema name.
     */
    private GroupNode buildForeignKeyCharacteristics(OracleForeignKey foreignKey) {
        return GroupNode.withParentGroupWithoutCount("Characteristics", EntityCategory.FOREIGN_KEYS)
                .add(kv("Referenced table",
                        fqnToPath(foreignKey.getReferencedTableFqn().excludeCommonPath(foreignKey.getFqn()))),
                        kv("Referenced constraint", foreignKey.getProperties().getReferencedConstraintName()),
                        kv("On delete", toUi(foreignKey.getProperties().getDeleteRule())))
                .add(buildConstraintCharacteristics(foreignKey.getProperties(),
                        foreignKey.getFqn().getGrandParentObjectNameOrThrow()));
    }

    /**
     * Same rows as for a foreign key, except that the path shown is the referencing table's,
     * shortened against this constraint's fqn.
     */
    private GroupNode buildReferencedByCharacteristics(OracleReferencedBy referencedBy) {
        return GroupNode.withParentGroupWithoutCount("Characteristics", EntityCategory.REFERENCED_BY)
                .add(kv("Referenced by table",
                        fqnToPath(referencedBy.getReferencedByTableFqn().excludeCommonPath(referencedBy.getFqn()))),
                        kv("Referenced constraint", referencedBy.getProperties().getReferencedConstraintName()),
                        kv("On delete", toUi(referencedBy.getProperties().getDeleteRule())))
                .add(buildConstraintCharacteristics(referencedBy.getProperties(),
                        referencedBy.getFqn().getGrandParentObjectNameOrThrow()));
    }

    /**
     * Puts the "Definition" row first, then the common rows, using the grandparent object name of
     * the fqn as the schema name.
     */
    private GroupNode buildCheckConstraintCharacteristics(OracleCheckConstraint checkConstraint) {
        return GroupNode.withParentGroupWithoutCount("Characteristics", EntityCategory.CHECK_CONSTRAINTS)
                .add(kv("Definition", checkConstraint.getProperties().getDefinition()))
                .add(buildConstraintCharacteristics(checkConstraint.getProperties(),
                        checkConstraint.getFqn().getGrandParentObjectNameOrThrow()));
    }

    /**
     * Wraps the common rows in a collapsed "Characteristics" group under the given constraint
     * category.
     */
    private GroupNode buildConstraintCharacteristics(OracleConstraintProperties props, EntityCategory keyCategory, DbObjectName schemaName) {
        return GroupNode.withParentGroupWithoutCount("Characteristics", keyCategory)
                .add(buildConstraintCharacteristics(props, schemaName));
    }

    /**
     * Same as the collapsed variant except the group opens expanded. It is used only for WITH
     * CHECK and WITH READ ONLY.
     */
    private GroupNode buildConstraintCharacteristicsExpandedByDefault(OracleConstraintProperties props, EntityCategory keyCategory, DbObjectName schemaName) {
        return GroupNode.withParentGroupExpandedByDefaultWithoutCount("Characteristics", keyCategory)
                .add(buildConstraintCharacteristics(props, schemaName));
    }

    /**
     * The rows always come in this fixed order, and each row takes its value as returned, so a
     * null property yields a row with a null value. The "Index" row appears only for properties
     * that carry an index.
     */
    private NodeBuilder[] buildConstraintCharacteristics(OracleConstraintProperties props, DbObjectName schemaName) {
        final var result = new ArrayList<NodeBuilder>();
        result.add(kv("Status", toUi(props.getStatus())));
        result.add(kv("Last status change", props.getLastChange()));
        result.add(kv("Deferrable", props.getDefferable()));
        result.add(kv("Validated", props.getValidated()));
        result.add(kv("Relied on in query rewrite", props.getRely()));
        result.add(kv("Invalid", props.getInvalid()));
        // When the index owner equals the schema, null is passed in its place. For example, schema
        // HR with owner HR hands only the index name to joinIfNotBlank, while owner APP hands both
        // APP and the index name, joined with ".".
        if (props instanceof OracleIndexedConstraintProperties indexedProps) {
            // The index owner is shown only when it differs from the constraint's schema
            result.add(kv("Index", joinIfNotBlank(".", schemaName.equals(indexedProps.getIndexOwnerName())
                    ? null
                    : indexedProps.getIndexOwnerName(), indexedProps.getIndexName())));
        }
        result.add(kv("Generated name", props.isNameGenerated()));
        return result.toArray(NodeBuilder[]::new);
    }

    /**
     * A null status maps to null. The switch expression covers each enum constant, so adding one
     * to OracleConstraintStatus requires a new case here.
     */
    private String toUi(OracleConstraintStatus status) {
        if (status == null) {
            return null;
        }
        return switch (status) {
            case ENABLED -> "Enabled";
            case DISABLED -> "Disabled";
        };
    }

    /**
     * Maps the three delete rules to display text, and null maps to null so the "On delete" row
     * gets no value.
     */
    private static String toUi(OracleForeignKeyDeleteRule rule) {
        if (rule == null) {
            return null;
        }
        return switch (rule) {
            case CASCADE -> "Cascade";
            case SET_NULL -> "Set null";
            case NO_ACTION -> "No action";
        };
    }

    /**
     * Joins the fqn's component names with dots. For example, components HR and EMP give "HR.EMP",
     * and an empty fqn gives "" without streaming.
     */
    private static String fqnToPath(DbObjectFqn fqn) {
        if (fqn.isEmpty()) {
            return "";
        }
        return fqn.getComponents().stream()
                .map(FqnComponent::getName)
                .collect(Collectors.joining("."));
    }

    /**
     * The names listed here match the constructor parameters in order, as java.beans expects, so
     * tooling that reads ConstructorProperties can map properties to arguments.
     */
    @ConstructorProperties({"extraTextGenerator", "tagManager"})
    public OracleConstraintViewBuilderHelper(final OracleExtraTextGenerator extraTextGenerator, final OracleDbTreeTagManager tagManager) {
        this.extraTextGenerator = extraTextGenerator;
        this.tagManager = tagManager;
    }
}
