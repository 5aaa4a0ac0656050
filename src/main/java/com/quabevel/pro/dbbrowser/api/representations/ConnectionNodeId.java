/*
 * Value-equal record pairing a connection id with a boxed node id, which may be null.
 */
package com.quabevel.pro.dbbrowser.api.representations;

public record ConnectionNodeId(String connectionId, Long nodeId) {

}
