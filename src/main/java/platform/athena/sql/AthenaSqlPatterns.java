/*
 * Holds the patterns used to mask secret-like keywords in Athena SQL. The keywords are joined into
 * one alternation string, and the common helper turns that string into patterns.
 */
package platform.athena.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;

public final class AthenaSqlPatterns {

    /**
     * The keywords are joined with '|', so adding one means adding one more argument here.
     */
    private static final String SECRET_KEYWORD = String.join("|", "password", "passwd", "pwd",
            "passphrase", "secret",
            "secret_key", "secret_access_key", "aws_secret_access_key", "aws_secret_key",
            "access_key_id", "private_key",
            "client_secret", "api_key", "sas_token", "session_token");

    /**
     * List.copyOf gives an unmodifiable copy, so callers cannot change the shared patterns.
     */
    public static final List<SqlProcessorPattern> ATHENA_SENSITIVE_PATTERNS =
            List.copyOf(CommonSqlPatterns.secretKeywordPatterns(SECRET_KEYWORD));

    private AthenaSqlPatterns() {
        // prevent instantiation
    }
}
