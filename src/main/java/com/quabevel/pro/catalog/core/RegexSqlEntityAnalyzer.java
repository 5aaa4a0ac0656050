/*
 * Counts SQL statement keywords and @{...} placeholders in a text by first stripping comments and
 * quoted literals with regular expressions, then scanning the uppercased remainder. sanitize
 * produces the token stream and analyze tallies it into a report. The reported size is the length
 * of the raw input, not of the cleaned text.
 */
package com.quabevel.pro.catalog.core;

import java.util.Iterator;
import java.util.Locale;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RegexSqlEntityAnalyzer implements SqlEntityAnalyzer {
    @Override
    @Nonnull
    public SqlEntityStatisticsReport analyze(@Nullable final String rawContent) {
        // Null input gives an empty stream and a size of 0, so every count in the report is 0.
        final var           iterator              = sanitize(rawContent).iterator();
        final var           size                  = rawContent == null ? 0 : rawContent.length();
        var                 numberOfInserts       = 0;
        var                 numberOfSelects       = 0;
        var                 numberOfUpdates       = 0;
        var                 numberOfDeletes       = 0;
        var                 numberOfCreates       = 0;
        var                 numberOfCatalogEntity = 0;

        while (iterator.hasNext()) {
            final var device = iterator.next();

            switch (device) {
                case "SELECT": {
                    numberOfSelects++;
                    break;
                }
                case "INSERT": {
                    numberOfInserts++;
                    break;
                }
                case "DELETE": {
                    numberOfDeletes++;
                    break;
                }
                case "UPDATE": {
                    numberOfUpdates++;
                    break;
                }
                case "CREATE": {
                    numberOfCreates++;
                    break;
                }
                // Only the placeholder alternative of the pattern can reach here, so this counts
                // @{...} tokens.
                default: {
                    numberOfCatalogEntity++;
                }
            }
        }

        return new SqlEntityStatisticsReport(size,
                numberOfInserts,
                numberOfSelects,
                numberOfUpdates,
                numberOfDeletes,
                numberOfCreates,
                numberOfCatalogEntity);
    }

    @Nonnull
    public Stream<String> sanitize(String rawContent) {
        if (rawContent == null) {
            return Stream.of();
        } else {
            final var r = Pattern.compile("/\\*(.*?)\\*/", Pattern.DOTALL)
                    .matcher(rawContent)
                    .replaceAll("")
                    .replaceAll("\\*/", "")
                    .replaceAll("--.*", "")
                    .replaceAll("\".*?\"", "")
                    .replaceAll("'.*?'", "")
                    .replaceAll("`.*?`", "")
                    .trim()
                    .toUpperCase(Locale.ENGLISH);

            // The text is already uppercased, so placeholders come out uppercased too, e.g.
            // @{myTable} yields @{MYTABLE}.
            return Pattern.compile("(SELECT|INSERT|UPDATE|DELETE|(@\\{.+?\\})|CREATE)", Pattern.CASE_INSENSITIVE)
                    .matcher(r)
                    .results()
                    .map(MatchResult::group)
                    .map(String::trim);
        }
    }
}
