/*
 * Immutable value that names an assistant personality with a single string.
 */
package com.quabevel.core.assistantai.api;

public record AssistantPersonalityRepresentation(String name) {
}
