/*
 * Names a platform's preference keys for model choice and for metadata sharing.
 */
package com.quabevel.core.assistantai.core.model;

public record PlatformPreferenceKeys(
        String model,
        String shareMetadata
) {
}
