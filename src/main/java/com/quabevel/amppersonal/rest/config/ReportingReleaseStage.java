/*
 * Lists the release stages with their Bugsnag names and whether reports are sent in each.
 */
package com.quabevel.amppersonal.rest.config;

import java.util.stream.Stream;

public enum ReportingReleaseStage {
    DEVELOPMENT("development", false),
    STAGING("staging", true),
    PRODUCTION("production", true);

    public final String stageName;
    public final boolean isNotify;

    ReportingReleaseStage(String stageName, boolean isNotify) {
        this.stageName = stageName;
        this.isNotify = isNotify;
    }

    public static ReportingReleaseStage fromStageName(String stageName) {
        // Matching ignores case, and unknown or null names fall back to DEVELOPMENT: "Production"
        // gives PRODUCTION, while "qa" gives DEVELOPMENT.
        return Stream.of(values())
                .filter(s -> s.stageName.equalsIgnoreCase(stageName))
                .findFirst()
                .orElse(DEVELOPMENT);
    }

    public static String[] getNotifyStageNames() {
        // Yields staging and production, in declaration order.
        return Stream.of(values())
                .filter(e -> e.isNotify)
                .map(e -> e.stageName)
                .toArray(String[]::new);
    }
}
