/*
 * Turns a table's constraint metadata into tree nodes for a database browser. constraints takes
 * each constraint kind wrapped in a Try, and for every kind listed in supportedConstraints adds
 * either the built node or an error group. Each constraint node holds one child per constrained
 * column, resolved against the table's column list, followed by one or two Characteristics groups
 * built from the constraint's properties. Tree paths are built top down: a constraint's path
 * extends the caller's parent path, and each column path extends its constraint's path with the
 * column's position. The tag manager and extra-text generator decorate nodes, and the option set
 * decides how Deferrable entries are passed to kv.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper.constraint;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.model.ColumnUtil.getColumnForName;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformCheckConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformExcludeConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;

import io.vavr.control.Try;
import lombok.AllArgsConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

/**
 * Lombok generates one constructor taking the four fields in declaration order, and all four
 * fields are final.
 */
@AllArgsConstructor
public class PostgresPlatformConstraintViewBuilderHelper {

    /**
     * Supplies the existing tag for a column's icon key, and every column node built here gets
     * one.
     */
    private final BaseDbTreeTagManager tagManager;
    /**
     * Supplies the secondary text beside constraint and column nodes, with one method per
     * constraint kind plus one for columns.
     */
    private final BaseExtraTextGenerator extraTextGenerator;
    /**
     * Display options, read only through showDeferrable.
     */
    private final Set<PostgresPlatformConstraintViewBuilderOption> options;
    /**
     * Maps an FQN to a tree path. Every builder uses this field except referencedBy, which takes
     * the mapper passed as the constraints argument of the same name.
     */
    private final Function<DbObjectFqn, TreePath> mapFqnToTreePath;

    /**
     * Builds category nodes in a fixed order: primary key, foreign keys, referenced by, unique
     * keys, checks, excludes. Kinds missing from supportedConstraints are skipped entirely. A
     * successful Try adds the built node. A failed Try adds a count-less error group holding the
     * exception under the table's category, so one failed lookup still leaves the other kinds in
     * the list. The mapFqnToTreePath argument reaches only referencedBy.
     */
    public <C extends Column> List<NodeBuilder> constraints(
        DbObject table,
        List<C> columns,
        Function<DbObjectName, ColumnIconKey> columnTagSupplier,
        Try<PostgresPlatformPrimaryKey> tryPrimaryKey,
        Try<List<PostgresPlatformForeignKey>> tryForeignKeys,
        Try<List<PostgresPlatformReferencedBy>> tryReferencedBys,
        Try<List<PostgresPlatformUniqueKey>> tryUniqueKeys,
        Try<List<PostgresPlatformCheckConstraint>> tryCheckConstraints,
        Try<List<PostgresPlatformExcludeConstraint>> tryExcludeConstraints,
        Function<DbObjectFqn, TreePath> mapFqnToTreePath,
        Set<PostgresPlatformConstraintType> supportedConstraints,
        TreePath parentTreePath) {

        var categoryNodes = new ArrayList<NodeBuilder>();

        // A primary key yields a single node rather than a group. If the Try succeeds holding
        // null, primaryKey returns null and that null is added to the list as is.
        if (supportedConstraints.contains(PostgresPlatformConstraintType.PRIMARY_KEY)) {
            tryPrimaryKey
                .peek(primaryKey -> categoryNodes.add(
                    primaryKey(
                        columns,
                        primaryKey,
                        columnTagSupplier,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.PRIMARY_KEYS, table.getCategory(), e)));
        }

        if (supportedConstraints.contains(PostgresPlatformConstraintType.FOREIGN_KEY)) {
            tryForeignKeys
                .peek(foreignKeys -> categoryNodes.add(
                    references(
                        table,
                        columns,
                        foreignKeys,
                        columnTagSupplier,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.FOREIGN_KEYS, table.getCategory(), e)));
        }

        if (supportedConstraints.contains(PostgresPlatformConstraintType.REFERENCED_BY)) {
            tryReferencedBys
                .peek(referencedBys -> categoryNodes.add(
                    referencedBy(
                        table,
                        columns,
                        referencedBys,
                        columnTagSupplier,
                        mapFqnToTreePath,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.REFERENCED_BY, table.getCategory(), e)));
        }

        if (supportedConstraints.contains(PostgresPlatformConstraintType.UNIQUE_KEY)) {
            tryUniqueKeys
                .peek(uniqueKeys -> categoryNodes.add(
                    uniqueKeys(
                        table,
                        columns,
                        uniqueKeys,
                        columnTagSupplier,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.UNIQUE_KEYS, table.getCategory(), e)));
        }

        if (supportedConstraints.contains(PostgresPlatformConstraintType.CHECK)) {
            tryCheckConstraints
                .peek(checkConstraints -> categoryNodes.add(
                    checkConstraints(
                        table,
                        columns,
                        checkConstraints,
                        columnTagSupplier,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.CHECK_CONSTRAINTS, table.getCategory(), e)));
        }

        if (supportedConstraints.contains(PostgresPlatformConstraintType.EXCLUDE)) {
            tryExcludeConstraints
                .peek(excludeConstraints -> categoryNodes.add(
                    excludeConstraints(
                        table,
                        columns,
                        excludeConstraints,
                        columnTagSupplier,
                        parentTreePath)))
                .onFailure(e -> categoryNodes.add(
                    GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.EXCLUDE_CONSTRAINTS, table.getCategory(), e)));
        }

        // Empty when supportedConstraints names none of the six kinds.
        return categoryNodes;
    }

    /**
     * Used for primary and unique keys. The result always starts with a Characteristics group
     * (description and deferrable), followed by an IndexCharacteristics group only when the
     * backing index has a tablespace or storage parameters.
     */
    private List<GroupNode> buildIndexedKeyCharacteristics(PostgresPlatformIndexedConstraintProperties keyProps, EntityCategory keyCategory) {
        final var nodes = new ArrayList<GroupNode>();
        nodes.add(
            GroupNode.withParentGroupWithoutCount(
                "Characteristics", keyCategory,
                kv("Description", keyProps.getDescription()),
                kv("Deferrable", keyProps.getDeferrable(), showDeferrable())
            )
        );
        buildIndexedKeyIndexCharacteristics(keyProps.getIndexProperties(), keyCategory).ifPresent(nodes::add);
        return nodes;
    }

    /**
     * Returns empty when the index has neither a tablespace nor storage parameters. Example:
     * tablespace null and storage parameters [fillfactor=70] give a group with only a
     * StorageParameters subgroup holding one entry keyed fillfactor, while a tablespace with no
     * parameters gives only a Tablespace entry.
     */
    private static Optional<GroupNode> buildIndexedKeyIndexCharacteristics(PostgresPlatformConstraintIndexProperties indexProps, EntityCategory keyCategory) {
        if (indexProps.getTableSpace() != null ||
            !indexProps.getStorageParameters().isEmpty()) {
            
            var groupNode = GroupNode.withParentGroupWithoutCount("IndexCharacteristics", keyCategory);
            if (indexProps.getTableSpace() != null) {
                groupNode.add(
                    kv("Tablespace", indexProps.getTableSpace().getName())
                );
            }
            if (!indexProps.getStorageParameters().isEmpty()) {
                // Each storage parameter becomes one key-value node, with its key converted by
                // toString and its value passed unchanged.
                groupNode.add(
                    GroupNode.withParentGroupWithoutCount("StorageParameters", keyCategory,
                        indexProps.getStorageParameters()
                            .stream()
                            .map(keyValue ->
                                kv(keyValue.key().toString(), keyValue.value())
                            ).toArray(NodeBuilder[]::new)
                    )
                );
            }
            return Optional.of(groupNode);
        }
        return Optional.empty();
    }

    /**
     * The getParentObjectNameOrThrow and getNameOrThrow calls require the referenced table's FQN
     * to carry both a schema name and a table name. The Deferrable entry gets showDeferrable() as
     * its third kv argument, as in every Characteristics group here.
     */
    private GroupNode buildForeignKeyCharacteristics(PostgresPlatformForeignKey foreignKey) {
        PostgresPlatformForeignKeyProperties props = foreignKey.getProperties();
        return GroupNode.withParentGroupWithoutCount(
            "Characteristics", foreignKey.getCategory(),
            kv("Description", props.getDescription()),
            kv("Referenced schema", foreignKey.getReferencedTableFqn().getParentObjectNameOrThrow().getName()),
            kv("Referenced table", foreignKey.getReferencedTableFqn().getNameOrThrow()),
            kv("On update", props.getActions().getOnUpdate()),
            kv("On delete", props.getActions().getOnDelete()),
            kv("Match type", props.getMatchType()),
            kv("Deferrable", props.getDeferrable(), showDeferrable())
        );
    }

    /**
     * Mirrors buildForeignKeyCharacteristics from the other side. Schema and table come from the
     * referencing table's FQN, while actions, match type and deferrability come from the same
     * foreign-key properties type.
     */
    private GroupNode buildReferencedByCharacteristics(PostgresPlatformReferencedBy referencedBy) {
        PostgresPlatformForeignKeyProperties props = referencedBy.getProperties();
        return GroupNode.withParentGroupWithoutCount("Characteristics", referencedBy.getCategory(),
                kv("Description", props.getDescription()),
                kv("Referenced by schema", referencedBy.getReferencedByTableFqn().getParentObjectNameOrThrow().getName()),
                kv("Referenced by table", referencedBy.getReferencedByTableFqn().getNameOrThrow()),
                kv("On update", props.getActions().getOnUpdate()),
                kv("On delete", props.getActions().getOnDelete()),
                kv("Match type", props.getMatchType()),
                kv("Deferrable", props.getDeferrable(), showDeferrable())
        );
    }

    /**
     * Check constraints get no index group, so only description and deferrable are shown.
     */
    private GroupNode buildCheckConstraintCharacteristics(PostgresPlatformCheckConstraint checkConstraint) {
        PostgresPlatformConstraintProperties checkProps = checkConstraint.getProperties();
        return GroupNode.withParentGroupWithoutCount("Characteristics", checkConstraint.getCategory(),
            kv("Description", checkProps.getDescription()),
            kv("Deferrable", checkProps.getDeferrable(), showDeferrable())
        );
    }

    /**
     * Same layout as buildIndexedKeyCharacteristics, applied to the exclude constraint's own
     * properties and category: Characteristics first, then the optional IndexCharacteristics
     * group.
     */
    private List<GroupNode> buildExcludeConstraintCharacteristics(PostgresPlatformExcludeConstraint excludeConstraint) {
        final var nodes = new ArrayList<GroupNode>();
        PostgresPlatformIndexedConstraintProperties constraintProps = excludeConstraint.getProperties();
        nodes.add(GroupNode.withParentGroupWithoutCount("Characteristics", excludeConstraint.getCategory(),
            kv("Description", constraintProps.getDescription()),
            kv("Deferrable", constraintProps.getDeferrable(), showDeferrable())
        ));
        
        buildIndexedKeyIndexCharacteristics(constraintProps.getIndexProperties(), excludeConstraint.getCategory()).ifPresent(nodes::add);
        
        return nodes;
    }

    /**
     * Returns one constraint node, not a counted group, since a table has at most one primary key.
     * Column children come first, in key order, followed by the characteristics groups.
     */
    private <C extends Column> NodeBuilder primaryKey(List<C> columns, PostgresPlatformPrimaryKey primaryKey,
                                                      Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        if (primaryKey == null) {
            return null;
        }
        // This path extends the table-level parent path, and each column path below extends this
        // one.
        var pkTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, primaryKey, mapFqnToTreePath);
        var pkNode = DbObjectNode.withExtraText(primaryKey, extraTextGenerator.getPrimaryKeyExtraText(primaryKey), pkTreePath);
        // Position i is passed on so each column's tree path records its place in the key. For a
        // key (a, b), column b gets position 1.
        for (int i = 0; i < primaryKey.getColumns().size(); i++) {
            var columnName = primaryKey.getColumns().get(i);
            pkNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, primaryKey.getFqn()), columnTagKeySupplier, pkTreePath));
        }
        var characteristics = buildIndexedKeyCharacteristics(primaryKey.getProperties(), primaryKey.getCategory());
        characteristics.forEach(pkNode::add);
        return pkNode;
    }

    /**
     * Always returns a counted FOREIGN_KEYS group, which stays empty for an empty list. Each
     * foreign key node lists its columns as local-to-referenced pairs, then its characteristics.
     */
    private <C extends Column> NodeBuilder references(
        DbObject table, List<C> columns,
        List<PostgresPlatformForeignKey> foreignKeys, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {

        var fkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.FOREIGN_KEYS, table.getCategory());
        if (!foreignKeys.isEmpty()) {
            foreignKeys.forEach(fk -> {
                // The mapper used here is the field, not a parameter.
                var fkTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, fk, mapFqnToTreePath);
                var fkNode = DbObjectNode.builder()
                    .dbObject(fk)
                    .extraText(extraTextGenerator.getForeignKeyExtraText(fk))
                    .treePath(fkTreePath)
                    .build();
                // Local and referenced columns are paired by index, so getReferencedColumns must
                // have at least as many entries as getColumns. Example: columns [customer_id] and
                // referenced columns [id] give the text customer_id -> id at position 0.
                for (int i = 0; i < fk.getColumns().size(); i++) {
                    C column = getColumnForName(fk.getColumns().get(i), columns, fk.getFqn());
                    var fkColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndSqlFqn(
                        column,
                        String.format("%s -> %s", column.getName(), fk.getReferencedColumns().get(i).getName()),
                        extraTextGenerator.getColumnExtraText(column),
                        tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                        FqnTreePathUtil.appendTreePath(fkTreePath, column, i, mapFqnToTreePath)
                    );
                    fkNode.add(fkColumnNode);
                }
                fkNode.add(buildForeignKeyCharacteristics(fk));
                fkGroupNode.add(fkNode);
            });
        }
        return fkGroupNode;
    }

    /**
     * Same shape as references, for foreign keys in other tables that point at this one, with the
     * arrow reversed. Example: local column id and referencing column customer_id give id <-
     * customer_id.
     */
    private <C extends Column> NodeBuilder referencedBy(
        DbObject table, List<C> columns, List<PostgresPlatformReferencedBy> referencedBys,
        Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, Function<DbObjectFqn, TreePath> mapFqnToTreePath, TreePath parentTreePath) {

        var refByFkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.REFERENCED_BY, table.getCategory());
        if (!referencedBys.isEmpty()) {
            referencedBys.forEach(refBy -> {
                // This overload of appendTreePath also takes the referencing table's FQN. The
                // mapper here is the method parameter, which shadows the field.
                var refByTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, refBy, refBy.getReferencedByTableFqn(), mapFqnToTreePath);
                var refByNode = DbObjectNode.builder()
                    .dbObject(refBy)
                    .extraText(extraTextGenerator.getReferencedByExtraText(refBy))
                    .treePath(refByTreePath)
                    .build();
                for (int i = 0; i < refBy.getColumns().size(); i++) {
                    C column = getColumnForName(refBy.getColumns().get(i), columns, refBy.getFqn());
                    var refByColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndSqlFqn(
                        column,
                        String.format("%s <- %s", column.getName(), refBy.getReferencedByColumns().get(i).getName()),
                        extraTextGenerator.getColumnExtraText(column),
                        tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                        FqnTreePathUtil.appendTreePath(refByTreePath, column, i, mapFqnToTreePath)
                    );
                    refByNode.add(refByColumnNode);
                }
                refByNode.add(buildReferencedByCharacteristics(refBy));
                refByFkGroupNode.add(refByNode);
            });
        }
        return refByFkGroupNode;
    }

    /**
     * Returns a counted UNIQUE_KEYS group. Each key lists its columns in order, then the same
     * characteristics groups a primary key gets.
     */
    private <C extends Column> NodeBuilder uniqueKeys(
        DbObject table, List<C> columns, List<PostgresPlatformUniqueKey> uniqueConstraints,
        Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {

        var uqGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.UNIQUE_KEYS, table.getCategory());
        if (!uniqueConstraints.isEmpty()) {
            uniqueConstraints.forEach(uq -> {
                var uqTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, uq, mapFqnToTreePath);
                var uqNode = DbObjectNode.withExtraText(uq, extraTextGenerator.getUniqueKeyExtraText(uq), uqTreePath);
                for (int i = 0; i < uq.getColumns().size(); i++) {
                    var columnName = uq.getColumns().get(i);
                    uqNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, uq.getFqn()), columnTagKeySupplier, uqTreePath));
                }
                var characteristics = buildIndexedKeyCharacteristics(uq.getProperties(), uq.getCategory());
                characteristics.forEach(uqNode::add);
                uqGroupNode.add(uqNode);
            });
        }
        return uqGroupNode;
    }

    /**
     * Returns a counted CHECK_CONSTRAINTS group. Each check node lists the columns the model
     * reports for it, then a single Characteristics group.
     */
    private <C extends Column> NodeBuilder checkConstraints(
        DbObject table, List<C> columns, List<PostgresPlatformCheckConstraint> checkConstraints,
        Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {

        var chkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.CHECK_CONSTRAINTS, table.getCategory());
        if (!checkConstraints.isEmpty()) {
            checkConstraints.forEach(chk -> {
                var chkTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, chk, mapFqnToTreePath);
                var chkNode = DbObjectNode.withExtraText(chk, extraTextGenerator.getCheckConstraintExtraText(chk), chkTreePath);
                for (int i = 0; i < chk.getColumns().size(); i++) {
                    var columnName = chk.getColumns().get(i);
                    chkNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, chk.getFqn()), columnTagKeySupplier, chkTreePath));
                }
                chkNode.add(buildCheckConstraintCharacteristics(chk));
                chkGroupNode.add(chkNode);
            });
        }
        return chkGroupNode;
    }

    /**
     * Returns a counted EXCLUDE_CONSTRAINTS group. Each constraint node gets its columns, then
     * Characteristics and the optional IndexCharacteristics group.
     */
    private <C extends Column> NodeBuilder excludeConstraints(
        DbObject table, List<C> columns, List<PostgresPlatformExcludeConstraint> excludeConstraints,
        Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {

        var exclGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.EXCLUDE_CONSTRAINTS, table.getCategory());
        if (!excludeConstraints.isEmpty()) {
            excludeConstraints.forEach(excl -> {
                var exclTreePath = FqnTreePathUtil.appendTreePath(parentTreePath, excl, mapFqnToTreePath);
                var exclNode = DbObjectNode.withExtraText(excl, extraTextGenerator.getExcludeConstraintExtraText(excl), exclTreePath);
                for (int i = 0; i < excl.getColumns().size(); i++) {
                    var columnName = excl.getColumns().get(i);
                    exclNode.add(constraintColumnNode(i, getColumnForName(columnName, columns, excl.getFqn()), columnTagKeySupplier, exclTreePath));
                }
                var characteristics = buildExcludeConstraintCharacteristics(excl);
                characteristics.forEach(exclNode::add);
                exclGroupNode.add(exclNode);
            });
        }
        return exclGroupNode;
    }

    /**
     * Shared column child for primary, unique, check and exclude constraints. Unlike the
     * foreign-key forms it keeps the column's own text and adds no arrow. Its path extends the
     * constraint's path with the column's position in that constraint.
     */
    private DbObjectNode constraintColumnNode(int positionInConstraint, Column column, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        return DbObjectNode.withExtraTextAndCategoryTag(
            column,
            extraTextGenerator.getColumnExtraText(column),
            tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
            FqnTreePathUtil.appendTreePath(parentTreePath, column, positionInConstraint, mapFqnToTreePath)
        );
    }

    /**
     * True only when the options set contains SHOW_DEFFERABLE. It is evaluated again for each
     * Deferrable entry that is built.
     */
    private boolean showDeferrable() {
        return options.contains(PostgresPlatformConstraintViewBuilderOption.SHOW_DEFFERABLE);
    }

}
