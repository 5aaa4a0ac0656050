/*
 * Parses an import path string by stripping the surrounding double quotes and one leading slash,
 * then splitting on slashes. The last segment becomes the package name, which can be checked or
 * sanitized as an identifier: a letter first, then letters, digits and underscores.
 */
package com.quabevel.script.api;

import java.util.List;
import java.util.regex.Pattern;

public final class ImportPath {
    /**
     * Only a quote at the very start or end is removed; inner quotes stay.
     */
    private static final Pattern QUOTE_PATTERN = Pattern.compile("^\"|\"$");
    private static final String START_PATTERN = "^[^A-Za-z]";
    private static final String REST_PATTERN = "[^A-Za-z0-9_]+";
    /**
     * Finds a non-letter first character or any run of characters outside letters, digits and
     * underscore.
     */
    private static final Pattern INVALID_IDENTIFIER_PATTERN =
            Pattern.compile(START_PATTERN + "|" + REST_PATTERN);

    private final String rawPath;
    private final String unquotedPath;
    private final List<String> parts;
    private final String packageName;

    public ImportPath(String rawPath) {
        this.rawPath = rawPath;

        var unquoted = unquote(rawPath);
        unquotedPath = unquoted.startsWith("/") ? unquoted.substring(1) : unquoted;

        // String.split drops trailing empty segments, so "a/b/" gives [a, b] with package name b.
        parts = List.of(unquotedPath.split("/"));
        packageName = parts.getLast();
    }

    public boolean isValidPackageIdentifier() {
        return !INVALID_IDENTIFIER_PATTERN.matcher(packageName()).find();
    }

    public String sanitizedPackageIdentifier() {
        // The pattern "^[^A-Za-z]*" strips every leading non-letter, and each invalid run then
        // becomes one underscore: "1my-pkg" becomes "my_pkg".
        return packageName().replaceFirst(START_PATTERN + "*", "").replaceAll(REST_PATTERN, "_");
    }

    public String sanitizedPath(){
        // Works on the raw path with its quotes and slashes, so the quoted "/a/b" becomes "a_b_".
        return rawPath.replaceFirst(START_PATTERN +"*", "").replaceAll(REST_PATTERN, "_");
    }

    public static String unquote(String val) {
        return QUOTE_PATTERN.matcher(val).replaceAll("");
    }

    public String withoutProjectName(String name) {
        // Otherwise the name must prefix the path and be followed by a slash; only lengths are
        // used, so "proj/x/y" with "proj" gives "x/y".
        if (name.equals(unquotedPath)) {
            return "";
        }
        // + 1 for the slash after the project name
        return unquotedPath.substring(name.length() + 1);
    }

    public String rawPath() {
        return rawPath;
    }

    public String unquotedPath() {
        return unquotedPath;
    }

    public List<String> parts() {
        return parts;
    }

    public String packageName() {
        return packageName;
    }
}
