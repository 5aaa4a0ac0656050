/*
 * Helpers for building and querying a list of KeyValue properties. Every add variant goes through
 * the private add, which replaces an entry with the same key in place or appends a new one, so a
 * list built only through these helpers holds each key at most once. The conditional variants skip
 * null, blank or false values, and lookups return the first entry whose key matches.
 */
package com.quabevel.pro.platform.commonapi.model;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Optional;

public final class CommonPlatformKeyValueUtils {
  private CommonPlatformKeyValueUtils() {
    // do nothing
  }

  public static void add(List<KeyValue> props, String key, Object value) {
    add(props, new KeyValue(key, value));
  }

  public static void addError(List<KeyValue> props, String key, String error) {
    add(props, KeyValue.buildError(key, error));
  }

  public static void addIf(List<KeyValue> props, String key, Object value, boolean condition) {
    if (condition) {
      add(props, key, value);
    }
  }

  public static void addIfNotNull(List<KeyValue> props, String name, @javax.annotation.Nullable Object value) {
    if (value != null) {
      add(props, name, value);
    }
  }

  /**
   * Only a null object is skipped here; the value from getName is added as it is, without a blank
   * check.
   */
  public static void addIfNotBlank(List<KeyValue> props, String name,
      @javax.annotation.Nullable DbObjectName dbObjectName) {
    if (dbObjectName != null) {
      add(props, name, dbObjectName.getName());
    }
  }

  public static void addIfNotBlank(List<KeyValue> props, String name, @javax.annotation.Nullable String value) {
    if (!CommonStringUtils.isBlank(value)) {
      add(props, name, value);
    }
  }

  /**
   * A null Try adds nothing. A success adds the value unless it is blank. A failure stores an
   * error entry built from the exception message under the same key, replacing any earlier entry.
   */
  public static void addIfNotBlank(List<KeyValue> props, String name,
      @javax.annotation.Nullable Try<String> tryValue) {
    Optional.ofNullable(tryValue).ifPresent(tryV ->
        tryV.onSuccess(v -> {
          if (!CommonStringUtils.isBlank(v)) {
            add(props, name, v);
          }
        }).onFailure(t -> addError(props, name, t.getMessage())));
  }

  /**
   * defaultValue must not be null because equals is called on it. With a default of "public", the
   * value "public" adds nothing, while "sales" is added unless it is blank.
   */
  public static void addIfNotEquals(List<KeyValue> props, String name, @javax.annotation.Nullable String value,
      String defaultValue) {
    if (!defaultValue.equals(value)) {
      addIfNotBlank(props, name, value);
    }
  }

  /**
   * The cast to T is unchecked, so a wrong type fails with ClassCastException where the caller
   * uses the result. Null is returned both when no key matches and when the matching value is
   * null.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getByName(List<KeyValue> props, String name) {
    return (T) props.stream()
        .filter(kv -> name.equals(kv.key()))
        .map(KeyValue::value)
        .findFirst().orElse(null);
  }

  public static boolean containsName(List<KeyValue> props, String name) {
    return props.stream()
        .anyMatch(kv -> name.equals(kv.key()));
  }

  /**
   * Only true is ever stored, as a Boolean; false leaves the list unchanged.
   */
  public static void addIfTrue(List<KeyValue> props, String key, boolean value) {
    if (value) {
      add(props, key, value);
    }
  }

  /**
   * The scan compares keys with equals, so existing entries need non-null keys. A replacement
   * keeps its index: [a=1, b=2] plus b=3 gives [a=1, b=3].
   */
  private static void add(List<KeyValue> props, KeyValue keyValue) {
    for (int i = 0; i < props.size(); i++) {
      if (props.get(i).key().equals(keyValue.key())) {
        props.set(i, keyValue);
        return;
      }
    }
    props.add(keyValue);
  }
}
