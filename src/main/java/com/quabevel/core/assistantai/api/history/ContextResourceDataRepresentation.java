/*
 * Context resource attached to a chat: its uri, type, content, id, name and provider name.
 */
package com.quabevel.core.assistantai.api.history;

public record ContextResourceDataRepresentation(String uri, String type,
                                                String content, String id,
                                                String name, String providerName) {
}
