/*
 * Describes a callable tool as a name, a description and an ordered list of typed parameters. Each
 * of the three parameter kinds checks with canParse whether a string is acceptable and converts it
 * with parse; canParse accepts exactly the strings that parse handles without an exception.
 */
package com.quabevel.core.assistantai.core.model.tool;

import java.util.List;
import java.util.Locale;

public record Tool(String name, String description, List<Tool.Parameter<?>> parameters) {
    public Tool(String name, List<Parameter<?>> parameters) {
        this(name, "", parameters);
    }

    /**
     * Names are compared lowercased with Locale.ENGLISH, so "url" and "URL" together are rejected.
     * This also keeps the exact-name maps built from these parameters free of duplicate keys.
     */
    public Tool {
        List<String> parameterNamesCaseInsensitive = parameters.stream().map(param -> param.name().toLowerCase(Locale.ENGLISH)).toList();
        List<String> uniqueNames = parameterNamesCaseInsensitive.stream().distinct().toList();
        if (parameterNamesCaseInsensitive.size() != uniqueNames.size()) {
            throw new IllegalArgumentException("Tool cannot have parameters with duplicate names (case insensitive): " + name);
        }
    }

    public sealed interface Parameter<T> permits StringParameter, BooleanParameter, NumericParameter {

        boolean required();

        String name();

        T parse(String maybeValue);

        boolean canParse(String maybeValue);
    }

    public record StringParameter(String name, boolean required) implements Parameter<String> {

        @Override
        public String parse(String maybeValue) {
            return maybeValue;
        }

        @Override
        public boolean canParse(String maybeValue) {
            // Any non-null text is accepted, including an empty string from a quoted "".
            return maybeValue != null;
        }

    }

    public record BooleanParameter(String name, boolean required) implements Parameter<Boolean> {

        @Override
        public Boolean parse(String maybeValue) {
            return Boolean.parseBoolean(maybeValue);
        }

        @Override
        public boolean canParse(String maybeValue) {
            // Case-insensitive, so TRUE is accepted, and parseBoolean then maps it to true.
            return "true".equalsIgnoreCase(maybeValue) || "false".equalsIgnoreCase(maybeValue);
        }

    }

    public record NumericParameter(String name, boolean required) implements Parameter<Number> {

        @Override
        public Number parse(String maybeValue) {
            try {
                // A dot selects the type: "1.5" becomes a Double and "42" a Long. Forms such as
                // "1e3" or a value beyond the long range fail, because they go through
                // Long.parseLong.
                if (maybeValue.contains(".")) {
                    return Double.parseDouble(maybeValue);
                } else {
                    return Long.parseLong(maybeValue);
                }
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Cannot parse as number: " + maybeValue);
            }
        }

        @Override
        public boolean canParse(String maybeValue) {
            if (maybeValue == null) {
                return false;
            }
            try {
                if (maybeValue.contains(".")) {
                    Double.parseDouble(maybeValue);
                } else {
                    Long.parseLong(maybeValue);
                }
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

    }
}
