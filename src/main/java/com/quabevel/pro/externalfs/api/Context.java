/*
 * Holds key-value settings passed with external file system calls. The code reads two keys
 * directly, a connection id and a cache flag, and its static factories build new contexts by
 * copying and merging maps.
 */
package com.quabevel.pro.externalfs.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class Context {
  private static final String CONNECTION_ID = "connection_id";
  private static final String CACHE_ENABLED = "cache_enabled";
  @Nonnull private final Map<String, Object> valuesMap;

  /**
   * The map is copied and cache_enabled is then set to true, so every new Context, including one
   * from copy or createContext, starts with caching on until disableCache is called.
   */
  public Context(@Nonnull final Map<String, ?> valuesMap) {
    this.valuesMap = new HashMap<>(valuesMap);
    this.valuesMap.put(CACHE_ENABLED, true);
  }

  public Map<String, Object> getValuesMap() {
    return Collections.unmodifiableMap(valuesMap);
  }

  public boolean containsKey(String key) {
    return valuesMap.containsKey(key);
  }

  /**
   * Unchecked cast: a non-String value under the key throws ClassCastException, and an absent key
   * gives null.
   */
  public @Nullable String getString(String key) {
    return (String) valuesMap.get(key);
  }

  public String getConnectionId() {
    if (containsKey(CONNECTION_ID)) {
      return valuesMap.get(CONNECTION_ID).toString();
    } else {
      return null;
    }
  }

  public boolean isCacheEnabled() {
    if (containsKey(CACHE_ENABLED)) {
      // Parses the value's text, so a stored Boolean true or the string "true" reads as true and
      // any other text as false.
      return Boolean.parseBoolean(valuesMap.get(CACHE_ENABLED).toString());
    } else {
      return false;
    }
  }

  /**
   * Entries in the given map override same-named entries of the existing context; a null context
   * simply wraps the given map.
   */
  public static Context copy(
      @Nullable Context context, @Nonnull final Map<String, Object> valuesMap) {
    if (Objects.isNull(context)) {
      return new Context(valuesMap);
    }

    HashMap<String, Object> newValuesMap = new HashMap<>(context.valuesMap);
    newValuesMap.putAll(valuesMap);
    return new Context(newValuesMap);
  }

  public static Context createContext(@Nullable String connectionId) {
    if (Objects.isNull(connectionId)) {
      return new Context(new HashMap<>());
    } else {
      return new Context(new HashMap<>(Map.of(CONNECTION_ID, connectionId)));
    }
  }

  public void disableCache() {
    this.valuesMap.put(CACHE_ENABLED, false);
  }
}
