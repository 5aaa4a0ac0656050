/*
 * Builds one immutable list of case-insensitive regex patterns that find sensitive values in
 * Snowflake SQL: secret options of stages and integrations, values given to SET for one variable
 * or for parenthesised lists of one to ten variables, and values passed to setvariable calls. Each
 * pattern is wrapped in a SqlProcessorPattern together with the number 2. The list is built once,
 * in the static initializer, in that order.
 */
package platforms.snowflake.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class SnowflakeSqlPatterns {

    // maximum number of variables covered in one multi-variable set statement
    private static final int SET_MULTIPLE_VARIABLES_COUNT = 10;

    /**
     * A letter or underscore first, then letters, digits, underscores or dollar signs; for
     * example, my_var$1 matches. The possessive quantifier never gives characters back.
     */
    private static final String REGULAR_IDENTIFIER = "[a-zA-Z_][a-zA-Z\\d_$]*+";

    /**
     * At least one whitespace character is required after the command here, so in "setx = 1" the x
     * is not read as a separate identifier after SET.
     */
    private static final String REGULAR_IDENTIFIER_AFTER_COMMAND = String.format("\\s++%s", REGULAR_IDENTIFIER);

    /**
     * Two double quotes inside stand for one literal quote, so "a""b" is a single identifier; at
     * least one character is required between the outer quotes.
     */
    private static final String QUOTED_IDENTIFIER = "\"(?:\"\"|[^\"])++\"";

    /**
     * Zero whitespace is allowed here because the opening quote already separates the command, as
     * in set"X" = 1.
     */
    private static final String QUOTED_IDENTIFIER_AFTER_COMMAND = String.format("\\s*+%s", QUOTED_IDENTIFIER);

    private static final String IDENTIFIER = CommonSqlPatterns.notCapturedOr(
            REGULAR_IDENTIFIER,
            QUOTED_IDENTIFIER
    );

    private static final String IDENTIFIER_AFTER_COMMAND = CommonSqlPatterns.notCapturedOr(
            REGULAR_IDENTIFIER_AFTER_COMMAND,
            QUOTED_IDENTIFIER_AFTER_COMMAND
    );

    public static final List<SqlProcessorPattern> SNOWFLAKE_SENSITIVE_PATTERNS;

    static {
        final List<SqlProcessorPattern> patterns = new ArrayList<>();
        patterns.add(getSecretKeysPattern());
        patterns.add(getSetVariablePattern());
        patterns.addAll(getSetMultipleVariablesPatterns());
        patterns.add(getSetVariableViaProcedurePattern());
        // The copy is unmodifiable, so callers sharing this list cannot add or remove patterns.
        SNOWFLAKE_SENSITIVE_PATTERNS = List.copyOf(patterns);
    }

    private SnowflakeSqlPatterns() {
    }

    /* Snowflake Scenario:
     * create/alter stage|external_table|integration|storage_integration test_name
     *     storageprovider = '...'
     *     azure_tenant_id = '...'
     *     STORAGE_ALLOWED_LOCATIONS = ('azure://ACCOUNT.blob.core.windows.net/PATH1/', 'azure://ACCOUNT.blob.core.windows.net/PATH2/')
     *     STORAGE_BLOCKED_LOCATIONS = ('azure://ACCOUNT.blob.core.windows.net/PATH1/PATH3)
     *     url = '...'
     *     notification_provider = '...'
     *     credentials = '...' | (
     *         azure_sas_token = '...'
     *         aws_key_id = '...'
     *         aws_secret_key = '...'
     *         aws_token = '...'
     *         master_key = '...'
     *     )
     *     encryption = '...' | (
     *         master_key = '...'
     *         aws_key_id = '...'
     *         kms_key_id = '...'
     *     )
     */
    private static SqlProcessorPattern getSecretKeysPattern() {
        // The key names sit in a non-capturing alternation and the match is case-insensitive, so
        // AWS_KEY_ID = '...' matches as well; password is covered even though the scenario above
        // does not show it.
        return new SqlProcessorPattern(
                Pattern.compile(
                        String.format(
                                "(?:%s)%s%s",
                                "aws_key_id|aws_secret_key|aws_token|azure_sas_token|master_key|kms_key_id|password",
                                CommonSqlPatterns.ASSIGNMENT,
                                CommonSqlPatterns.CAPTURE_SINGLE_QUOTED_SECRET_VALUE
                        ),
                        Pattern.CASE_INSENSITIVE
                ),
                2
        );
    }

    private static SqlProcessorPattern getSetVariablePattern() {
        // Covers a single assignment such as set my_var = 'abc', with the variable written in
        // either identifier form.
        return new SqlProcessorPattern(
                Pattern.compile(
                        String.format("set%s%s%s", IDENTIFIER_AFTER_COMMAND, CommonSqlPatterns.ASSIGNMENT, CommonSqlPatterns.CAPTURE_LITERAL_VALUE),
                        Pattern.CASE_INSENSITIVE
                ),
                2
        );
    }

    private static SqlProcessorPattern getSetVariableViaProcedurePattern() {

        // The first argument uses the same quoted-string body without capturing, so the value is
        // the only capturing group in this string; for example, setvariable('k', 'it''s') captures
        // it''s, because a doubled quote is consumed as one unit.
        return new SqlProcessorPattern(
                Pattern.compile(
                        String.format(
                                "setvariable\\s*+\\(\\s*+'%1$s'\\s*+,\\s*+'(%1$s)'\\s*+\\)",
                                "(?:''|[^'])++"
                        ),
                        Pattern.CASE_INSENSITIVE
                ),
                2
        );
    }

    /* Snowflake Scenario:
     * set (a, b) = (1, '1');
     */
    private static List<SqlProcessorPattern> getSetMultipleVariablesPatterns() {
        final List<SqlProcessorPattern> patterns = new ArrayList<>();
        // For each i, the identifier list and the value list both have exactly i elements, so set
        // (a, b) = (1, '1') is covered by the pattern built when i is 2.
        for (int i = 1; i <= SET_MULTIPLE_VARIABLES_COUNT; i++) {
            patterns.add(new SqlProcessorPattern(
                    Pattern.compile(
                            String.format(
                                    "set%s%s%s",
                                    CommonSqlPatterns.listOfInParenthesis(IDENTIFIER, i),
                                    CommonSqlPatterns.ASSIGNMENT,
                                    CommonSqlPatterns.listOfInParenthesis(CommonSqlPatterns.CAPTURE_LITERAL_VALUE, i)
                            ),
                            Pattern.CASE_INSENSITIVE
                    ),
                    2
            ));
        }
        return patterns;
    }
}
