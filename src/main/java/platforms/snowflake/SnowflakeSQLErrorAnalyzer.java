package platforms.snowflake;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class SnowflakeSQLErrorAnalyzer
    extends AbstractPatternBasedSQLErrorAnalyzer {
  /**
   * Matches Snowflake messages such as "line 3 at position 17"; group 1 is the line, group 2 the
   * column.
   */
  private static final Pattern ERROR_POSITION = Pattern.compile("line (\\d+) at position (\\d+)");
  /**
   * Group 2 selects the position within the line, e.g. 17 in the example above.
   */
  private static final int POSITION_GROUP_NUMBER = 2;

  public SnowflakeSQLErrorAnalyzer() {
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
