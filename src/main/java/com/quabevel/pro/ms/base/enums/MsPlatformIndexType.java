/*
 * Maps each SQL Server index type to a numeric id, a display name, the keyword written into
 * scripts, whether descending key columns are supported, and the option set it accepts. A static
 * map keyed by id is built from all constants when the enum initializes. getExistingValue turns a
 * stored short id back into a constant and fails on ids it does not know.
 */
package com.quabevel.pro.ms.base.enums;

import com.quabevel.pro.platform.commonapi.model.IndexType;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Enum describing all available index types for SQL Server platform */
public enum MsPlatformIndexType implements IndexType {
  HEAP(0, "Heap", false, "HEAP", MsPlatformIndexOptionNames.MEMORY_OPTIMIZED_TABLE_INDEX_OPTIONS),
  CLUSTERED(1, "Clustered", true, "CLUSTERED", MsPlatformIndexOptionNames.COMMON_INDEX_OPTIONS),
  NON_CLUSTERED(2, "NonClustered", true, "NONCLUSTERED", MsPlatformIndexOptionNames.COMMON_INDEX_OPTIONS),
  XML(3, "XML", false, "XML", MsPlatformIndexOptionNames.XML_INDEX_OPTIONS),
  SPATIAL(4, "Spatial", false, "SPATIAL", MsPlatformIndexOptionNames.COMMON_INDEX_OPTIONS),
  CLUSTERED_COLUMN_STORE(5, "Clustered columnstore", false, "CLUSTERED COLUMNSTORE",
      MsPlatformIndexOptionNames.COLUMN_STORE_INDEX_OPTIONS),
  NON_CLUSTERED_COLUMN_STORE(6, "Nonclustered columnstore", false, "NONCLUSTERED COLUMNSTORE",
      MsPlatformIndexOptionNames.COLUMN_STORE_INDEX_OPTIONS),
  NON_CLUSTERED_HASH(7, "Nonclustered hash", false, "NONCLUSTERED HASH",
      MsPlatformIndexOptionNames.MEMORY_OPTIMIZED_TABLE_INDEX_OPTIONS),
  /**
   * Uses id -1 and an empty immutable option set; ids must stay distinct because Collectors.toMap
   * throws IllegalStateException on a duplicate key, which would break class initialization.
   */
  FULL_TEXT(-1, "FULL_TEXT_INDEX", false, "FULLTEXT", Set.of());

  private static final String ERROR_UNKNOWN_INDEX_ID = "Unknown Index Id: \"%d.\"";

  /**
   * Filled during enum class initialization, after every constant exists; for example, key 5 maps
   * to CLUSTERED_COLUMN_STORE.
   */
  private static final Map<Integer, MsPlatformIndexType> values =
      Arrays.stream(values()).collect(Collectors.toMap(MsPlatformIndexType::getId, v -> v));

  private int id;
  private String name;
  private boolean descSupported;
  private String nameInScript;
  private Set<MsPlatformIndexOptionNames> supportedOptions;

  /**
   * The Short is unboxed and widened to an int key, so a null id throws NullPointerException; an
   * unknown id such as 9 throws IllegalArgumentException with the formatted ERROR_UNKNOWN_INDEX_ID
   * text.
   */
  public static MsPlatformIndexType getExistingValue(Short id) {
    MsPlatformIndexType value = values.get(Integer.valueOf(id));
    if (value == null) {
      throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_INDEX_ID, id));
    }
    return value;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isRegular() {
    // Returns false for every constant, whatever the type.
    return false;
  }

  @ConstructorProperties({"id", "name", "descSupported", "nameInScript", "supportedOptions"})
  MsPlatformIndexType(
      final int id,
      final String name,
      final boolean descSupported,
      final String nameInScript,
      final Set<MsPlatformIndexOptionNames> supportedOptions) {
    this.id = id;
    this.name = name;
    this.descSupported = descSupported;
    this.nameInScript = nameInScript;
    this.supportedOptions = supportedOptions;
  }

  public int getId() {
    return id;
  }

  @Override
  public boolean isDescSupported() {
    return descSupported;
  }

  public String getNameInScript() {
    return nameInScript;
  }

  public Set<MsPlatformIndexOptionNames> getSupportedOptions() {
    return supportedOptions;
  }
}
