/*
 * Holds two maps of connection settings for a bulk load, overrides and extra properties, both
 * required by the public constructor and exposed through getters. The private constructor leaves
 * both maps null for deserializers.
 */
package com.quabevel.pro.application.copyunload.api.representations;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nonnull;

public class BulkLoadConnectionPropertyContainerRepresentation {
  @Nonnull
  private final Map<String, Object> overrides;

  @Nonnull
  private final Map<String, Object> extraProperties;

  @ConstructorProperties({"overrides", "extraProperties"})
  public BulkLoadConnectionPropertyContainerRepresentation(@Nonnull final Map<String, Object> overrides,
                                                           @Nonnull final Map<String, Object> extraProperties) {
    if (overrides == null) {
      throw new NullPointerException("overrides is marked non-null but is null");
    }
    if (extraProperties == null) {
      throw new NullPointerException("extraProperties is marked non-null but is null");
    }
    // The maps are kept by reference, not copied, so later changes made by the caller show through
    // the getters.
    this.overrides = overrides;
    this.extraProperties = extraProperties;
  }

  @Nonnull
  public Map<String, Object> getOverrides() {
    return overrides;
  }

  @Nonnull
  public Map<String, Object> getExtraProperties() {
    return extraProperties;
  }

  // Used by deserializers
  private BulkLoadConnectionPropertyContainerRepresentation() {
    overrides = null;
    extraProperties = null;
  }
}
