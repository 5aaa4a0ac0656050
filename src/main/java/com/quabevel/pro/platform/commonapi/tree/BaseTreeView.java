package com.quabevel.pro.platform.commonapi.tree;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dbtree.treeview.NodeIdSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Base data tree.
 *
 * @param <E> node value type.
 * @param <NODE_ID> node ID type.
 */
public class BaseTreeView<E, NODE_ID> implements TreeView<E, NODE_ID> {

    /** Registered nodes by the node ID. */
    private final HashMap<NODE_ID, TreeNodeView<E, NODE_ID>> nodes = new HashMap<>();
    /** Node to keep track of the tree start. */
    private final BaseTreeNodeView<E, NODE_ID> root;

    /** A function that converts values into keys on the current level of the tree. */
    @Nullable
    private final Function<E, Object> nodeValueToKeyAtTheCurrentLevel;

    /** Tree node ID source. */
    private NodeIdSource<NODE_ID> nodeIdSource;

    /**
     * @param nodeIdSource Tree node ID source.
     * @param rootNode Manually set tree root node.
     */
    public BaseTreeView(
        NodeIdSource<NODE_ID> nodeIdSource,
        @Nullable Function<E, Object> nodeValueToKeyAtTheCurrentLevel,
        BaseTreeNodeView<E, NODE_ID> rootNode
    ) {
        // Fields are assigned before root.setTree because registration reads the key function and
        // may draw an id from nodeIdSource.
        this.nodeValueToKeyAtTheCurrentLevel = nodeValueToKeyAtTheCurrentLevel;
        this.nodeIdSource = nodeIdSource;
        root = rootNode;
        // Reset the tree with the manually created root node.
        root.setTree(this);
    }

    /**
     * @param nodeIdSource Tree node ID source.
     */
    public BaseTreeView(
        NodeIdSource<NODE_ID> nodeIdSource,
        @Nullable Function<E, Object> nodeValueToKeyAtTheCurrentLevel
    ) {
        // A tree-less root is allowed because its value is null. Its null id makes setTree draw an
        // id from the source.
        this(nodeIdSource, nodeValueToKeyAtTheCurrentLevel, new BaseTreeNodeView<>(null, null, null, null));
    }

    /**
     * @param fixedRootId Tree root node ID.
     */
    public BaseTreeView(
        NodeIdSource<NODE_ID> nodeIdSource,
        @Nullable Function<E, Object> nodeValueToKeyAtTheCurrentLevel,
        NODE_ID fixedRootId
    ) {
        this.nodeValueToKeyAtTheCurrentLevel = nodeValueToKeyAtTheCurrentLevel;
        this.nodeIdSource = nodeIdSource;
        // The node map is initialized at its declaration and the key function is assigned above,
        // so registering from the constructor works. The fixed id means no id source is needed.
        root = new BaseTreeNodeView<>(null, null, this, fixedRootId);
    }

    public BaseTreeView(
        @Nullable Function<E, Object> nodeValueToKeyAtTheCurrentLevel,
        NODE_ID fixedRootId
    ) {
        this.nodeValueToKeyAtTheCurrentLevel = nodeValueToKeyAtTheCurrentLevel;
        // nodeIdSource stays null, so every node in this tree needs an explicit id. Otherwise
        // consumeNextNodeId throws NullPointerException.
        root = new BaseTreeNodeView<>(null, null, this, fixedRootId);
    }

    /** @return Number of stored nodes. */
    @Override
    public int getCount() {
        return nodes.size();
    }

    /** @return Root node. */
    @Override
    public BaseTreeNodeView<E, NODE_ID> getRoot() {
        return root;
    }

    @Override
    public NodeIdSource<NODE_ID> getNodeIdSource() {
        return this.nodeIdSource;
    }

    /**
     * @return Registered node by ID, if any.
     *
     */
    @Override
    public synchronized Optional<TreeNodeView<E, NODE_ID>> getNodeView(NODE_ID id) {
        return Optional.ofNullable(nodes.get(id));
    }

    /**
     * Replaces an old node with a new one. The old node and its children are unregistered, the new node and its
     * children are registered.
     *
     * @param newNode new node that will replace the old one.
     *
     * @return true if the tree has the node by the specified ID.
     */
    public synchronized boolean replaceNode(NODE_ID nodeId, BaseTreeNodeView<E, NODE_ID> newNode) {
        return replaceNodeById(root, nodeId, newNode);
    }

    /**
     * Replaces a registered node with a new one.
     *
     * @param currentNode node to start from.
     * @param newNode new node that will replace the old one.
     *
     * @return true if the tree has the node by the specified ID.
     */
    private boolean replaceNodeById(BaseTreeNodeView<E, NODE_ID> currentNode, NODE_ID nodeId, BaseTreeNodeView<E, NODE_ID> newNode) {
        if (currentNode == null) {
            return false;
        }

        // The lookup goes through the map, and currentNode is only null-checked. The old node must
        // have a parent, so the root cannot be replaced this way.
        BaseTreeNodeView<E, NODE_ID> oldNode = (BaseTreeNodeView<E, NODE_ID>) nodes.get(nodeId);

        if (oldNode != null) {
            oldNode.getParent().replaceNodeWithChildren(nodeId, newNode);
            // The parent is set after the new node has been registered in the old node's slot.
            newNode.parent = oldNode.getParent();
            return true;
        }

        return false;
    }

    /** @return Next free node id. */
    public synchronized NODE_ID consumeNextNodeId() {
        return nodeIdSource.consumeNextNodeId();
    }

    /**
     * Registers node in the tree.
     *
     * @param node New tree node.
     * @param forceId Manually set node ID. Ignored if set to {@code null}.
     * @return Node ID.
     *
     * @throws QuabevelRuntimeException Thrown when a new node with the same ID replaces an
     * existing one, and entities indicated in a new and old nodes differ (usually, when replacing a node
     * by mistake).
     */
    public synchronized NODE_ID registerNode(TreeNodeView<E, NODE_ID> node, NODE_ID forceId) {
        // Only forced ids are checked against an existing node. Generated ids are taken as new.
        if (forceId != null) {
            verifyNodeReplacement(forceId, node);
        }

        NODE_ID id = forceId == null ? consumeNextNodeId() : forceId;
        // put overwrites any node already registered under the same id.
        this.nodes.put(id, node);
        return id;
    }

    /** Unregisters a node with the provided ID. */
    public synchronized void unregisterNode(NODE_ID id) {
        nodes.remove(id);
    }

    @SuppressWarnings({"checkstyle:FinalParameters", "checkstyle:NeedBraces"})
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseTreeView<?, ?> that = (BaseTreeView<?, ?>) o;
        if (Objects.equals(root, that.root) && nodes.size() == that.nodes.size()) {
            for (long i = 0; i < nodes.size(); i++) {
                if (!Objects.equals(nodes.get(i), that.nodes.get(i))) {
                    return false;
                }
            }
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodes, root);
    }

    /**
     * Verifies that the entities indicated in a new and old nodes don't differ (usually, when replacing a node
     * by mistake).
     *
     * @param forceId Manually set node ID.
     * @param node New tree node.
     *
     * @throws QuabevelRuntimeException Thrown when a new node with the same ID replaces an
     * existing one, and an entities indicated in a new and old node differ.
     */
    private void verifyNodeReplacement(NODE_ID forceId, TreeNodeView<E, NODE_ID> node) {
        // Without a key function, replacing a node under the same id is never checked.
        if (nodeValueToKeyAtTheCurrentLevel == null) {
            return;
        }

        TreeNodeView<E, NODE_ID> oldNode = nodes.get(forceId);
        if (oldNode == null) {
            return;
        }

        // Equal non-null keys count as the same entity. Otherwise the keys derived from the values
        // decide.
        if (node.getKey() == null || !Objects.equals(node.getKey(), oldNode.getKey())) {
            Object oldValueKey = nodeValueToKeyAtTheCurrentLevel.apply(oldNode.getValue());
            Object newValueKey = nodeValueToKeyAtTheCurrentLevel.apply(node.getValue());
            if (!Objects.equals(oldValueKey, newValueKey)) {
                String message = Messages.getEntitiesDifferOnNodeReplacementErrorMessage(newValueKey, oldValueKey, forceId);
                throw new QuabevelRuntimeException(message);
            }
        }
    }

    @Override
    public Collection<TreeNodeView<E, NODE_ID>> getNodes() {
        // Returns a copy, so changes to it do not affect the registry.
        return new ArrayList<>(nodes.values());
    }
}
