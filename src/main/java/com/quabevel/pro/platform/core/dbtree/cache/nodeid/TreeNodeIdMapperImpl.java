/*
 * Assigns numeric IDs to database-tree nodes identified by tree paths. It stores them in a trie of
 * mapping nodes below a root with ID 0, plus a flat ID-to-node map for reverse lookups. Path
 * components are converted into node-ID components that hold the raw name, the category and a
 * packed extra object. On the way back, unquoteName rebuilds each name. All public methods
 * synchronize on the mapper. A branch copies a node's ancestor chain, is filled in separately, and
 * then replaces that node's subtree here when it is applied.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentExtraObjectWithPath;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath.NodeIdPath;
import com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath.NodeIdPathComponent;
import com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath.NodeIdPathFqnComponent;
import com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath.NodeIdPathFqnComponentWithExtraObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;

public class TreeNodeIdMapperImpl implements TreeNodeIdMapper {
    /**
     * Counter for issued IDs. The first ID handed out is 1, because 0 belongs to the root.
     */
    private Long nodeId = 0L;
    protected final UnaryOperator<String> unquoteName;
    /**
     * Invariant: every node reachable below the root is registered here by its ID, and the root
     * itself is not.
     */
    protected final Map<Long, NodeIdMappingNode> mapping = new HashMap<>();
    final NodeIdMappingNode root = new NodeIdMappingNode(0L, null, null);

    public TreeNodeIdMapperImpl(final UnaryOperator<String> unquoteName) {
        this.unquoteName = unquoteName;
    }

    @Override
    public synchronized Long consumeNextNodeId() {
        return ++nodeId;
    }

    @Override
    public synchronized Long getOrGenerateNewId(final TreePath treePath, final TreePathComponent updatedComponent) {
        // An empty path has no last component to create, so it is rejected before the walk.
        if (treePath.components.isEmpty()) {
            throw new QuabevelRuntimeException(Messages.getTreePathIsEmptyMessage(Messages.GENERATING_NODE_ID));
        }
        NodeIdMappingNode parent = root;
        NodeIdMappingNode node = null;
        // Only the last component may be missing. For [db, schema, table], a missing table gets a
        // new ID. A missing schema throws, and the message names the prefix [db, schema].
        for (int i = 0; i < treePath.components.size(); i++) {
            final TreePathComponent treeComp = treePath.components.get(i);
            final NodeIdPathComponent nodeIdComp = toNodeIdComponent(treeComp);
            node = parent.getChild(nodeIdComp);
            if (node == null) {
                if (i == treePath.components.size() - 1) {
                    // When updatedComponent is given, the new node is stored under it instead of
                    // under the looked-up component, so later lookups must use the updated form.
                    node = new NodeIdMappingNode(consumeNextNodeId(), updatedComponent == null ? nodeIdComp : toNodeIdComponent(updatedComponent), parent);
                    mapping.put(node.getNodeId(), node);
                    parent.addChild(node);
                    return node.getNodeId();
                } else {
                    throw new QuabevelRuntimeException(Messages.getParentNotFoundForTreePathMessage(treePath, i));
                }
            }
            parent = node;
        }
        // For an existing node, only its component field is updated. The parent's children map
        // keeps the key the node was originally added under.
        if (updatedComponent != null) {
            node.setComponent(toNodeIdComponent(updatedComponent));
        }
        return node.getNodeId();
    }

    @Override
    public synchronized TreePath getTreePathOrThrow(final Long nodeId) {
        // An ID that is unknown or has been removed throws instead of returning an empty path.
        return Optional.ofNullable(mapping.get(nodeId))
                .map(this::toTreePath)
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getTreePathNotFoundMessage(nodeId)));
    }

    @Override
    public synchronized TreeNodeIdMapper branchMapperOrThrow(final Long nodeId) {
        // The branch constructor throws if nodeId is not in the mapping.
        return new TreeNodeIdMapperBranch(this, nodeId);
    }

    @Override
    public synchronized void applyMapperBranchIfNodeIdIsStillRelevant(final TreeNodeIdMapper nodeIdMapperBranch) {
        // Only branches created by branchMapperOrThrow can be applied here. Any other mapper type
        // fails this cast.
        final TreeNodeIdMapperBranch mapperBranch = (TreeNodeIdMapperBranch) nodeIdMapperBranch;
        final NodeIdMappingNode branchedNode = mapping.get(mapperBranch.getBranchMappingNode().getNodeId());
        // If the branched node was removed from this mapper after the branch was made, the branch
        // is discarded without any error.
        if (branchedNode == null) {
            return;
        }
        branchedNode.setComponent(mapperBranch.getBranchMappingNode().getComponent());
        // Descendant IDs must be unregistered before clearChildren runs, because
        // removeChildrenFromMapping finds them by walking the children. Clearing first would leave
        // stale IDs in the mapping.
        removeChildrenFromMapping(branchedNode);
        branchedNode.clearChildren();
        // The branch's child nodes are moved into this tree, not copied, and their whole subtrees
        // are then registered by ID.
        attachChilden(branchedNode, mapperBranch);
    }

    @Override
    public synchronized Optional<Long> findNodeId(final TreePath treePath) {
        return findNode(treePath).map(NodeIdMappingNode::getNodeId);
    }

    @Override
    public synchronized void removeNodeMapping(final TreePath treePath) {
        // An unknown path does nothing. The found node is detached from its parent by component,
        // and its ID and all descendant IDs are dropped from the mapping.
        findNode(treePath).ifPresent(mappingNode -> {
            mapping.remove(mappingNode.getNodeId());
            mappingNode.getParent().removeChild(mappingNode.getComponent());
            removeChildrenFromMapping(mappingNode);
        });
    }

    /**
     * Walks the subtree recursively, so the recursion depth equals the subtree depth. The node
     * passed in is not removed, only its descendants.
     */
    private void removeChildrenFromMapping(final NodeIdMappingNode node) {
        for (final NodeIdMappingNode child : node.getChildren()) {
            mapping.remove(child.getNodeId());
            removeChildrenFromMapping(child);
        }
    }

    /**
     * The extra-object form is tested first. A component that matches neither type is reduced to
     * its category alone. Names are stored by the object name's getName value.
     */
    private NodeIdPathComponent toNodeIdComponent(final TreePathComponent pathComponent) {
        if (pathComponent instanceof final TreePathFqnComponentWithExtraObject fqnComponentWithExtraObject) {
            return new NodeIdPathFqnComponentWithExtraObject(fqnComponentWithExtraObject.getObjectName().getName(),
                    fqnComponentWithExtraObject.getCategory(),
                    packExtraObject(fqnComponentWithExtraObject.getExtraObject()));
        } else if (pathComponent instanceof final TreePathFqnComponent fqnComponent) {
            return new NodeIdPathFqnComponent(fqnComponent.getObjectName().getName(), fqnComponent.getCategory());
        }
        return new NodeIdPathComponent(pathComponent.getCategory());
    }

    private TreePathComponent toTreePathComponent(final NodeIdPathComponent nodeIdComponent) {
        if (nodeIdComponent instanceof final NodeIdPathFqnComponentWithExtraObject fqnComponentWithExtraObject) {
            // The name is rebuilt as a DbObjectName from the stored raw name and its unquoted
            // form. The extra object is converted back from node-ID paths.
            return new TreePathFqnComponentWithExtraObject(
                    new DbObjectName(fqnComponentWithExtraObject.getQuotedName(), unquoteName.apply(fqnComponentWithExtraObject.getQuotedName())),
                    fqnComponentWithExtraObject.getCategory(),
                    unpackExtraObject(fqnComponentWithExtraObject.getExtraObject()));
        } else if (nodeIdComponent instanceof final NodeIdPathFqnComponent fqnComponent) {
            return new TreePathFqnComponent(
                    new DbObjectName(fqnComponent.getQuotedName(), unquoteName.apply(fqnComponent.getQuotedName())),
                    fqnComponent.getCategory());
        }
        return new TreePathComponent(nodeIdComponent.getCategory());
    }

    private TreePath toTreePath(NodeIdMappingNode mappingNode) {
        final ArrayList<TreePathComponent> treePathComponents = new ArrayList<>();
        // Stops at the root, whose component is null, so the root never appears in the path.
        while (mappingNode != null && mappingNode.getComponent() != null) {
            treePathComponents.add(0, toTreePathComponent(mappingNode.getComponent()));
            mappingNode = mappingNode.getParent();
        }
        return new TreePath(treePathComponents);
    }

    private Optional<NodeIdMappingNode> findNode(final TreePath treePath) {
        // An empty path resolves to the root itself.
        NodeIdMappingNode node = root;
        for (final TreePathComponent treeComp : treePath.components) {
            final NodeIdPathComponent nodeIdComp = toNodeIdComponent(treeComp);
            final NodeIdMappingNode nextNode = node.getChild(nodeIdComp);
            if (nextNode == null) {
                return Optional.empty();
            }
            node = nextNode;
        }
        return Optional.of(node);
    }

    private void attachChilden(final NodeIdMappingNode currentNode, final TreeNodeIdMapperBranch branch) {
        for (final NodeIdMappingNode newChild : branch.getBranchMappingNode().getChildren()) {
            // Re-parents each branch child onto the live node, so the branch's nodes now belong to
            // this tree.
            currentNode.addChild(newChild);
            newChild.setParent(currentNode);
            registerNodeInMapping(newChild);
        }
    }

    // Tree paths embedded in extra objects are stored as node ID paths
    private Object packExtraObject(final Object extraObject) {
        // A bare tree path is converted directly. For a carrier object, only its embedded path is
        // replaced, and the carrier itself is kept.
        if (extraObject instanceof final TreePath treePath) {
            return treePathToNodeIdPath(treePath);
        } else if (extraObject instanceof final FqnComponentExtraObjectWithPath carrier
                && carrier.getEmbeddedPath() instanceof final TreePath treePath) {
            return carrier.withEmbeddedPath(treePathToNodeIdPath(treePath));
        }
        return extraObject;
    }

    private Object unpackExtraObject(final Object extraObject) {
        // Reverses packExtraObject, turning stored node-ID paths back into tree paths.
        if (extraObject instanceof final NodeIdPath nodeIdPath) {
            return nodeIdPathToTreePath(nodeIdPath);
        } else if (extraObject instanceof final FqnComponentExtraObjectWithPath carrier
                && carrier.getEmbeddedPath() instanceof final NodeIdPath nodeIdPath) {
            return carrier.withEmbeddedPath(nodeIdPathToTreePath(nodeIdPath));
        }
        return extraObject;
    }

    private NodeIdPath treePathToNodeIdPath(final TreePath treePath) {
        // Each component goes through toNodeIdComponent, so tree paths nested inside extra objects
        // are packed recursively.
        return new NodeIdPath(treePath.components.stream()
                .map(this::toNodeIdComponent)
                .toList());
    }

    private TreePath nodeIdPathToTreePath(final NodeIdPath nodeIdPath) {
        return new TreePath(nodeIdPath.components.stream()
                .map(this::toTreePathComponent)
                .toList());
    }

    private void registerNodeInMapping(final NodeIdMappingNode node) {
        // Registers the node and then all of its descendants, restoring the ID-map invariant for a
        // grafted subtree.
        mapping.put(node.getNodeId(), node);
        for (final NodeIdMappingNode child : node.getChildren()) {
            registerNodeInMapping(child);
        }
    }
}
