package com.quabevel.pro.catalog.core.service.projecthub;

import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supports following version formats:
 * 1) Simplest: 1
 * 2) Some variation of MAJOR.MINOR.PATCH semantic versioning scheme: 10.5, 2.0.3
 */
public class PublishedProjectVersionComparator {

    /**
     * Optional "v" or "ver" prefix, a required major number, optional minor and patch, then any
     * trailing text, e.g. "v2.0.3-beta" gives 2, 0, 3 with text present.
     */
    private static final Pattern VERSION_PARSE_PATTERN =
            Pattern.compile("^(?:v|ver)?(\\d+)\\.?(\\d*)\\.?(\\d*)(.+)?$");

    private record Version(int major, int minor, int patch, boolean anyTextPresent) {
    }

    /**
     * Returns null when the text does not match, for example when it has no leading digits.
     */
    private static Version parse(String textVersion) {
        Matcher matcher = VERSION_PARSE_PATTERN.matcher(textVersion);
        if (!matcher.matches()) {
            return null;
        }
        // Absent minor or patch groups match as empty strings and become 0, so "10.5" parses as
        // 10.5.0.
        return new Version(
                Integer.parseInt(matcher.group(1)),
                matcher.group(2).isEmpty() ? 0 : Integer.parseInt(matcher.group(2)),
                matcher.group(3).isEmpty() ? 0 : Integer.parseInt(matcher.group(3)),
                matcher.group(4) != null);
    }

    /**
     * Compares two semantic versions in MAJOR.MINOR.PATCH format, where each component is an integer.
     * Supports pre-release versions (like '1.2.3-beta1'), as well as versions containing only Major part or Major.Minor part.
     * <p>
     * A version is considered 'greater' than other if it has greater MAJOR,
     * or if MAJOR parts of both versions are equal, then if it has greater MINOR,
     * or if both MAJOR and MINOR parts of both versions are equal, then if it has greater PATCH.
     * <p>
     * A pre-release version is considered 'lower' than other similar version which doesn't have pre-release suffix: '1.2.4' > '1.2.4-RC2'.
     *
     * @param v1Text The first version.
     * @param v2Text The second version.
     * @return a negative integer, zero, or a positive integer as this object
     *         is less than, equal to, or greater than the specified object.
     */
    public static int compareVersions(String v1Text, String v2Text) {
        final Version v1 = parse(v1Text);
        final Version v2 = parse(v2Text);

        // Unparseable versions sort before every parsed version, and two unparseable ones compare
        // equal.
        return Comparator.nullsFirst(
                Comparator.comparing(Version::major)
                        .thenComparing(Version::minor)
                        .thenComparing(Version::patch)
                        .thenComparing(Version::anyTextPresent, Comparator.reverseOrder())  // 2.0.0-alpha sorted lower than 2.0.0
        ).compare(v1, v2);
    }

    /**
     * Equal versions fall back to publication time, so a version string republished later sorts
     * higher.
     */
    public int compare(PublishedProjectVersion v1, PublishedProjectVersion v2) {
        return Comparator.comparing(PublishedProjectVersion::getVersion, PublishedProjectVersionComparator::compareVersions)
                .thenComparing(PublishedProjectVersion::getPublishedAt)
                .compare(v1, v2);
    }
}
