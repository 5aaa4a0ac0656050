/*
 * Builds the constraint sections of a BigQuery table's tree view: a primary key node, a foreign
 * keys group and a referenced-by group, each holding one child node per constrained column. The
 * public constraints method unpacks two Try results, hands successful values to the private
 * builders and puts an error group in place of each section a failed result would have filled.
 * Each node's tree path is the caller's parent path with the object appended, and column children
 * also pass their position within the constraint. Column tags come from the tag manager through
 * the caller's key function, and extra text comes from the extra-text generator.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryForeignKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryPrimaryKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryReferencedBy;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;
import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Lombok generates a constructor taking both fields in declaration order, and
 * ConstructorProperties names its parameters so frameworks can bind arguments by name.
 */
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"tagManager", "extraTextGenerator"})))
public class BigQueryConstraintViewBuilderHelper {
    private final BaseDbTreeTagManager tagManager;
    private final BigQueryExtraTextGenerator extraTextGenerator;

    /**
     * Create a constraint nodes.
     *
     * @param table             table to be converted to constraint nodes
     * @param columns           columns to be converted to constraint nodes
     * @param columnTagSupplier column tag key provider
     * @param tryConstraints    constraints to be converted to constraints nodes
     * @param tryReferencedBys  referenced bys to be converted to referenced by nodes
     * @param parentTreePath    parent tree path used for generating node fqns
     *
     * @return constraint nodes
     */
    public List<NodeBuilder> constraints(final BigQueryTable table,
                                         final List<BigQueryColumn> columns,
                                         final Function<DbObjectName, ColumnIconKey> columnTagSupplier,
                                         final Try<BigQueryTablePrimaryAndForeignKeys> tryConstraints,
                                         final Try<List<BigQueryReferencedBy>> tryReferencedBys,
                                         final TreePath parentTreePath) {
        // Result order is primary key (when present), foreign keys, then referenced-by; on a
        // constraints failure it is the primary keys error, the foreign keys error, then
        // referenced-by, so the list always holds two or three nodes.
        final ArrayList<NodeBuilder> categoryNodes = new ArrayList<>();
        tryConstraints.onSuccess(constraints -> {
            // A null primary key yields no primary key section at all, while foreign keys always
            // get a group, even when empty.
            if (constraints.primaryKey() != null) {
                categoryNodes.add(primaryKey(columns, constraints.primaryKey(), columnTagSupplier, parentTreePath));
            }
            categoryNodes.add(references(table, columns, constraints.foreignKeys(), columnTagSupplier, parentTreePath));

        }).onFailure(e -> {
            // One Try covers both key kinds, so the same exception is shown under both the primary
            // keys and the foreign keys categories.
            categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.PRIMARY_KEYS, table.getCategory(), e));
            categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(EntityCategory.FOREIGN_KEYS, table.getCategory(), e));
        });

        // Referenced-by is handled independently, so a failure loading constraints does not hide
        // referenced-by results, and the reverse also holds.
        tryReferencedBys.onSuccess(refBys -> categoryNodes.add(referencedBys(table, columns, refBys, columnTagSupplier, parentTreePath)))
                .onFailure(e ->
                        categoryNodes.add(GroupNode.withParentGroupAndErrorWithoutCount(
                                EntityCategory.REFERENCED_BY, table.getCategory(), e)
                        )
                );

        return categoryNodes;
    }


    // Returns the primary key node itself, not a group, with one child per key column in key
    // order.
    private NodeBuilder primaryKey(final List<BigQueryColumn> columns, final BigQueryPrimaryKey primaryKey, final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, final TreePath parentTreePath) {
        // The key's own path becomes the parent path of its column children, so key columns are
        // placed under the key.
        final TreePath pkTreePath = BigQueryFqnTreePathUtil.appendBigQueryTreePath(parentTreePath, primaryKey);
        final DbObjectNode pkNode = DbObjectNode.withExtraText(
                primaryKey,
                extraTextGenerator.getPrimaryKeyExtraText(primaryKey),
                pkTreePath
        );

        // An index loop rather than for-each, because the position is passed on to build each
        // column's tree path.
        for (int i = 0; i < primaryKey.getColumns().size(); i++) {
            final DbObjectName columnName = primaryKey.getColumns().get(i);
            // The column name is resolved against the table's column list so the child node
            // carries the full column object, with its extra text and tag.
            pkNode.add(constraintColumnNode(
                    i,
                    ColumnUtil.getColumnForName(columnName, columns, primaryKey.getFqn()),
                    columnTagKeySupplier,
                    pkTreePath));
        }
        return pkNode;
    }

    private NodeBuilder references(final BigQueryTable table, final List<BigQueryColumn> columns, final List<BigQueryForeignKey> foreignKeys, final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, final TreePath parentTreePath) {
        // Created with a count and returned even when there are no foreign keys, so an empty
        // foreign keys group still appears.
        final GroupNode fkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.FOREIGN_KEYS, table.getCategory());

        if (!foreignKeys.isEmpty()) {
            foreignKeys.forEach(fk -> {
                final TreePath fkTreePath = BigQueryFqnTreePathUtil.appendBigQueryTreePath(parentTreePath, fk);
                final DbObjectNode fkNode = DbObjectNode.withExtraText(fk, extraTextGenerator.getForeignKeyExtraText(fk), fkTreePath);
                // Columns and referenced columns are paired by index, so the referenced column
                // list must be at least as long as the local one.
                for (int i = 0; i < fk.getColumns().size(); i++) {
                    final BigQueryColumn column = ColumnUtil.getColumnForName(fk.getColumns().get(i), columns, fk.getFqn());
                    // Text pairs the local column with the referenced one; a local column order_id
                    // referencing id shows as "order_id -> id".
                    final DbObjectNode fkColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndSqlFqn(
                            column,
                            String.format("%s -> %s", column.getName(), fk.getReferencedColumns().get(i)),
                            extraTextGenerator.getColumnExtraText(column),
                            tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                            BigQueryFqnTreePathUtil.appendBigQueryTreePath(fkTreePath, column, i)
                    );
                    fkNode.add(fkColumnNode);
                }
                fkGroupNode.add(fkNode);
            });
        }

        return fkGroupNode;
    }

    // Mirrors references, but for keys in other tables that point at this one, and with the arrow
    // reversed.
    private NodeBuilder referencedBys(final BigQueryTable table, final List<BigQueryColumn> columns, final List<BigQueryReferencedBy> referencedBys,
                                      final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, final TreePath parentTreePath) {
        final GroupNode refByFkGroupNode = GroupNode.withParentGroupWithCount(EntityCategory.REFERENCED_BY, table.getCategory());

        if (!referencedBys.isEmpty()) {
            referencedBys.forEach(refBy -> {
                // Unlike the foreign key path, this path also appends the referencing table's fqn
                // along with the entry.
                final TreePath refByTreePath = BigQueryFqnTreePathUtil.appendBigQueryTreePath(parentTreePath, refBy, refBy.getReferencedByTableFqn());
                final DbObjectNode refByNode = DbObjectNode.withExtraText(refBy, extraTextGenerator.getReferencedByExtraText(refBy), refByTreePath);

                for (int i = 0; i < refBy.getColumns().size(); i++) {
                    final BigQueryColumn column = ColumnUtil.getColumnForName(refBy.getColumns().get(i), columns, refBy.getFqn());

                    // Text shows the incoming link; local column id referenced by customer_id
                    // shows as "id <- customer_id", paired by index as in references.
                    final DbObjectNode fkColumnNode = DbObjectNode.withTextAndExtraTextAndCategoryTagAndSqlFqn(
                            column,
                            String.format("%s <- %s", column.getName(), refBy.getReferencedByColumns().get(i)),
                            extraTextGenerator.getColumnExtraText(column),
                            tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                            BigQueryFqnTreePathUtil.appendBigQueryTreePath(refByTreePath, column, i)
                    );
                    refByNode.add(fkColumnNode);
                }

                refByFkGroupNode.add(refByNode);
            });
        }

        return refByFkGroupNode;
    }

    // Same shape as a plain column node, but the path includes the column's position in its
    // constraint, so it differs from the path built for the column outside any constraint.
    private DbObjectNode constraintColumnNode(final int positionInConstraint, final BigQueryColumn column, final Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, final TreePath parentTreePath) {
        return DbObjectNode.withExtraTextAndCategoryTag(
                column,
                extraTextGenerator.getColumnExtraText(column),
                tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                BigQueryFqnTreePathUtil.appendBigQueryTreePath(parentTreePath, column, positionInConstraint)
        );
    }
}
