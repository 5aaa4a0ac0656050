package com.quabevel.pro.platform.commonapi.connection.info;

/**
 * One parameter of a connection string: its name and its value (left out of the string when null
 * or empty).
 */
public class ParameterValue {
    private final String parameter;
    private final String value;

    public ParameterValue(final String parameter, final String value) {
        this.parameter = parameter;
        this.value = value;
    }

    public String getParameter() {
        return parameter;
    }

    public String getValue() {
        return value;
    }
}
