/*
 * Holds the version query and regex-based parsing of version strings into a Version with major,
 * minor and release parts. parseVersion compiles the pattern on each call, case-insensitively, and
 * takes the first match anywhere in the text.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.version;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PostgreSQL version utilities.
 */
public final class PostgresPlatformVersionReaderUtils {

    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformVersionReaderUtils.class);
    public static final String POSTGRES_VERSION_PREFIX = "PostgreSQL";
    private static final String QUERY_VERSION = "SELECT version()";
    /**
     * Release is optional. Example: for "PostgreSQL 15.4 on x86_64" with prefix "PostgreSQL", the
     * letters-and-spaces part matches " ", major is 15, minor is 4, and release is null.
     */
    private static final String VERSION_NUMBER_PATTERN = "(?<major>[\\d]+)\\.(?<minor>[\\d]+)(\\.(?<release>[\\d]+))?";
    private static final String VERSION_PATTERN = "[ a-zA-Z]+" + VERSION_NUMBER_PATTERN;
    private static final String GROUP_MAJOR = "major";
    private static final String GROUP_MINOR = "minor";
    private static final String GROUP_RELEASE = "release";

    private PostgresPlatformVersionReaderUtils() {
    }

    public static String getPostgresPlatformVersionQuery() {
        return QUERY_VERSION;
    }

    public static Version parsePostgresPlatformVersion(final String text, final String prefix) {
        return parseVersion(text, prefix + VERSION_PATTERN, prefix);
    }

    public static Version parsePureNumericVersion(final String text, final String platform) {
        return parseVersion(text, VERSION_NUMBER_PATTERN, platform);
    }

    private static Version parseVersion(final String text, final String patternText, final String platform) {
        Pattern pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        // find, not matches, so text before and after the version is ignored.
        if (matcher.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException.
            var major = Integer.parseInt(matcher.group(GROUP_MAJOR));
            var minor = Integer.parseInt(matcher.group(GROUP_MINOR));
            var releaseGroup = matcher.group(GROUP_RELEASE);
            if (releaseGroup != null) {
                var release = Integer.parseInt(releaseGroup);
                return new Version(
                    String.format("%d.%d.%d", major, minor, release),
                    major, minor, release, 0);
            } else {
                // A missing release is stored as 0, but the display string keeps two parts, for
                // example "15.4".
                return new Version(String.format("%d.%d", major, minor), major, minor, 0, 0);
            }
        } else {
            throw new QuabevelRuntimeException(Messages.getVersionParsingFailureMessage(text, platform));
        }
    }
}
