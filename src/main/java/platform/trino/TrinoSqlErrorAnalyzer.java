/*
 * Gives the pattern-based SQL error analyzer a regex that finds a line and a position in a Trino
 * error message, and says the position is read from the second capture group.
 */
package platform.trino;

import com.quabevel.pro.platform.commonapi.query.error.AbstractPatternBasedSQLErrorAnalyzer;

import java.util.regex.Pattern;

public class TrinoSqlErrorAnalyzer
  extends AbstractPatternBasedSQLErrorAnalyzer
{
  private static final Pattern ERROR_POSITION_PATTERN = Pattern.compile("line\\s(\\d+).+pos\\s(\\d+)");
  private static final int POSITION_GROUP_NUMBER = 2;

  public TrinoSqlErrorAnalyzer()
  {
    super(0);
  }

  @Override
  protected Pattern getErrorPositionPattern()
  {
    return ERROR_POSITION_PATTERN;
  }

  @Override
  protected int getPositionGroupNumber()
  {
    return POSITION_GROUP_NUMBER;
  }
}
