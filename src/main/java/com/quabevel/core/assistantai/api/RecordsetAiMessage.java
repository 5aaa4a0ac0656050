/*
 * Immutable recordset chat message that holds its text content and its role.
 */
package com.quabevel.core.assistantai.api;

public record RecordsetAiMessage(String content, String role) {
}
