/*
 * Supplies a default for OverrideSource implementers that reports no overrides, as an immutable
 * empty map.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.api.model.OverrideSource;

import java.util.Map;

public interface EmptyOverrideSource extends OverrideSource {

  @Override
  default Map<String, Object> getOverrides() {
    return Map.of();
  }
}
