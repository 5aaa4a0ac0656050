/*
 * An immutable pair of a name and a description for one AI command.
 */
package com.quabevel.core.assistantai.api;

public record AssistantAiCommandRepresentation(String name, String description) {
}
