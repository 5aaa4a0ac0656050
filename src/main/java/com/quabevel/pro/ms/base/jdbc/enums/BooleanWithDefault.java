package com.quabevel.pro.ms.base.jdbc.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.Optional;

/**
 * A yes/no connection option that may also be left to the driver's own default.
 */
public enum BooleanWithDefault {
    DEFAULT("Default", null),
    TRUE("True", "true"),
    FALSE("False", "false");

    private final String id;
    private final String connectionValue;

    BooleanWithDefault(final String id, final String connectionValue) {
        this.id = id;
        this.connectionValue = connectionValue;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches the id without regard to case; an unknown value throws with the option's label.
     */
    public static BooleanWithDefault getExistingValue(final String id, final String label) {
        for (BooleanWithDefault value : values()) {
            if (value.id.equalsIgnoreCase(id)) {
                return value;
            }
        }
        throw new QuabevelRuntimeException("Unknown value '" + id + "' of the parameter '" + label + "'");
    }

    /**
     * The value for the driver property, empty for DEFAULT so the driver's default applies.
     */
    public static Optional<String> getConnectionValue(final BooleanWithDefault value) {
        return Optional.ofNullable(value.connectionValue);
    }
}
