/*
 * Holds a four-part numeric version (major, minor, release, build) together with the text it was
 * built from, and orders versions by comparing the four numbers from left to right. parse trims
 * leading and trailing non-digits, splits on dots and keeps the leading digit run of each piece,
 * stopping at the first empty or non-numeric piece, and fills any missing parts with 0. The
 * numeric constructor derives the stored text from the numbers, while the string constructors keep
 * a normalized copy of the given text. The generated equals and hashCode cover both the text and
 * the numbers, so compareTo can return 0 for two versions that are not equal.
 */
package com.quabevel.pro.platform.commonapi.model;

import com.quabevel.pro.common.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class Version implements Comparable<Version> {
    private static final int MAJOR = 0;
    private static final int MINOR = 1;
    private static final int RELEASE = 2;
    private static final int BUILD = 3;

    private final String original;
    /**
     * Indexed by MAJOR to BUILD; its length of 4 also bounds the loop in compareTo.
     */
    private final int[] numbers = new int[4];

    public Version(int major, int minor, int release, int build) {
        setNumber(major, minor, release, build);
        // Must run after setNumber, since fullVersion reads the array and would otherwise produce
        // 0.0.0.0.
        this.original = fullVersion();
    }

    /**
     * Used by parse when the normalized input is null; all four numbers stay 0.
     */
    private Version() { this((String)null); }

    public Version(String original) { this(original, 0, 0, 0, 0); }

    public Version(String original, int major, int minor, int release, int build) {
        // The text goes through normalizeValue, so getOriginal may differ from the argument.
        this.original = ValueUtils.normalizeValue(original);
        setNumber(major, minor, release, build);
    }

    public String getOriginal() { return original; }

    public int getMajor() { return numbers[MAJOR]; }

    public int getMinor() { return numbers[MINOR]; }

    public int getRelease() { return numbers[RELEASE]; }

    public int getBuild() { return numbers[BUILD]; }

    /**
     * Returns a copy, so callers cannot change this instance's numbers.
     */
    public int[] getNumbers() { return numbers.clone(); }

    @Override
    public String toString() {
        return fullVersion();
    }

    @Override
    public int compareTo(@Nonnull Version o) {
        for (int i = 0; i < numbers.length; i++) {
            final int result = Integer.compare(numbers[i], o.numbers[i]);
            if (result != 0) return result;
        }
        return 0;
    }

    /**
     * Returns true if this version is greater than or equal to given one, false otherwise.
     */
    public boolean greaterOrEqual(Version that) {
        return this.compareTo(that) >= 0;
    }

    public static Version parse(String original) {
        // normalize version
        String normalizedOriginal = ValueUtils.normalizeValue(original);
        if (normalizedOriginal == null) return new Version();
        // For example "v2.1-beta" becomes "2.1".
        normalizedOriginal = trimNonDigits(normalizedOriginal);

        String[] tokens = normalizedOriginal.split("\\.");
        List<String> list = new ArrayList<>();

        for (String token : tokens) {
            token = token.trim();
            // An empty piece ends parsing, so "1..2" yields only the part 1.
            if (token.isEmpty()) break;
            boolean noDigitFound = false;
            int i;
            for (i = 0; i < token.length(); i++) {
                if (!Character.isDigit(token.charAt(i))) {
                    noDigitFound = true;
                    break;
                }
            }
            // A piece that does not start with a digit ends parsing without adding anything.
            if (i == 0) break;
            // Only the leading digit run is kept, and a piece with trailing letters ends parsing
            // afterwards, so "1.2rc.5" yields 1 and 2.
            if (i < token.length())
                list.add(token.substring(0, i));
            else
                list.add(token);
            if (noDigitFound) break;
        }

        // Reached for text with no digits at all, such as "beta", which gives all zeros.
        if (list.isEmpty()) {
            return new Version(original);
        }

        Integer major = ValueUtils.tryParseInteger(list.get(0));
        if (major == null) {
            return new Version(original);
        }
        Integer minor = null;
        Integer release = null;
        Integer build = null;

        if (list.size() > 1) {
            minor = ValueUtils.tryParseInteger(list.get(1));
        }

        // Each later part is read only if the one before it parsed, so a failed minor leaves
        // release and build at 0.
        if (minor != null && list.size() > 2) {
            release = ValueUtils.tryParseInteger(list.get(2));
        }

        if (release != null && list.size() > 3) {
            build = ValueUtils.tryParseInteger(list.get(3));
        }

        return new Version(
                original,
                major,
                minor != null ? minor : 0,
                release != null ? release : 0,
                build != null ? build : 0);
    }

    /**
     * Strips non-digit characters from both ends; if the text contains no digit, both loops end
     * without finding one and the text is returned unchanged.
     */
    private static String trimNonDigits(String value) {
        String result = value;

        int i = 0;
        while (i < result.length()) {
            if (!Character.isDigit(result.charAt(i))) {
                i++;
            } else {
                if (i > 0) {
                    result = result.substring(i);
                }
                break;
            }
        }

        i = result.length() - 1;
        while (i >= 0) {
            if (!Character.isDigit(result.charAt(i))) {
                i--;
            } else {
                if (i < result.length() - 1) {
                    result = result.substring(0, i + 1);
                }
                break;
            }
        }

        return result;
    }

    private void setNumber(int major, int minor, int release, int build) {
        numbers[MAJOR] = major;
        numbers[MINOR] = minor;
        numbers[RELEASE] = release;
        numbers[BUILD] = build;
    }

    private String fullVersion() {
        return String.format("%s.%s.%s.%s", getMajor(), getMinor(), getRelease(), getBuild());
    }
}
