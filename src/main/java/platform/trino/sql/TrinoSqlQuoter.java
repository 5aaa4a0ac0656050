package platform.trino.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

import platform.trino.TrinoPlatformInfo;

/**
 * TrinoSqlQuoter extends {@link AbstractSqlQuoter} to differentiate regular and quoted identifiers
 * only allowing letters, digits and underscores for identifiers.
 */
public class TrinoSqlQuoter extends AbstractSqlQuoter {
  private static final String QUOTE_STRING = "\"";

  /**
   * Both case settings fold unquoted identifiers to lower case.
   */
  public TrinoSqlQuoter() {
    // Trino is case-insensitive.
    super(
        CaseSensitivity.LOWER_CASE,
        CaseSensitivity.LOWER_CASE,
        QUOTE_STRING,
        TrinoPlatformInfo.SQL_KEYWORD_PROVIDER);
  }

  /**
   * Besides letters and digits, only the underscore keeps an identifier unquoted, in any position.
   */
  @Override
  protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
    return character == '_';
  }

  /**
   * Strips double quotes only when the name is wrapped in them; other names are returned as given.
   */
  public static String unquoteTrinoIdentifierIfQuoted(String name) {
    return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
  }
}
