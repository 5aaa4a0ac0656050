/*
 * A registry of platform values keyed by normalized ID. Each constructor call registers the new
 * instance, and a lookup finds it by any ID that normalizes to the same key. Jackson builds a
 * Platform from a plain ID string through getExistingById.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.platform.commonapi.extendableenum.BaseExtendableEnum;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class Platform extends BaseExtendableEnum {
  public static final String ERROR_PLATFORM_INFO_NOT_FOUND_WITH_ID =
      "Platform not found (id = \"%s\")";
  /**
   * Shared by all instances; every read and write synchronizes on the map itself.
   */
  private static final Map<String, Platform> values = new HashMap<>();

  public Platform(final String id, final String name) {
    super(id, name);
    // The check and the insert run under one lock, so two threads cannot both register the same
    // normalized ID. A duplicate ID goes to throwExists.
    synchronized (values) {
      if (exists()) {
        throwExists();
      }
      values.put(normalizeId(getId()), this);
    }
  }

  public static Optional<Platform> getById(final String id) {
    final Platform result;
    synchronized (values) {
      result = values.get(normalizeId(id));
    }
    return Optional.ofNullable(result);
  }

  /**
   * An unknown ID fails with IllegalArgumentException instead of creating a new Platform.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  public static Platform getExistingById(final String id) {
    return getById(id)
        .orElseThrow(
            () -> new IllegalArgumentException(ERROR_PLATFORM_INFO_NOT_FOUND_WITH_ID.formatted(id)));
  }

  private boolean exists() {
    return values.containsKey(normalizeId(getId()));
  }
}
