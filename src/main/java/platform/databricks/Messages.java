/*
 * Holds fixed user-facing message texts for the Databricks code and builds the rest by filling
 * values into templates with String.formatted.
 */
package platform.databricks;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

public final class Messages {

    public static final String RENAME_STRATEGY_IS_NOT_SUPPORTED = "Renaming existing target table is not supported";

    private Messages() {}

    /**
     * Puts the message, the position and the parsed string on separate lines; for example ("Bad
     * token", 4, "a+b") gives "Bad token", then "String to parse at position 4:", then "a+b".
     */
    public static String getPositionedMessage(String message, int position, String stringToParse) {
        return "%s\nString to parse at position %s:\n%s"
                .formatted(message, position, stringToParse);
    }

    public static String getRequiredFunctionCharacteristicNotFoundMessage(String characteristic, String functionPath) {
        return "\"%s\" characteristic is not found for the function: %s".formatted(characteristic, functionPath);
    }

    public static String getUnknownUserFunctionPrefixMessage(String prefix, String functionPath) {
        return "\"%s\" prefix is not support while detecting function language: %s".formatted(prefix, functionPath);
    }

    public static String getU2MIsSupportedStartingWith273driverMessage(ProviderConnectionDriverVersion driverVersion) {
        // The closing delimiter follows the last text line, so the message has no trailing
        // newline, and driverVersion is inserted as its string form.
        return """
                       OAuth (user-to-machine) is supported starting with the 2.7.3 driver
                       while current driver version is %s"""
                .formatted(driverVersion);
    }
}
