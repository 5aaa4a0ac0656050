/*
 * A scratch copy of a parent mapper, limited to one node and its chain of ancestors. Callers fill
 * in the branched node's subtree on the branch. The parent mapper then grafts that subtree back in
 * through applyMapperBranchIfNodeIdIsStillRelevant. The branch draws every new ID from the
 * parent's counter, so IDs created here cannot collide with the parent's IDs when the nodes are
 * merged.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.ArrayList;

public class TreeNodeIdMapperBranch extends TreeNodeIdMapperImpl {

    private final TreeNodeIdMapperImpl parentService;
    private final NodeIdMappingNode branchMappingNode;

    TreeNodeIdMapperBranch(final TreeNodeIdMapperImpl parentService, final long branchNodeId) {
        super(parentService.unquoteName);
        this.parentService = parentService;
        this.branchMappingNode = replicateOriginalBranchMappingNode(branchNodeId);
    }

    @Override
    public synchronized Long consumeNextNodeId() {
        // Delegates to the parent's counter, and so shares the parent's sequence instead of
        // starting again from 1 like a standalone mapper.
        return parentService.consumeNextNodeId();
    }

    // Copies the chain of ancestors of the given node from the parent mapper into this branch's own tree
    private NodeIdMappingNode replicateOriginalBranchMappingNode(final long branchNodeId) {
        // Runs inside the parent's synchronized branchMapperOrThrow, so the parent's mapping is
        // read under its lock.
        NodeIdMappingNode originalNode = parentService.mapping.get(branchNodeId);
        if (originalNode == null) {
            throw new QuabevelRuntimeException(Messages.getTreePathNotFoundMessage(branchNodeId));
        }
        final ArrayList<NodeIdMappingNode> originalNodes = new ArrayList<>();
        // Stops at the root, whose parent is null. The root is never put into the mapping, so the
        // node found here is never the root, and the list gets at least one entry.
        while (originalNode.getParent() != null) {
            originalNodes.add(0, originalNode);
            originalNode = originalNode.getParent();
        }
        NodeIdMappingNode newParent = root;
        NodeIdMappingNode newNode = null;
        for (final NodeIdMappingNode oldNode : originalNodes) {
            // Each copy reuses the original ID and component object but has no children, so the
            // branch starts with only the ancestor chain.
            newNode = new NodeIdMappingNode(oldNode.getNodeId(), oldNode.getComponent(), newParent);
            mapping.put(newNode.getNodeId(), newNode);
            newParent.addChild(newNode);
            newParent = newNode;
        }
        // The last copy made is the counterpart of branchNodeId. This is the node whose children
        // are later grafted back.
        return newNode;
    }

    public NodeIdMappingNode getBranchMappingNode() {
        return branchMappingNode;
    }
}
