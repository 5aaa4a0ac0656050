/*
 * Builds the tree nodes for an entity's columns. One group node is categorised as TABLE_COLUMNS
 * under the owning entity's category, with one child node per column in list order. Each child
 * carries generated extra text, an icon tag and a tree path. The caller decides how a column name
 * maps to an icon key. The injected tag manager, extra-text generator and FQN-to-path mapping are
 * shared by every node this instance builds.
 */
package com.quabevel.pro.platform.postgres.base.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.ExpandedByDefault;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import java.util.List;
import java.util.function.Function;

/**
 * Lombok generates a public constructor that takes tagManager, extraTextGenerator and
 * mapFqnToTreePath in declaration order.
 */
@AllArgsConstructor(access = AccessLevel.PUBLIC)
public class PostgresPlatformColumnViewBuilderHelper<C extends Column> {

    private final BaseDbTreeTagManager tagManager;
    private final BaseExtraTextGenerator extraTextGenerator;
    /**
     * This is handed to FqnTreePathUtil.appendTreePath to derive each column's path below the
     * parent path the caller passes in.
     */
    private final Function<DbObjectFqn, TreePath> mapFqnToTreePath;

    public NodeBuilder columns(
            DbObject entity,
            List<C> columns,
            Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
            TreePath parentPath
    ) {
        // This is a convenience overload that always builds a collapsed group.
        return columns(entity, columns, columnTagKeySupplier, ExpandedByDefault.NOT_EXPANDED_BY_DEFAULT, parentPath);
    }

    public NodeBuilder columns(
            DbObject entity,
            List<C> columns,
            Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
            ExpandedByDefault expandedByDefault,
            TreePath parentPath
    ) {
        // Only EXPANDED_BY_DEFAULT selects the expanded variant. Any other value, including null,
        // falls through to the collapsed group.
        var columnsGroupNode = expandedByDefault == ExpandedByDefault.EXPANDED_BY_DEFAULT ?
                GroupNode.withParentGroupExpandedByDefaultWithCount(EntityCategory.TABLE_COLUMNS, entity.getCategory()) :
                GroupNode.withParentGroupWithCount(EntityCategory.TABLE_COLUMNS, entity.getCategory());
        // Children are added in the list's order. An empty list still yields the group node, with
        // no children.
        columns.forEach(col -> columnsGroupNode.add(column(col, columnTagKeySupplier, parentPath)));
        return columnsGroupNode;
    }

    public NodeBuilder column(
            C column,
            Function<DbObjectName, ColumnIconKey> columnTagKeySupplier,
            TreePath parentPath
    ) {
        // The icon tag is looked up from the key the caller's function produces for the column's
        // object name. The path is parentPath with this column appended through mapFqnToTreePath.
        return DbObjectNode.withExtraTextAndCategoryTag(
                column,
                extraTextGenerator.getExtraText(column),
                tagManager.getExistingTag(columnTagKeySupplier.apply(column.getObjectName())),
                FqnTreePathUtil.appendTreePath(parentPath, column, mapFqnToTreePath)
        );
    }
}
