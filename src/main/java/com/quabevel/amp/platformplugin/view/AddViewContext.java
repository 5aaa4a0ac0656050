/*
 * Immutable bundle of inputs for adding one entity's view node under a parent. It holds the parent
 * node, the model entity, an optional original node and its sibling map, the two refresh targets,
 * flags for name suppression and build mode, and the tree type. Only nodeKey can change after
 * construction, through its setter. @ConstructorProperties lets bean-aware frameworks bind named
 * properties to the constructor without setters.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.tree.BaseTreeNodeView;

import java.beans.ConstructorProperties;
import java.util.Map;

public class AddViewContext {
    public final BaseTreeNodeView<TreeEntityView, Long> parentNode;
    public final ModelEntity entity;
    public final boolean forceNullName;
    public final BaseTreeNodeView<Object, Long> originalNode;
    public final boolean buildMode;
    public final Object forceObjectToRefresh;
    public final Object objectToRefresh;
    public final Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren;
    public final DbTreeType dbTreeType;
    private Object nodeKey;

    /**
     * Each name maps to the parameter in the same position, so names and parameters must stay in
     * the same order. Reordering one side silently swaps values of the same type, such as the two
     * boolean flags or the two refresh objects.
     */
    @ConstructorProperties({"parentNode", "entity", "forceNullName", "originalNode", "buildMode",
            "forceObjectToRefresh", "objectToRefresh", "originalParentChildren", "dbTreeType"})
    public AddViewContext(final BaseTreeNodeView<TreeEntityView, Long> parentNode,
                          final ModelEntity entity,
                          final boolean forceNullName,
                          final BaseTreeNodeView<Object, Long> originalNode,
                          final boolean buildMode,
                          final Object forceObjectToRefresh,
                          final Object objectToRefresh,
                          final Map<Object, BaseTreeNodeView<Object, Long>> originalParentChildren,
                          final DbTreeType dbTreeType) {
        this.parentNode = parentNode;
        this.entity = entity;
        this.forceNullName = forceNullName;
        this.originalNode = originalNode;
        this.buildMode = buildMode;
        this.forceObjectToRefresh = forceObjectToRefresh;
        this.objectToRefresh = objectToRefresh;
        this.originalParentChildren = originalParentChildren;
        this.dbTreeType = dbTreeType;
    }

    public Object getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(final Object nodeKey) {
        this.nodeKey = nodeKey;
    }
}
