/*
 * Finds where a failing query went wrong by matching messages such as "Position: 42" and turning
 * the number into an offset into the submitted query.
 */
package com.quabevel.pro.yellowbrick;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YellowbrickSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION = Pattern.compile("Position: (\\d+)");
    private static final int CORRELATION_OFFSET = 1;

    public YellowbrickSQLErrorAnalyzer() {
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

    @Override
    protected int computePosition(final Matcher m, final String query, final SQLErrorAnalyzer.QueryShift shift) {
        // For example, "Position: 15" with an offsetShift of 3 gives 12; a digit run beyond int
        // range makes parseInt throw NumberFormatException.
        return Integer.parseInt(m.group(getPositionGroupNumber())) - shift.offsetShift();
    }
}
