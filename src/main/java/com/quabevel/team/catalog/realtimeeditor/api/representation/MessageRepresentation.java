/*
 * Holds one socket message: room id, payload text and message kind.
 */
package com.quabevel.team.catalog.realtimeeditor.api.representation;

public record MessageRepresentation(String roomId, String message, LiveEditMessageType type) {
}
