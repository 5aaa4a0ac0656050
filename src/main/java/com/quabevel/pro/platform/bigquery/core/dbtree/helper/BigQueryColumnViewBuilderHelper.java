package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.function.Function;

/**
 * The constructor parameter names are recorded so the bean container can match them to properties;
 * renaming a field without updating this list breaks wiring.
 */
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"tagManager", "extraTextGenerator"})))
public class BigQueryColumnViewBuilderHelper {
    private final BaseDbTreeTagManager tagManager;
    private final BigQueryExtraTextGenerator extraTextGenerator;

    /**
     * Create a Series of BigQuery column nodes.
     *
     * @param entity entity to be used as a parent
     * @param columns columns to be converted to column nodes
     * @param columnTagKeyProvider column tag key provider
     *
     * @return a group node builder holding the column nodes
     */
    public NodeBuilder columns(final DbObject entity, final List<BigQueryColumn> columns, final Function<DbObjectName, ColumnIconKey> columnTagKeyProvider, final TreePath parentPath) {
        // Columns are collapsed unless the caller asks otherwise.
        return columns(entity, columns, columnTagKeyProvider, ExpandedByDefault.NOT_EXPANDED_BY_DEFAULT, parentPath);
    }

    /**
     * Create a Series of BigQuery column nodes.
     *
     * @param entity entity to be used as a parent
     * @param columns columns to be converted to column nodes
     * @param columnTagKeyProvider column tag key provider
     * @param expandedByDefault flag specifying if the columns list should be expanded by default
     *
     * @return a group node builder holding the column nodes
     */
    public NodeBuilder columns(final DbObject entity, final List<BigQueryColumn> columns, final Function<DbObjectName, ColumnIconKey> columnTagKeyProvider,
            ExpandedByDefault expandedByDefault, final TreePath parentPath) {
        // The group's count and child order follow the input list order; an empty list still
        // yields the group with no children.
        GroupNode columnsGroupNode = expandedByDefault == ExpandedByDefault.EXPANDED_BY_DEFAULT
                ? GroupNode.withParentGroupExpandedByDefaultWithCount(EntityCategory.TABLE_COLUMNS, entity.getCategory())
                : GroupNode.withParentGroupWithCount(EntityCategory.TABLE_COLUMNS, entity.getCategory());

        // Every column gets the same parent path, so column paths differ only by the column
        // itself.
        columns.forEach(c -> columnsGroupNode.add(column(c, columnTagKeyProvider, parentPath)));
        return columnsGroupNode;
    }

    /**
     * Create a column node.
     *
     * @param column        column to be converted to a node
     * @param columnTagKeyProvider column tag key provider
     *
     * @return column node
     */
    public NodeBuilder column(final BigQueryColumn column, final Function<DbObjectName, ColumnIconKey> columnTagKeyProvider, final TreePath parentPath) {
        // The tag is looked up, not created: the key from the provider must already be registered
        // with the tag manager.
        return DbObjectNode.withExtraTextAndCategoryTag(
                column,
                extraTextGenerator.getExtraText(column),
                tagManager.getExistingTag(columnTagKeyProvider.apply(column.getObjectName())),
                BigQueryFqnTreePathUtil.appendBigQueryTreePath(parentPath, column)
                );
    }
}
