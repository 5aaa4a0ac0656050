/*
 * Supplies the inherited pattern-based analyzer with a regex and group index for reading error
 * positions out of Databricks SQL exception text.
 */
package platform.databricks;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

/**
 * SQL Errors Analyzer that provides position information on Databricks SQL exceptions.
 */
public class DatabricksSQLErrorAnalyzer extends AbstractPatternBasedSQLErrorAnalyzer {

    private static final Pattern ERROR_POSITION_PATTERN = Pattern.compile("line\\s(\\d+).+pos\\s(\\d+)");
    private static final int POSITION_GROUP_NUMBER = 2;

    public DatabricksSQLErrorAnalyzer() {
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
