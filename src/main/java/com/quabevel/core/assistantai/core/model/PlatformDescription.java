/*
 * Describes one platform for the assistant by its identifier, supported preference levels, display
 * label, initial chat message, icon and preference keys.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.Collection;

public record PlatformDescription( String id,
                                   Collection<PlatformAdministrationLevel> supportedPreferenceType,
                                   String label,
                                   ChatMessage initialMessage,
                                   String icon,
                                   PlatformPreferenceKeys preferenceKeys) {
}
