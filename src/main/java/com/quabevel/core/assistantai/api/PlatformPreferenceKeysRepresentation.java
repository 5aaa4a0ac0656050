/*
 * Immutable pair of preference key strings, one for the model and one for metadata sharing.
 */
package com.quabevel.core.assistantai.api;

public record PlatformPreferenceKeysRepresentation(
    String model,
    String shareMetadata
) {

}
