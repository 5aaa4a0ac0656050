/*
 * Supplies the Postgres pieces of the shared pattern-based error analyzer: the regex that finds a
 * position in an error message, the capture group holding the number, and how that number becomes
 * a position in the query.
 */
package com.quabevel.pro.platform.postgres.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the error position from PostgreSQL error messages.
 */
public class PostgresSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    /**
     * Captures only the digits that follow the literal "Position: " in the message.
     */
    private static final Pattern ERROR_POSITION = Pattern.compile("Position: (\\d+)");

    private static final int CORRELATION_OFFSET = 1;

    public PostgresSQLErrorAnalyzer() {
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
        return 1;
    }

    /**
     * Parses the captured digits and subtracts the query shift's offset. For example, "Position:
     * 15" with an offsetShift of 3 yields 12.
     */
    @Override
    protected int computePosition(Matcher matcher, String query, SQLErrorAnalyzer.QueryShift shift) {
        return Integer.parseInt(matcher.group(getPositionGroupNumber())) - shift.offsetShift();
    }
}
