/*
 * Turns a database error message into a character offset within the query and a cleaned message. A
 * subclass supplies a regex with the line number in group 1 and the column in the group it names.
 * The line is turned into the offset where that line starts in the query, the column is added, the
 * correlation and tag offsets are subtracted, and the result is clamped to the query length. With
 * an empty error or no match, the result is position 0 with the error text unchanged.
 */
package com.quabevel.pro.platform.commonapi.query.error;

import java.util.Optional;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractPatternBasedSQLErrorAnalyzer implements SQLErrorAnalyzer {
    private static final String LF = "\n";
    private static final int CORRELATION_OFFSET = 0;
    private final int tagOffset;

    public AbstractPatternBasedSQLErrorAnalyzer(int tagOffset) {
        this.tagOffset = tagOffset;
    }

    @Override
    public AnalyzedSQLError analyze(String error, String query, QueryShift shift) {
        AnalyzedSQLError defaultErr = new AnalyzedSQLError(0, error);
        if (error == null || error.isEmpty()) return defaultErr;
        return Optional.of(getErrorPositionPattern().matcher(error))
                .filter(Matcher::find)
                .map(m -> {
                    final int computesOffset = computePosition(m, query, shift) - correlationOffset() - tagOffset;
                    // Clamps the result to the range 0 to query.length(), so shifts or offsets can
                    // never point outside the query.
                    final int position = Math.max(0, Math.min(computesOffset, query.length()));
                    // String.replace swaps every occurrence of the matched text for a space.
                    final String message = error.replace(m.group(0), " ");
                    return new AnalyzedSQLError(position, message);
                }).orElse(defaultErr);
    }

    protected int computePosition(Matcher matcher, String query, QueryShift shift) {
        int lineNum = Integer.parseInt(matcher.group(1));
        // A positive tag offset counts as one extra line ahead of the query.
        if (tagOffset > 0) lineNum--;
        lineNum -= shift.lineShift();

        final int position = Math.max(0, Integer.parseInt(matcher.group(getPositionGroupNumber())) - shift.columnShift());
        final String delimiter = LF;
        final String suffix = lineNum > 1 ? delimiter : "";
        StringJoiner sb = new StringJoiner(delimiter, "", suffix);

        for (String line : query.split(delimiter)) {
            if (lineNum > 1) {
                lineNum--;
                sb.add(line);
            }
        }
        return sb.length() + position;
    }

    protected int correlationOffset() { return CORRELATION_OFFSET; }

    protected abstract Pattern getErrorPositionPattern();

    protected abstract int getPositionGroupNumber();

}
