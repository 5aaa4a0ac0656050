/*
 * Builds user-facing error texts for the catalog service.
 */
package com.quabevel.pro.catalog.core.service;

public final class Messages {

    private Messages() {
        // for utility class
    }

    public static String getNodeAbsentMessage(final String node) {
        return "Internal data error: %s node is absent.".formatted(node);
    }

    /**
     * Names are joined with ", ", so ("a", "b") is listed as "a, b".
     */
    public static String getConflictingProjectNamesMessage(final String... projectNames) {
        return "Cannot reassign projects. The following projects already exist in the target user's workspace: %s. Please rename the conflicting projects before proceeding.".formatted(String.join(", ", projectNames));
    }
}
