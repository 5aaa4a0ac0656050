package com.quabevel.pro.preference.api.conditions;

/**
 * How a condition compares or combines; the value is the name sent to clients.
 */
public enum ConditionType {
    EQUALS("equals"),
    AND("and"),
    OR("or"),
    NOT("not");

    private final String value;

    ConditionType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
