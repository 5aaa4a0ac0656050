/*
 * Share state of a chat: a shared flag and a share token that may be null.
 */
package com.quabevel.core.assistantai.api.history;

import javax.annotation.Nullable;

public record ShareStatusRepresentation(boolean shared, @Nullable String shareToken) {}
