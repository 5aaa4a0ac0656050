/*
 * Quotes and unquotes Greenplum identifiers with the double quote, giving the base quoter the
 * Greenplum keyword set and the character rules for regular identifiers. One constructor reads
 * case sensitivity through a data provider and the other takes it directly.
 */
package com.quabevel.pro.greenplum.sql;

import com.quabevel.pro.greenplum.GreenplumPlatformInfo;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

public class GreenplumSqlQuoter extends AbstractSqlQuoter {

  public static final String QUOTE_STRING = "\"";

  public GreenplumSqlQuoter(DataProvider dataProvider) {
    super(dataProvider, QUOTE_STRING, GreenplumPlatformInfo.SQL_KEYWORD_PROVIDER);
  }

  /**
   * Takes case sensitivity for unquoted and quoted names directly, with no data provider.
   */
  public GreenplumSqlQuoter(
      CaseSensitivity defaultCaseSensitivity, CaseSensitivity quotedCaseSensitivity) {
    super(
        defaultCaseSensitivity, quotedCaseSensitivity, QUOTE_STRING, GreenplumPlatformInfo.SQL_KEYWORD_PROVIDER);
  }

  public static String unquoteGreenplumIdentifierIfQuoted(String s) {
    return AbstractSqlQuoter.unquoteIdentifierIfQuoted(s, QUOTE_STRING);
  }

  /**
   * Underscore counts at any position, while dollar counts only when start is false, so it is not
   * accepted as a leading character.
   */
  @Override
  protected boolean isExtraRegularIdentifier(char ch, boolean start) {
    switch (ch) {
      case '_': return true;
      case '$': return !start;
      default: return false;
    }
  }

  @Override
  protected boolean isUpperCaseLetter(Character ch) {
    return isAlphabetic(ch) && Character.isUpperCase(ch);
  }

  @Override
  protected boolean isLowerCaseLetter(Character ch) {
    return isAlphabetic(ch) && Character.isLowerCase(ch);
  }

  /**
   * Any Unicode letter qualifies, not only ASCII, and the upper and lower case checks above build
   * on this.
   */
  @Override
  protected boolean isAlphabetic(Character ch) {
    return Character.isLetter(ch);
  }
}
