/*
 * Mutable context used while adding custom child nodes under a tree parent. It carries the parent
 * node paired with its original node, the parent entity, the two refresh targets and the tree
 * type. The map of original children, keyed by entity, is either supplied or resolved from the
 * parent's original node on first access. Single original nodes are looked up through that map.
 * The node the caller builds is stored back with setCreatedNode so later steps can read it.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;

import java.util.Map;
import java.util.Optional;

public final class AddCustomNodesContext {
    public final NodeWithOriginalNode parentNode;
    public final Object parentEntity;
    private Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren;
    public final Object objectToRefresh;
    public final Object forceObjectToRefresh;
    public final DbTreeType dbTreeType;

    private BaseTreeNodeView<TreeEntityView, Long> createdNode;

    public AddCustomNodesContext(Object parentEntity,
                                 NodeWithOriginalNode parentNode,
                                 Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren,
                                 Object objectToRefresh,
                                 Object forceObjectToRefresh,
                                 DbTreeType dbTreeType) {
        this.parentEntity = parentEntity;
        this.parentNode = parentNode;
        this.originalParentChildren = originalParentChildren;
        this.objectToRefresh = objectToRefresh;
        this.forceObjectToRefresh = forceObjectToRefresh;
        this.dbTreeType = dbTreeType;
    }

    // Lazily resolved from the parent's original node when not supplied.
    public Map<Object, BaseTreeNodeView<Object, Long>> getOriginalParentChildren() {
        // The resolved map is cached once it is non-null. If neither a map nor an original node
        // exists, null is returned and the check runs again on each call. parentNode must not be
        // null, or this line throws.
        if (originalParentChildren == null && parentNode.originalNode() != null) {
            originalParentChildren = ViewBuilderUtils.getChildrenByEntity(parentNode.originalNode());
        }
        return originalParentChildren;
    }

    public BaseTreeNodeView<Object, Long> getOriginalNode(Object e) {
        // Yields null, rather than throwing, when no map can be resolved or the entity has no
        // entry in it.
        BaseTreeNodeView<Object, Long> result = Optional.ofNullable(getOriginalParentChildren())
                .map(o -> o.get(e))
                .orElse(null);
        return result;
    }

    public BaseTreeNodeView<TreeEntityView, Long> getCreatedNode() {
        return createdNode;
    }

    public void setCreatedNode(final BaseTreeNodeView<TreeEntityView, Long> createdNode) {
        this.createdNode = createdNode;
    }
}
