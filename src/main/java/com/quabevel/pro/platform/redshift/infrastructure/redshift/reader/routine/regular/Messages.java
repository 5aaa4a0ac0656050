/*
 * Builds the error texts raised when an argument list or return type cannot be read from a routine
 * script. Each static method fills a fixed template with the routine category or path, the name
 * being looked for and the text that was being parsed.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.routine.regular;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    private Messages() {

    }

    public static String getArgumentsAreNotParsedOutOfScript(final EntityCategory category, final String script) {
        return "\"%s\" arguments are not parsed out of the script header:\n%s".formatted(category, script);
    }

    public static String getArgumentNameNotFoundInRoutineHeader(final String parentPath, final String name,
            final String headerPart) {
        return "Error on parsing argument data types for %s\nArgument name %s is expected but not found in the routine header part:\n%s"
                .formatted(parentPath, name, headerPart);
    }

    public static String getArgumentDataTypeExpectedButDescriptionHasEndedMessage(final String parentPath,
            final String name, final String arguments) {
        // Unlike the other two messages, this one uses %n, so its line breaks follow the platform
        // line separator.
        return String.format("Error on parsing argument data types for %s.%nData type for the \"%s\" argument is expected but the description has ended:%n\"%s\".",
                parentPath, name, arguments);
    }
}
