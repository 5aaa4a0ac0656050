/*
 * A node in the trie that maps tree-path components to numeric node IDs. Each node knows its own
 * ID, the component it is keyed under, and its parent, and it indexes its children by component.
 * The root uses a null component and a null parent. The mapper walks down through getChild to
 * resolve a path and walks up through getParent to rebuild one. Branch merging re-parents nodes
 * with setParent and addChild.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid;

import com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath.NodeIdPathComponent;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;

class NodeIdMappingNode {
    private final Long nodeId;
    private NodeIdPathComponent component;
    private NodeIdMappingNode parent;
    /**
     * Created lazily on the first addChild, so leaf nodes carry no map. LinkedHashMap keeps
     * children in insertion order.
     */
    private LinkedHashMap<NodeIdPathComponent, NodeIdMappingNode> children;

    public NodeIdMappingNode(final Long nodeId, final NodeIdPathComponent component, final NodeIdMappingNode parent) {
        this.nodeId = nodeId;
        this.component = component;
        this.parent = parent;
    }

    public void addChild(final NodeIdMappingNode node) {
        if (children == null) {
            children = new LinkedHashMap<>();
        }
        // The child is keyed by its current component, so adding a second child with an equal
        // component replaces the first.
        children.put(node.component, node);
    }

    public void removeChild(final NodeIdPathComponent component) {
        if (children == null) {
            return;
        }
        children.remove(component);
    }

    public void clearChildren() {
        if (children != null) {
            children.clear();
        }
    }

    public boolean hasChild(final NodeIdPathComponent component) {
        if (children == null) {
            return false;
        }
        return children.containsKey(component);
    }

    public NodeIdMappingNode getChild(final NodeIdPathComponent component) {
        if (children == null) {
            return null;
        }
        return children.get(component);
    }

    public Collection<NodeIdMappingNode> getChildren() {
        if (children == null) {
            return Collections.emptyList();
        }
        // Returns the live values view, not a copy. Changes made to this node's children while the
        // view is being iterated affect that iteration.
        return children.values();
    }

    public Long getNodeId() {
        return nodeId;
    }

    public NodeIdPathComponent getComponent() {
        return component;
    }

    public NodeIdMappingNode getParent() {
        return parent;
    }

    /**
     * Only the field changes here. The parent's children map stays keyed by the component the node
     * had when it was added.
     */
    public void setComponent(final NodeIdPathComponent component) {
        this.component = component;
    }

    public void setParent(final NodeIdMappingNode parent) {
        this.parent = parent;
    }
}
