/*
 * Builds the database-tree nodes for a table's primary key, unique keys and foreign keys. Each
 * constraint node gets extra text and a tree path under the given parent, then one child per
 * constrained column, in constraint order. Constraint columns are resolved by name against the
 * table's column list, and their tags come from the caller's icon key function through the tag
 * manager. Foreign keys also receive a Characteristics group describing the referenced table and
 * the referential actions.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.Table;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergForeignKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergPrimaryKey;
import com.quabevel.pro.platform.iceberg.core.model.constraint.IcebergUniqueKey;

import java.util.List;
import java.util.function.Function;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IcebergConstraintViewBuilderHelper {

    private final BaseDbTreeTagManager tagManager;
    private final IcebergExtraTextGenerator extraTextGenerator;

    /**
     * The primary key must not be null, because its path, text and columns are read at once.
     */
    public NodeBuilder primaryKey(List<IcebergColumn> columns, IcebergPrimaryKey primaryKey, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        TreePath pkTreePath = IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, primaryKey);
        DbObjectNode pkNode = DbObjectNode.withExtraText(primaryKey, extraTextGenerator.getPrimaryKeyExtraText(primaryKey), pkTreePath);

        // The loop index is passed so that each column's path records its position in the key,
        // which keeps the paths of columns within one constraint distinct.
        for (int i = 0; i < primaryKey.getColumns().size(); i++) {
            DbObjectName columnName = primaryKey.getColumns().get(i);
            // The constraint's FQN is passed along with the name so the lookup can relate the
            // column to the constraint that references it.
            pkNode.add(constraintColumnNode(i, ColumnUtil.getColumnForName(columnName, columns, primaryKey.getFqn()), columnTagKeySupplier, pkTreePath));
        }

        return pkNode;
    }

    /**
     * Always returns a group with a count under the table's category; with no unique keys the
     * group is empty.
     */
    public NodeBuilder uniqueKeys(Table table, List<IcebergColumn> columns, List<IcebergUniqueKey> uniqueKeys, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        var uqGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.UNIQUE_KEYS, table.getCategory());
        if (!uniqueKeys.isEmpty()) {
            uniqueKeys.forEach(uq -> {
                TreePath uqTreePath = IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, uq);
                DbObjectNode uqNode = DbObjectNode.withExtraText(uq, extraTextGenerator.getUniqueKeyExtraText(uq), uqTreePath);

                // Same per-column build as the primary key: the lookup is by name and the position
                // is carried into the path.
                for (int i = 0; i < uq.getColumns().size(); i++) {
                    DbObjectName columnName = uq.getColumns().get(i);
                    uqNode.add(constraintColumnNode(i, ColumnUtil.getColumnForName(columnName, columns, uq.getFqn()), columnTagKeySupplier, uqTreePath));
                }

                uqGroupNode.add(uqNode);
            });
        }

        return uqGroupNode;
    }

    /**
     * Foreign key column nodes show "column -> referenced column", so getReferencedColumns must
     * have at least as many entries as getColumns, matched by index.
     */
    public NodeBuilder foreignKeys(Table table, List<IcebergColumn> columns, List<IcebergForeignKey> foreignKeys, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        var fkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.FOREIGN_KEYS, table.getCategory());
        if (!foreignKeys.isEmpty()) {
            foreignKeys.forEach(fk -> {

                TreePath fkTreePath = IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, fk);
                DbObjectNode fkNode = DbObjectNode.withExtraText(fk, extraTextGenerator.getForeignKeyExtraText(fk),  fkTreePath);

                for (int i = 0; i < fk.getColumns().size(); i++) {
                    IcebergColumn column = ColumnUtil.getColumnForName(fk.getColumns().get(i), columns, fk.getFqn());
                    // For example, column customer_id at index 0 with referenced column id at
                    // index 0 is labeled "customer_id -> id".
                    DbObjectNode fkColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndSqlFqn(
                            column,
                            String.format("%s -> %s", column.getName(), fk.getReferencedColumns().get(i)),
                            extraTextGenerator.getColumnExtraText(column),
                            tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                            IcebergFqnTreePathUtil.appendIcebergTreePath(fkTreePath, column, i)
                    );
                    fkNode.add(fkColumnNode);
                }

                // Added after the column nodes, so the Characteristics group appears last under
                // each foreign key.
                fkNode.add(buildForeignKeyCharacteristics(fk));
                fkGroupNode.add(fkNode);
            });
        }

        return fkGroupNode;
    }

    /**
     * Shared by primary and unique keys: the position is part of the column's path, so the same
     * column in two constraints gets two separate paths.
     */
    private DbObjectNode constraintColumnNode(int positionInConstraint, IcebergColumn column, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentTreePath) {
        return DbObjectNode.withExtraTextAndCategoryTag(
                column,
                extraTextGenerator.getColumnExtraText(column),
                tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                IcebergFqnTreePathUtil.appendIcebergTreePath(parentTreePath, column, positionInConstraint)
        );
    }

    /**
     * Builds a group without a count, under the foreign key's category, holding four key-value
     * rows.
     */
    private GroupNode buildForeignKeyCharacteristics(IcebergForeignKey foreignKey) {
        var props = foreignKey.getProperties();

        return GroupNode.withParentGroupWithoutCount(
                "Characteristics",
                foreignKey.getCategory(),
                KeyValueNode.kv("Referenced schema", foreignKey.getReferencedTableFqn().getNameOrThrow(EntityCategory.SCHEMAS)),
                KeyValueNode.kv("Referenced table", foreignKey.getReferencedTableFqn().getNameOrThrow()),
                KeyValueNode.kv("On update", props.getActions().getOnUpdate()),
                KeyValueNode.kv("On delete", props.getActions().getOnDelete())
        );
    }
}
