/*
 * Names a node by connection, node id and fqn text, convertible to ConnectionNodeId.
 */
package com.quabevel.pro.dbbrowser.api.representations;

public record SqlFqnRepresentation(String connectionId, Long nodeId, String fqn) {
    public ConnectionNodeId buildConnectionNodeId() {
        return new ConnectionNodeId(connectionId, nodeId);
    }
}
