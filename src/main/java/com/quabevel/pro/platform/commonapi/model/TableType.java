/*
 * Kinds of table-like objects, each with a primary id and optional alternative ids. A static map
 * built once from all ids allows case-insensitive lookup from text. getValue returns an empty
 * Optional for null or unknown input, while getExistingValue throws IllegalArgumentException for
 * those cases. toSystemType maps TABLE and VIEW to their system counterparts and returns every
 * other type unchanged.
 */
package com.quabevel.pro.platform.commonapi.model;

import com.quabevel.pro.platform.commonapi.Messages;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TableType {
  TABLE("TABLE", "BASE TABLE"),
  VIEW("VIEW"),
  MATERIALIZED_VIEW("MATERIALIZED VIEW", "MATERIALIZED_VIEW"),
  SYSTEM_TABLE("SYSTEM TABLE"),
  SYSTEM_VIEW("SYSTEM VIEW"),
  SECURE_TABLE("SECURE TABLE"),
  EXTERNAL_TABLE("EXTERNAL TABLE"),
  MATERIALIZED_QUERY_TABLE("MATERIALIZED QUERY TABLE"),
  FILE_TABLE("FILE TABLE"),
  SYNONYM("SYNONYM"),
  UNKNOWN("UNKNOWN");
  /**
   * Collectors.toMap throws IllegalStateException on a duplicate key, so every id and alternative
   * id must be unique across all constants, or class initialization fails. For example, both
   * "TABLE" and "BASE TABLE" map to TABLE.
   */
  private static final Map<String, TableType> values =
      Arrays.stream(values()).flatMap(
              v -> Stream.concat(Stream.of(v.id), Arrays.stream(v.alternativeIds))
                  .map(id -> new AbstractMap.SimpleEntry<>(id, v)))
          .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

  private final String id;
  private final String[] alternativeIds;

  /**
   * Passes an empty array so the lookup map gets only the primary id for this constant.
   */
  TableType(String id) {
    this(id, new String[]{});
  }

  TableType(String id, String... alternativeIds) {
    this.id = id;
    this.alternativeIds = alternativeIds;
  }

  public static TableType getExistingValue(String id) {
    return getValue(id).orElseThrow(() -> new IllegalArgumentException(Messages.unknownTableType(id)));
  }

  public static Optional<TableType> getValue(String id) {
    if (id == null) {
      return Optional.empty();
    }

    // Keys are stored exactly as declared, in upper case, so input is upper-cased before lookup.
    // For example, "base table" becomes "BASE TABLE" and resolves to TABLE. Locale.ENGLISH keeps
    // the casing independent of the default locale.
    return Optional.ofNullable(values.get(id.toUpperCase(Locale.ENGLISH)));
  }

  public static TableType toSystemType(TableType type) {
    return switch (type) {
      case TABLE -> SYSTEM_TABLE;
      case VIEW -> SYSTEM_VIEW;
      default -> type;
    };
  }

  public String getId() {
    return id;
  }

  public String[] getAlternativeIds() {
    return alternativeIds;
  }
}
