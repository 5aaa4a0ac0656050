/*
 * Lists the command argument keys, each pairing the key looked up in the argument map with a
 * readable label passed alongside it to the parameter reader.
 */
package com.quabevel.pro.dbbrowser.core.service.action;

public enum ArgumentKey {
    CONNECTION_ID("connection_id", "Connection ID"),
    NODE_IDS("node_ids", "Node ID list"),
    CONNECTION_FORM("connection_form", "Connection form");

    private String id;
    private String label;

    ArgumentKey(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
