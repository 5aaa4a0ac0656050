/*
 * Every overload that takes the type name as a string first parses it into the DataType enum, then
 * hands it to the enum overload. The enum overload's switch picks a per-type codec: strings pass
 * through, integers and booleans use their text forms, and DIR_PATH values are JSON maps handled
 * by Jackson. The single-type toInteger, toString and toBoolean helpers only cast an already typed
 * object. Private factory methods build each exception from a ValueMessages text.
 */
package com.quabevel.pro.preference.core.service.value;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Converts preference values between stored strings and typed objects. Failures are wrapped in
 * QuabevelRuntimeException, and the category and value labels are used only in messages.
 */
public final class ValueConverter {
    /**
     * These exact spellings are written for booleans and are the only strings parseBooleanString
     * accepts, with case-sensitive matching.
     */
    private static final String TRUE_VALUE = "true";
    private static final String FALSE_VALUE = "false";

    private ValueConverter() {
    }

    /**
     * An unknown or null type name fails in parseValueType before any conversion is tried.
     */
    public static String toString(
            final String categoryLabel,
            final String valueLabel,
            final String dataType,
            final Object value) {

        DataType valType = parseValueType(categoryLabel, valueLabel, dataType);
        return toString(categoryLabel, valueLabel, valType, value);
    }

    public static String toString(
            final String categoryLabel,
            final String valueLabel,
            final DataType dataType,
            final Object value) {

        // A runtime failure inside a codec, such as casting an Integer where a string type is
        // declared, is wrapped as a cast error that names the value and its class.
        try {
            switch (dataType) {
                case STRING:
                case PASSWORD:
                case PASSWORD_FILE:
                case TEXT:
                    return castStringToString(value);
                case INTEGER:
                    return castIntegerToString(value);
                case BOOLEAN:
                    return castBooleanToString(value);
                case DIR_PATH:
                    return castMapToString(value);
                // Any DataType constant not listed above breaks out of the switch and reaches the
                // unsupported-type exception after the try block.
                default:
                    break;
            }
        } catch (RuntimeException e) {
            throw getValueCastException(categoryLabel, valueLabel, dataType, value, e);
        }

        throw getUnsupportedValueTypeException(categoryLabel, valueLabel, dataType.toString());
    }

    /**
     * Mirrors the string-named toString overload: the name is resolved first, then the enum
     * overload parses the value.
     */
    public static Object toObject(
            final String categoryLabel,
            final String valueLabel,
            final String dataType,
            final String value) {

        DataType valType = parseValueType(categoryLabel, valueLabel, dataType);
        return toObject(categoryLabel, valueLabel, valType, value);
    }

    public static Object toObject(
            final String categoryLabel,
            final String valueLabel,
            final DataType dataType,
            final String value) {

        // Example: INTEGER with "12a" makes Integer.parseInt throw, and the wrapped message
        // reports a parsing error for "12a". BOOLEAN with "TRUE" fails as well, because only the
        // lowercase forms match, and the inner exception's message is appended after the colon.
        try {
            switch (dataType) {
                case STRING:
                case PASSWORD:
                case PASSWORD_FILE:
                    return value;
                case TEXT:
                    return value;
                case INTEGER:
                    return parseIntegerString(value);
                case BOOLEAN:
                    return parseBooleanString(value);
                case DIR_PATH:
                    return parseMapString(value);
                default:
                    break;
            }
        } catch (RuntimeException e) {
            throw getValueParsingException(categoryLabel, valueLabel, dataType, value, e);
        }

        throw getUnsupportedValueTypeException(categoryLabel, valueLabel, dataType.toString());
    }

    /**
     * Null passes through as null. A value of another class raises ClassCastException, which is
     * wrapped with INTEGER as the expected type.
     */
    public static Integer toInteger(
            final String categoryLabel,
            final String valueLabel,
            final Object value) {

        if (value == null) {
            return null;
        }
        try {
            return (Integer)value;
        } catch (RuntimeException e) {
            throw getValueCastException(categoryLabel, valueLabel, DataType.INTEGER, value, e);
        }
    }

    /**
     * Unlike the four-argument converters, this overload casts rather than converts, so an Integer
     * 5 is rejected instead of becoming "5".
     */
    public static String toString(
            final String categoryLabel,
            final String valueLabel,
            final Object value) {

        if (value == null) {
            return null;
        }
        try {
            return (String)value;
        } catch (RuntimeException e) {
            throw getValueCastException(categoryLabel, valueLabel, DataType.STRING, value, e);
        }
    }

    /**
     * Like toInteger, this only casts: a String "true" is rejected, because no parsing happens
     * here.
     */
    public static Boolean toBoolean(
            final String categoryLabel,
            final String valueLabel,
            final Object value) {

        if (value == null) {
            return null;
        }
        try {
            return (Boolean)value;
        } catch (RuntimeException e) {
            throw getValueCastException(categoryLabel, valueLabel, DataType.BOOLEAN, value, e);
        }
    }

    /**
     * Casting null to String succeeds, so a null value comes back as null without an explicit
     * check.
     */
    private static String castStringToString(Object value) {
        return (String)value;
    }

    private static String castIntegerToString(Object value) {
        if (value == null) {
            return null;
        }
        return ((Integer)value).toString();
    }

    private static String castBooleanToString(Object value) {
        if (value == null) {
            return null;
        }
        return ((Boolean) value).booleanValue() ? TRUE_VALUE : FALSE_VALUE;
    }

    @SneakyThrows
    private static String castMapToString(Object value) {
        return new ObjectMapper().writeValueAsString(value);
    }

    private static Integer parseIntegerString(String value) {
        if (value == null) {
            return null;
        }
        return Integer.parseInt(value);
    }

    private static Boolean parseBooleanString(String value) {
        if (value == null) {
            return null;
        }
        return switch (value) {
            case TRUE_VALUE -> true;
            case FALSE_VALUE -> false;
            default -> throw getUnknownValueFormatException();
        };
    }

    /**
     * Unlike the other parsers, a null input gives an empty map rather than null. The result is a
     * raw Map whose value types are whatever Jackson chooses for the JSON content.
     */
    @SneakyThrows
    private static Map parseMapString(String value) {
        return value == null
                ? Collections.emptyMap()
                : new ObjectMapper().readValue(value, Map.class);
    }

    private static RuntimeException getUnsupportedValueTypeException(
            final String categoryLabel,
            final String valueLabel,
            final String dataType) {
        return new QuabevelRuntimeException(
                ValueMessages.getUnsupportedValueTypeMessage(categoryLabel, valueLabel, dataType));
    }

    private static RuntimeException getValueCastException(
            final String categoryLabel,
            final String valueLabel,
            final DataType dataType,
            final Object value,
            final Exception e) {
        return new QuabevelRuntimeException(
                ValueMessages.getValueCastErrorMessage(categoryLabel, valueLabel, dataType, value, e));
    }

    private static RuntimeException getValueParsingException(
            final String categoryLabel,
            final String valueLabel,
            final DataType dataType,
            final String value,
            final Exception e) {
        return new QuabevelRuntimeException(
                ValueMessages.getValueParsingErrorMessage(categoryLabel, valueLabel, dataType, value, e));
    }

    private static RuntimeException getUnknownValueFormatException() {
        return new QuabevelRuntimeException(
                ValueMessages.getUnknownValueFormatMessage());
    }

    /**
     * DataType.valueOf throws for a null or unknown name. Both cases become the unsupported-type
     * exception quoting the raw name, for example "FOO".
     */
    private static DataType parseValueType(
            final String categoryLabel,
            final String valueLabel,
            final String dataType) {
        try {
            return DataType.valueOf(dataType);
        } catch (RuntimeException e) {
            throw getUnsupportedValueTypeException(categoryLabel, valueLabel, dataType);
        }
    }
}
