/*
 * Immutable description of a platform: its id, label, icon, the initial chat message and its
 * preference keys.
 */
package com.quabevel.core.assistantai.api;

import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;

public record PlatformDescriptionRepresentation(
     String id,
     String label,
     ChatHistoryMessageRepresentation initialMessage,
     String icon,
     PlatformPreferenceKeys preferenceKeys
    ) {
}
