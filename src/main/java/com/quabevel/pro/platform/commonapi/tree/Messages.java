/*
 * Builds the error-message strings used by the tree classes, each from a fixed template filled
 * with the caller's ids or values.
 */
package com.quabevel.pro.platform.commonapi.tree;

public final class Messages {
    private Messages() {
    }

    public static String getNodeAlreadyExistsWithTheSameValueMessage(String newNode, String oldNode) {
        // The template prints the existing node first, although it is the second parameter; the
        // padding before "New node:" lines up both labels.
        return """
               Duplicated node
               Existing node: %s
                    New node: %s""".formatted(oldNode, newNode);
    }

    private static final String ENTITIES_DIFFER_ON_NODE_REPLACEMENT = "A new node entity (%s) differs from the old one (%s) on the tree node replacement (node id = %s).";

    public static String getEntitiesDifferOnNodeReplacementErrorMessage(Object newEntity, Object oldEntity, Object nodeId) {
        return String.format(ENTITIES_DIFFER_ON_NODE_REPLACEMENT, newEntity, oldEntity, nodeId);
    }

    public static String getWrongParentFinishedMessage(String valueToFinish, String currentValue) {
        return String.format("Cannot finish the \"%s\" parent as current parent is \"%s\"", valueToFinish, currentValue);
    }

    /**
     * %n inserts the platform line separator, so the path appears on its own line.
     */
    public static String getPathIsNoClosedOnBuildMessage(String path) {
        return String.format("The category path is not closed on building the entity category tree:%n%s", path);
    }
}
