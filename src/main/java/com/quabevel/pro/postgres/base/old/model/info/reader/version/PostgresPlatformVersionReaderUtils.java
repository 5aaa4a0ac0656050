/*
 * Supplies the version query and regex-based parsers that turn version text into a Version of
 * major.minor with an optional release. The prefixed parser expects the prefix, then at least one
 * letter or space, then the numbers. The numeric parser matches the first number pair anywhere in
 * the text.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.version;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.postgres.base.old.Messages;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class PostgresPlatformVersionReaderUtils
{
    public static final String POSTGRES_VERSION_PREFIX = "PostgreSQL";

    private static final String QUERY_VERSION = "SELECT version()";

    /**
     * Matches "14.5" or "14.5.2". The release group is optional and stays null when absent.
     */
    private static final String VERSION_NUMBER_PATTERN = "(?<major>[\\d]+)\\.(?<minor>[\\d]+)(\\.(?<release>[\\d]+))?";
    /**
     * At least one letter or space is required after the prefix, so "PostgreSQL14.5" does not
     * match but "PostgreSQL 14.5" does.
     */
    private static final String VERSION_PATTERN = "[ a-zA-Z]+" + VERSION_NUMBER_PATTERN;

    private static final String GROUP_MAJOR = "major";
    private static final String GROUP_MINOR = "minor";
    private static final String GROUP_RELEASE = "release";

    private PostgresPlatformVersionReaderUtils()
    {
    }

    public static String getPostgresPlatformVersionQuery()
    {
        return QUERY_VERSION;
    }

    public static Version parsePostgresPlatformVersion(String text, String prefix)
    {
        // The prefix is inserted into the regex as is, and the pattern is compiled
        // case-insensitively.
        return parseVersion(text, String.format("%s%s", prefix, VERSION_PATTERN), prefix);
    }

    /**
     * The platform argument is used only in the failure message.
     */
    public static Version parsePureNumericVersion(String text, String platform)
    {
        return parseVersion(text, VERSION_NUMBER_PATTERN, platform);
    }

    private static Version parseVersion(String text, String patternText, String platform)
    {
        var pattern = Pattern.compile(patternText, Pattern.CASE_INSENSITIVE);
        var matcher = pattern.matcher(text);

        // find() takes the first match anywhere in the text, so text before or after the version
        // is ignored.
        if (matcher.find())
        {
            // The digits are guaranteed by the regex, but a number beyond int range still throws
            // NumberFormatException.
            int major = Integer.parseInt(matcher.group(GROUP_MAJOR));
            int minor = Integer.parseInt(matcher.group(GROUP_MINOR));
            var releaseGroup = matcher.group(GROUP_RELEASE);
            if (releaseGroup != null)
            {
                int release = Integer.parseInt(releaseGroup);
                return new Version(String.format("%d.%d.%d", major, minor, release), major, minor, release, 0);
            }
            else
            {
                // A missing release part is stored as 0. For example, "14.5" becomes
                // Version("14.5", 14, 5, 0, 0).
                return new Version(String.format("%d.%d", major, minor), major, minor, 0, 0);
            }
        }
        // No match at all raises QuabevelRuntimeException with a message built from the text and
        // platform.
        throw new QuabevelRuntimeException(Messages.getVersionParsingFailureMessage(text, platform));
    }
}
