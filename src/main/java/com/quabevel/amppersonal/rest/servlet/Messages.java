/*
 * Holds shared message text; getParameterNotProvided wraps the name in quotes, so rows gives:
 * "rows" parameter is not provided.
 */
package com.quabevel.amppersonal.rest.servlet;

public final class Messages {
    private Messages() {
    }

    public static String getParameterNotProvided(String name) {
        return "\"%s\" parameter is not provided".formatted(name);
    }
}
