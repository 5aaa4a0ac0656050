/*
 * Holds immutable response flags plus a model name. There is a shared empty value, and the withers
 * copy on change but return the same instance when the requested value already matches.
 */
package com.quabevel.core.assistantai.core.model;

public record AiResponseMetadata(
    boolean isThingkingUsed,
    boolean isMetadataShared,
    String modelName) {

  /**
   * Shared instance returned by empty(). Both flags are false and the model name is null, so
   * readers must allow a missing name.
   */
  private static final AiResponseMetadata EMPTY_METADATA =
      new AiResponseMetadata(false, false, null);

  public static AiResponseMetadata empty() {
    return EMPTY_METADATA;
  }

  public AiResponseMetadata withThingkingUsed(final boolean isThingkingUsed) {
    return this.isThingkingUsed == isThingkingUsed
        ? this
        : new AiResponseMetadata(isThingkingUsed, isMetadataShared, modelName);
  }

  public AiResponseMetadata withMetadataShared(final boolean isMetadataShared) {
    return this.isMetadataShared == isMetadataShared
        ? this
        : new AiResponseMetadata(isThingkingUsed, isMetadataShared, modelName);
  }

  public AiResponseMetadata withModelName(final String modelName) {
    return this.modelName == modelName
        ? this
        : new AiResponseMetadata(isThingkingUsed, isMetadataShared, modelName);
  }
}
