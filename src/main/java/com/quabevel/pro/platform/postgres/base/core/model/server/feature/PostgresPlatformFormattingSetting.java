/*
 * Formatting settings that PostgresPlatformServerProperties records for each server.
 */
package com.quabevel.pro.platform.postgres.base.core.model.server.feature;

public enum PostgresPlatformFormattingSetting {
    STANDARD_CONFORMING_STRINGS;
}
