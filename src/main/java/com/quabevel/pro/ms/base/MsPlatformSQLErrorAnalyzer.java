package com.quabevel.pro.ms.base;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the error position in SQL Server messages, which name the line only ("..., Line 3"): the
 * position is the start of that line.
 */
public class MsPlatformSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION = Pattern.compile("Line (\\d+)");

    public MsPlatformSQLErrorAnalyzer() {
        super(0);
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
    protected int computePosition(final Matcher match, final String query, final QueryShift shift) {
        final int lineNum = Integer.parseInt(match.group(getPositionGroupNumber())) - shift.lineShift();
        final String[] lines = query.split("\n", -1);
        int position = 0;
        for (int i = 0; i < lineNum - 1 && i < lines.length; i++) {
            position += lines[i].length() + 1;
        }
        return position;
    }
}
