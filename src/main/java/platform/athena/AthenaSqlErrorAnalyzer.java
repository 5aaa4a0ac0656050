package platform.athena;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

/**
 * Finds the error position in Athena messages of the form "line 3:15", taking the column (group 2)
 * as the position.
 */
public class AthenaSqlErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION_PATTERN = Pattern.compile("line\\s(\\d+):(\\d+)");
    private static final int POSITION_GROUP_NUMBER = 2;

    public AthenaSqlErrorAnalyzer() {
        // The meaning of 0 is defined by the base analyzer.
        super(0);
    }

    @Override
    protected Pattern getErrorPositionPattern() {
        return ERROR_POSITION_PATTERN;
    }

    @Override
    protected int getPositionGroupNumber() {
        return POSITION_GROUP_NUMBER;
    }
}
