/*
 * Transport modes for a Hive connection, each with a stable id and a display name. Modes are
 * looked up by id through a map built once when the enum loads.
 */
package platforms.hive.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum HiveTransportMode {
  DRIVER_DEFAULT("driver_default", "Use driver default"),
  HTTP("http", "HTTP"),
  BINARY("binary", "Binary"),
  SASL("sasl", "SASL");

  private static final String ERROR_UNKNOWN_ID = "Unknown Transport Mode: \"%s.\"";
  /**
   * Collectors.toMap throws on a duplicate key, so every id must be unique or the enum fails to
   * initialize.
   */
  private static final Map<String, HiveTransportMode> values = Arrays.stream(HiveTransportMode.values())
      .collect(Collectors.toMap(HiveTransportMode::getId, Function.identity()));

  private final String id;
  private final String name;

  HiveTransportMode(String id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Lookup matches the id exactly and is case sensitive. "http" returns HTTP, while "HTTP" or null
   * throws IllegalArgumentException.
   */
  public static HiveTransportMode getExistingValue(String id) {
    HiveTransportMode value = values.get(id);

    if (value == null) {
      throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_ID, id));
    }

    return value;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
