/*
 * Builds the case-insensitive regular expressions that find values to be masked in Iceberg SQL
 * text. These are quoted values after key names such as password or aws_secret_key, literal values
 * in SET statements with one variable or a parenthesised list of them, and the second argument of
 * a setvariable('name', 'value') call. Small identifier fragments are composed into the SET
 * patterns. The static block assembles all patterns once, at class load, into an unmodifiable list
 * that IcebergSqlProcessor returns from getSensitivePatterns.
 */
package com.quabevel.pro.platform.iceberg.core.sql;

import static com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns.ASSIGNMENT;
import static com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns.CAPTURE_LITERAL_VALUE;
import static com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns.CAPTURE_SINGLE_QUOTED_SECRET_VALUE;
import static java.lang.String.format;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class IcebergSqlPatterns {

  // Maximum number of variables matched in a single "SET (a, b, ...) = (...)" command
  private static final int SET_MULTIPLE_VARIABLES_COUNT = 10;

  /**
   * An unquoted identifier starts with a letter or underscore and continues with letters, digits,
   * underscores or $. The possessive quantifier gives up no characters on backtracking.
   */
  private static final String REGULAR_IDENTIFIER = "[a-zA-Z_][a-zA-Z\\d_$]*+";

  /**
   * Requires at least one whitespace character so that "set" and the name stay separate words;
   * "setx = 1" does not match.
   */
  private static final String REGULAR_IDENTIFIER_AFTER_COMMAND = format("\\s++%s", REGULAR_IDENTIFIER);
  /**
   * A double-quoted identifier in which a doubled quote stands for one quote, so "a""b" is a
   * single identifier.
   */
  private static final String QUOTED_IDENTIFIER = "\"(?:\"\"|[^\"])++\"";
  /**
   * The opening quote already separates the name from the command, so whitespace is optional here
   * and set"v" = 1 matches.
   */
  private static final String QUOTED_IDENTIFIER_AFTER_COMMAND = format("\\s*+%s", QUOTED_IDENTIFIER);

  private static final String IDENTIFIER = CommonSqlPatterns.notCapturedOr(REGULAR_IDENTIFIER, QUOTED_IDENTIFIER);
  private static final String IDENTIFIER_AFTER_COMMAND =
      CommonSqlPatterns.notCapturedOr(REGULAR_IDENTIFIER_AFTER_COMMAND, QUOTED_IDENTIFIER_AFTER_COMMAND);

  public static final List<SqlProcessorPattern> ICEBERG_SENSITIVE_PATTERNS;

  static {
    var patterns = new ArrayList<SqlProcessorPattern>();
    patterns.add(getSecretKeysPattern());
    patterns.add(getSetVariablePattern());
    patterns.addAll(getSetMultipleVariablesPatterns());
    patterns.add(getSetVariableViaProcedurePattern());
    // List.copyOf makes the shared list unmodifiable, so callers cannot change the patterns.
    ICEBERG_SENSITIVE_PATTERNS = List.copyOf(patterns);
  }

  private IcebergSqlPatterns() {
  }

  /**
   * Any of the listed key names, then the shared assignment fragment, then the captured
   * single-quoted value.
   */
  private static SqlProcessorPattern getSecretKeysPattern() {
    return new SqlProcessorPattern(Pattern.compile(
        format(
            "(?:"
                + "aws_key_id|aws_secret_key|aws_token|azure_sas_token|master_key|kms_key_id|password"
                + ")%s%s",
            ASSIGNMENT, CAPTURE_SINGLE_QUOTED_SECRET_VALUE
        ),
        Pattern.CASE_INSENSITIVE
    ));
  }

  private static SqlProcessorPattern getSetVariablePattern() {
    return new SqlProcessorPattern(Pattern.compile(
        format("set%s%s%s", IDENTIFIER_AFTER_COMMAND, ASSIGNMENT, CAPTURE_LITERAL_VALUE),
        Pattern.CASE_INSENSITIVE
    ));
  }

  /**
   * The same quoted-string fragment is used twice through %1$s, and only the second one, the
   * value, is captured. Inside it, '' counts as an escaped quote, so setvariable('k', 'it''s')
   * captures it''s.
   */
  private static SqlProcessorPattern getSetVariableViaProcedurePattern() {
    return new SqlProcessorPattern(Pattern.compile(
        format("setvariable\\s*+\\(\\s*+'%1$s'\\s*+,\\s*+'(%1$s)'\\s*+\\)", "(?:''|[^'])++"),
        Pattern.CASE_INSENSITIVE));
  }

  /**
   * Builds one pattern per list length from 1 to 10, each with i identifiers and i captured
   * literals. For example, SET (a, b) = (1, 2) is matched by the i = 2 pattern. A list longer than
   * the limit is matched by none of them.
   */
  private static List<SqlProcessorPattern> getSetMultipleVariablesPatterns() {
    List<SqlProcessorPattern> patterns = new ArrayList<>();

    for (int i = 1; i <= SET_MULTIPLE_VARIABLES_COUNT; i++) {
      patterns.add(
          new SqlProcessorPattern(
              Pattern.compile(
                  format(
                      "set%s%s%s",
                      CommonSqlPatterns.listOfInParenthesis(IDENTIFIER, i),
                      ASSIGNMENT,
                      CommonSqlPatterns.listOfInParenthesis(CAPTURE_LITERAL_VALUE, i)
                  ),
                  Pattern.CASE_INSENSITIVE
              )
          )
      );
    }

    return patterns;
  }
}
