package com.quabevel.pro.platform.teradata.core.sql.clean;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DDL-aware helper: strips a Teradata database qualifier from the object names inside an object's
 * own DDL (CREATE-statement heads, plus REFERENCES in the table case). Lexing/comment/literal skipping
 * is delegated to {@link TeradataScriptCleaner}.
 */
public abstract class AbstractTeradataDdlCleaner {
    private final String ddl;
    private final DbObjectName databaseToRemove;

    protected AbstractTeradataDdlCleaner(String ddl, DbObjectName databaseToRemove) {
        this.ddl = ddl;
        this.databaseToRemove = databaseToRemove;
    }

    /**
     * Removes the {@code <database>.} qualifier following any of the {@code prefixPatterns}
     * inside the {@link #ddl} string.
     *
     * @return new string with the database references removed; original {@link #ddl} is left unchanged
     */
    public String removeDatabasePrefix() {
        // The cleaned copy keeps every offset of the original DDL, so spans found in it can be
        // deleted from the original text directly. Comments, literals and other quoted identifiers
        // are blanked out there, so a qualifier inside them is never matched.
        final String cleaned = new TeradataScriptCleaner(ddl, databaseToRemove)
            .cleanWithPreservingOffsets();
        // The group around the alternation is capture group 1 (the database name); the dot after
        // optional whitespace is group 2. Prefix patterns must therefore use only non-capturing
        // groups.
        final String dbAlternation = "(" + databaseFormsAlternation() + ")";

        final List<int[]> ranges = new ArrayList<>();
        for (var prefix : getPrefixPatterns()) {
            final Pattern pattern =
                Pattern.compile(prefix + dbAlternation + "\\s*(\\.)", Pattern.CASE_INSENSITIVE);
            // Each match contributes two spans, the name and the dot. Whitespace between them is
            // kept, so "CREATE TABLE db . t" becomes "CREATE TABLE   t".
            collectMatches(pattern, cleaned, ranges);
        }

        // backward iteration ensures correct offsets for every span being deleted
        ranges.sort(Comparator.<int[]>comparingInt(r -> r[0]).reversed());

        // Deleting from the highest start first leaves the lower offsets still valid; ascending
        // order would shift every later span.
        final StringBuilder result = new StringBuilder(ddl);
        for (var range : ranges) {
            result.delete(range[0], range[1]);
        }
        return result.toString();
    }

    /**
     * Regex alternatives matched immediately before the database reference. Example for table:
     * {@code \bCREATE\s+(?:(?:SET|MULTISET|GLOBAL\s+TEMPORARY|VOLATILE)\s+)?TABLE\s+}.
     */
    protected abstract List<String> getPrefixPatterns();

    private String databaseFormsAlternation() {
        if (databaseToRemove.isQuoted()) {
            // identifier itself carries quotes (e.g. "Foo"); match it literally
            return Pattern.quote(databaseToRemove.getName());
        }
        // An unquoted target also matches its quoted spelling, so both "db". and db. are stripped.
        // The quoted form is listed first so the quote characters are consumed too.
        final String unquoted = Pattern.quote(databaseToRemove.getUnquotedName());
        return "\"" + unquoted + "\"|" + unquoted;
    }

    private static void collectMatches(Pattern pattern, String cleaned, List<int[]> ranges) {
        final Matcher matcher = pattern.matcher(cleaned);
        while (matcher.find()) {
            ranges.add(new int[]{matcher.start(1), matcher.end(1)});
            ranges.add(new int[]{matcher.start(2), matcher.end(2)});
        }
    }
}
