/*
 * Finds the character position in Netezza error messages of the form "(at char N)" and maps it
 * back onto the submitted SQL. The base analyzer drives the matching and calls these overrides for
 * the pattern, the group holding the number, the position computation and the correlation offset.
 */
package platforms.netezza;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;
import com.quabevel.pro.platform.commonapi.query.error.SQLErrorAnalyzer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Identifies the SQL error position reported in Netezza error messages.
 */
public class NetezzaSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {
    private static final Pattern ERROR_POSITION = Pattern.compile("\\(at char (\\d+)\\)");
    private static final int CORRELATION_OFFSET = 1;

    public NetezzaSQLErrorAnalyzer() {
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
    protected int computePosition(Matcher match, String sql, SQLErrorAnalyzer.QueryShift shift) {
        // Example: a message containing "(at char 15)" with a shift offset of 3 gives position 12.
        return Integer.parseInt(match.group(getPositionGroupNumber())) - shift.offsetShift();
    }

    @Override
    protected int correlationOffset() {
        return CORRELATION_OFFSET;
    }
}
