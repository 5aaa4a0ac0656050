/*
 * Finds where a SQL error occurred by reading the number after "Position: " in the error message
 * and subtracting the query's offset shift, so the position matches the query text the caller
 * holds.
 */
package com.quabevel.pro.greenplum;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GreenplumSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {

    private static final Pattern ERROR_POSITION = Pattern.compile("Position: (\\d+)");
    private static final int CORRELATION_OFFSET = 1;

    public GreenplumSQLErrorAnalyzer() {
        super(0);
    }

    @Override
    protected Pattern getErrorPositionPattern() {
        return ERROR_POSITION;
    }

    @Override
    protected int correlationOffset() {
        return CORRELATION_OFFSET;
    }

    @Override
    protected int getPositionGroupNumber() {
        return 1;
    }

    @Override
    protected int computePosition(Matcher matcher, String query, SQLErrorAnalyzer.QueryShift shift) {
        // For example "Position: 15" with an offsetShift of 3 gives 12; a digit run too long for
        // an int makes parseInt throw.
        return Integer.parseInt(matcher.group(getPositionGroupNumber())) - shift.offsetShift();
    }
}
