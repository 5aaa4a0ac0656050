package platforms.hive;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class HiveSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    /**
     * Matches "line N:M" with either case of L; the class also accepts a comma or space there.
     * Group 2 is the column.
     */
    private static final Pattern ERROR_POSITION = Pattern.compile("[l, L]ine (\\d+):(\\d+)");
    private static final int POSITION_GROUP_NUMBER = 2;

    public HiveSQLErrorAnalyzer() {
        // Passes 0 to the base analyzer, which offsets reported positions by that amount.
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
