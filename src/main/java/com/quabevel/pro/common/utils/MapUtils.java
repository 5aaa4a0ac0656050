package com.quabevel.pro.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {

  private MapUtils() {

  }

  /**
   * A copy with trimmed keys and trimmed string values, in the same order; null gives null.
   */
  public static LinkedHashMap<String, Object> trimMapKeyAndValues(final Map<String, Object> map) {
    if (map == null) {
      return null;
    }
    LinkedHashMap<String, Object> result = new LinkedHashMap<>();
    map.forEach((key, value) -> result.put(CommonStringUtils.trimIfNotNull(key),
        value instanceof String text ? text.trim() : value));
    return result;
  }

  /**
   * A copy whose values are turned into strings; null values stay null.
   */
  public static Map<String, String> castValuesToString(final Map<String, ?> map) {
    if (map == null) {
      return null;
    }
    Map<String, String> result = new LinkedHashMap<>();
    map.forEach((key, value) -> result.put(key, CommonStringUtils.toStringOrNull(value)));
    return result;
  }

  public static Map<String, Object> castValuesToObject(final Map<String, ?> map) {
    return map == null ? null : new LinkedHashMap<>(map);
  }
}
