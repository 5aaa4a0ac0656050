/*
 * Plugs Teradata into the pattern-based SQL error analyzer with every hook neutral. The position
 * pattern cannot match any text. The offset, the group number and the computed position are all
 * zero.
 */
package com.quabevel.pro.platform.teradata.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeradataSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {

    // Pattern that never matches: no error position is extracted
    private static final Pattern ERROR_POSITION = Pattern.compile("(?!)");

    public TeradataSQLErrorAnalyzer() {
        // Zero is handed to the base constructor; what it controls is defined by the base class.
        super(0);
    }

    @Override
    protected int correlationOffset() {
        return 0;
    }

    @Override
    protected Pattern getErrorPositionPattern() {
        return ERROR_POSITION;
    }

    @Override
    protected int getPositionGroupNumber() {
        return 0;
    }

    @Override
    protected int computePosition(Matcher matcher, String query, SQLErrorAnalyzer.QueryShift shift) {
        return 0;
    }
}
