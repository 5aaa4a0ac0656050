/*
 * Gives the pattern-based analyzer a regex for messages containing "line N at position M", and
 * picks capture group 2 so the reported error location is the position rather than the line
 * number.
 */
package com.quabevel.pro.platform.iceberg.core.query.error;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class IcebergSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION = Pattern.compile("line (\\d+) at position (\\d+)");
    private static final int POSITION_GROUP_NUMBER = 2;

    public IcebergSQLErrorAnalyzer() {
        super(0);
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
