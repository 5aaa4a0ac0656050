/*
 * Supplies the Oracle settings for a pattern-based SQL error analyzer: a regex that finds "line N,
 * column M" in an error message, which capture group holds the position, and an offset.
 */
package com.quabevel.pro.platform.oracle.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class OracleSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {

    private static final Pattern ERROR_POSITION = Pattern.compile("line (\\d+), column (\\d+)");
    private static final int POSITION_GROUP_NUMBER = 2;
    private static final int CORRELATION_OFFSET = 1;

    public OracleSQLErrorAnalyzer() {
        super(0);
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
        return POSITION_GROUP_NUMBER;
    }

}
