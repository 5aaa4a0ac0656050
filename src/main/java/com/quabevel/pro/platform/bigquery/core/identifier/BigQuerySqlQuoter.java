/*
 * Quotes and unquotes BigQuery identifiers with backticks and decides which characters may stand
 * in an identifier without quoting.
 */
package com.quabevel.pro.platform.bigquery.core.identifier;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import org.jetbrains.annotations.NotNull;

public class BigQuerySqlQuoter extends AbstractSqlQuoter {

  public static final String QUOTE_STRING = "`";

  public BigQuerySqlQuoter(
      final CaseSensitivity caseSensitivity,
      final CaseSensitivity quotedCaseSensitivity) {
    super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, BigQueryPlatformInfo.SQL_KEYWORD_PROVIDER);
  }

  @NotNull
  public static String unquoteBigQueryIdentifierIfQuoted(@NotNull String name) {
    return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
  }

  @Override
  protected boolean isUpperCaseLetter(Character character) {
    return isAlphabetic(character) && Character.isUpperCase(character);
  }

  @Override
  protected boolean isLowerCaseLetter(Character character) {
    return isAlphabetic(character) && Character.isLowerCase(character);
  }

  @Override
  protected boolean isExtraRegularIdentifier(final char character, boolean isFirst) {
    // Underscore is accepted at any position, including the first, because isFirst is not
    // consulted.
    return character == '_';
  }

  /**
   * Any Unicode letter counts, not only ASCII, so the upper and lower case checks also accept
   * accented letters.
   */
  @Override
  protected boolean isAlphabetic(Character character) {
    return Character.isLetter(character);
  }
}
