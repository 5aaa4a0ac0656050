/*
 * Defines the SSL modes for Redshift. Each mode maps to an ordered list of ssl flag values to try,
 * plus a description that is set only when more than one value is tried. Modes are looked up by
 * display id through a static map.
 */
package com.quabevel.pro.platform.redshift.core.connection.info;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public enum SslMode {
    DISABLED("Disabled", null, false),
    ALLOW("Allow",
            "Two connection strings are tried in the following order in order to simulate the \"Allow\" SSL mode. The second one is tried if the first one fails.",
            false, true),
    PREFERRED("Preferred", null, true),
    REQUIRE("Require", null, true);

    private static final String ERROR_UNKNOWN_ID = "Unknown SSL Mode: \"%s.\"";
    /**
     * Collectors.toMap throws on a duplicate id, which would make class initialization fail.
     */
    private static final Map<String, SslMode> values =
            Arrays.stream(SslMode.values()).collect(Collectors.toMap(SslMode::getId, v -> v));

    private final String id;
    private final List<Boolean> sslOptions;
    private final String optionsDescription;

    /**
     * List.of keeps the order in which the options are tried and rejects null elements.
     */
    SslMode(String id, String optionsDescription, Boolean... sslOptions) {
        this.id = id;
        this.optionsDescription = optionsDescription;
        this.sslOptions = List.of(sslOptions);
    }

    public List<Boolean> getSslOptions() {
        return sslOptions;
    }

    public String getId() {
        return id;
    }

    public String getOptionsDescription() {
        return optionsDescription;
    }

    /**
     * Matching is exact: "Allow" returns ALLOW, while "allow" or null throws
     * IllegalArgumentException.
     */
    public static SslMode getExistingValue(final String id) {
        SslMode value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_ID, id));
        }

        return value;
    }

    /**
     * This constructor stores the given list as-is, whereas the varargs constructor builds an
     * immutable List.of from its options.
     */
    @ConstructorProperties({"id", "sslOptions", "optionsDescription"})
    SslMode(final String id, final List<Boolean> sslOptions, final String optionsDescription) {
        this.id = id;
        this.sslOptions = sslOptions;
        this.optionsDescription = optionsDescription;
    }
}
