/*
 * Turns the position reported in a Redshift error message into an offset within the query text,
 * plugging a regex and position arithmetic into the pattern-based base analyzer.
 */
package com.quabevel.pro.platform.redshift.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedshiftSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION = Pattern.compile("Position: (\\d+)");
    private static final int CORRELATION_OFFSET = 1;

    public RedshiftSQLErrorAnalyzer(final int tagOffset) {
        super(tagOffset);
    }

    @Override
    protected int correlationOffset() {
        return CORRELATION_OFFSET;
    }

    @Override
    protected Pattern getErrorPositionPattern() {
        return ERROR_POSITION;
    }

    @Override
    protected int getPositionGroupNumber() {
        return 1;
    }

    @Override
    protected int computePosition(final Matcher matcher, final String query, final SQLErrorAnalyzer.QueryShift shift) {
        // Group 1 holds the digits after "Position: " and the query shift is subtracted from them,
        // so "Position: 42" with an offset shift of 10 gives 32.
        return Integer.parseInt(matcher.group(getPositionGroupNumber())) - shift.offsetShift();
    }
}
