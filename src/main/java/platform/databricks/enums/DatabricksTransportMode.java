/*
 * Maps a stored protocol id to JDBC driver properties. getExistingValue looks the id up in a
 * static table built from all constants. populateTransportModeProperties then writes the mode's
 * parameter and its extra settings into a property map. Only HTTPS exists, and it sets
 * transportMode to "http" and ssl to "1".
 */
package platform.databricks.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum DatabricksTransportMode {
    HTTPS("https", "http", Map.of("ssl", "1"));

    /**
     * Built once from values(). Collectors.toMap would throw if two constants shared an id.
     */
    private static final Map<String, DatabricksTransportMode> values =
            Arrays.stream(DatabricksTransportMode.values()).collect(Collectors.toMap(DatabricksTransportMode::getId, Function.identity()));

    private static final String ERROR_UNKNOWN_ID = "Unknown Transport Mode: \"%s.\"";

    private final String id;
    private final String paramName;
    private final String paramValue;
    private final Map<String, String> additionalParams;

    DatabricksTransportMode(final String id, final String paramValue, final Map<String, String> additionalParams) {
        this.id = id;
        this.paramName = "transportMode";
        this.paramValue = paramValue;
        this.additionalParams = additionalParams;
    }

    /**
     * An id missing from the table throws IllegalArgumentException; for "tcp" the message reads
     * Unknown Transport Mode: "tcp.".
     */
    public static DatabricksTransportMode getExistingValue(final String id) {
        final DatabricksTransportMode value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_ID, id));
        }
        return value;
    }
    /**
     * Puts the mode parameter first and then the extra pairs, replacing any earlier values under
     * the same keys.
     */
    public void populateTransportModeProperties(final Map<String, Object> properties) {
        properties.put(paramName, paramValue);
        properties.putAll(additionalParams);
    }

    public String getId() {
        return id;
    }

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }
}
