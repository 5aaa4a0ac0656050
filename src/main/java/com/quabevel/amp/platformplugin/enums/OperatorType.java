/*
 * Operator types, each with a one-letter id and a display name, with lookup by id that rejects
 * unknown ids.
 */
package com.quabevel.amp.platformplugin.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum OperatorType
{
  BOTH("b", "Both"),
  LEFT("l", "Left"),
  RIGHT("r", "Right");

  private static final String ERROR_UNKNOWN_OPERATOR_TYPE_ID = "Unknown Operator Type: \"%s.\"";

  /**
   * Built once when the class loads; ids must stay unique, or Collectors.toMap throws and the enum
   * fails to initialize.
   */
  private static final Map<String, OperatorType> values = Arrays.stream(values())
      .collect(Collectors.toMap(OperatorType::getId, v -> v));

  private final String id;
  private final String name;

  OperatorType(final String id,
               final String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Example: "l" returns LEFT, while "x" throws IllegalArgumentException with the message Unknown
   * Operator Type: "x.". Lookup is exact and case-sensitive, so "L" is rejected.
   */
  public static OperatorType getExistingValue(final String id) {
    final OperatorType value = values.get(id);

    if (value == null)
      throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_OPERATOR_TYPE_ID, id));

    return value;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
