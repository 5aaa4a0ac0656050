/*
 * Holds one attached resource's content, its origin and its link to a message.
 */
package com.quabevel.core.assistantai.core.model.history;

/**
 * A context resource attached to a conversation.
 */
public record ContextResourceData(String id, String name, String uri, ContextResourceType type, String content, String providerName, String messageId, String hash, boolean detached) {

    /**
     * Shorthand constructor that leaves messageId and hash null and detached false.
     */
    public ContextResourceData(String id, String name, String uri, ContextResourceType type, String content, String providerName) {
        this(id, name, uri, type, content, providerName, null, null, false);
    }
}
