/*
 * Defers creation of a characteristics node until it is first requested. A null node passed to the
 * constructor makes the first getCharacteristicsNode call the supplier and cache the result. There
 * is no synchronization.
 */
package com.quabevel.amp.platformplugin.view.characteristic;

import com.quabevel.amp.platformplugin.view.NodeWithOriginalNode;

import java.util.function.Supplier;

public class LazyCharacteristicsNodeCreator {
    private NodeWithOriginalNode characteristicsNode;
    private final Supplier<NodeWithOriginalNode> nodeSupplier;

    public LazyCharacteristicsNodeCreator(NodeWithOriginalNode characteristicsNode, Supplier<NodeWithOriginalNode> nodeSupplier) {
        this.characteristicsNode = characteristicsNode;
        this.nodeSupplier = nodeSupplier;
    }

    public NodeWithOriginalNode getCharacteristicsNode() {
        // If the supplier returns null, it is called again on the next request.
        if (characteristicsNode == null) {
            characteristicsNode = nodeSupplier.get();
        }
        return characteristicsNode;
    }
}
