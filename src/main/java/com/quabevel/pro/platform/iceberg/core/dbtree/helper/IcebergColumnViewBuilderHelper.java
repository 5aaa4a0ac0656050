/*
 * Builds the columns group of a table-like object in the database tree. Each column becomes a
 * child node carrying extra text from the generator, a tag that the tag manager resolves from an
 * icon key, and a tree path extended from the parent's path. The caller supplies the icon key
 * function, so constraint membership is decided outside this class.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.model.column.IcebergColumn;

import java.util.List;
import java.util.function.Function;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IcebergColumnViewBuilderHelper {

    private final BaseDbTreeTagManager tagManager;
    private final IcebergExtraTextGenerator extraTextGenerator;

    /**
     * Convenience overload that builds the group collapsed, with a count.
     */
    public NodeBuilder columns(DbObject entity, List<IcebergColumn> columns, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, TreePath parentPath) {
        return columns(entity, columns, columnTagKeySupplier, ExpandedByDefault.NOT_EXPANDED_BY_DEFAULT, parentPath);
    }

    public NodeBuilder columns(DbObject entity, List<IcebergColumn> columns, Function<DbObjectName, ColumnIconKey> columnTagKeySupplier, ExpandedByDefault expandedByDefault, TreePath parentPath) {
        // An expanded group is created without a count and a collapsed one with a count; either
        // way it is a TABLE_COLUMNS group under the entity's own category.
        var columnsGroupNode = (expandedByDefault == ExpandedByDefault.EXPANDED_BY_DEFAULT)
                ? GroupNode.withParentGroupExpandedByDefaultWithoutCount(EntityCategory.TABLE_COLUMNS, entity.getCategory())
                : GroupNode.withParentGroupWithCount(EntityCategory.TABLE_COLUMNS, entity.getCategory())
        ;

        // Child nodes follow the order of the list; an empty list yields an empty group.
        columns.forEach(column -> {
            // The icon key function is applied to each column name, e.g. a ColumnTagKeyProvider
            // lookup, and the tag manager resolves the key to an existing tag. The path is
            // appended without a position, unlike constraint column paths.
            var columnNode = DbObjectNode.withExtraTextAndCategoryTag(
                    column,
                    extraTextGenerator.getColumnExtraText(column),
                    tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                    IcebergFqnTreePathUtil.appendIcebergTreePath(parentPath, column)
            );
            columnsGroupNode.add(columnNode);
        });

        return columnsGroupNode;
    }

}
