/*
 * Builds the list of sensitive-value patterns for Hive SQL by joining secret configuration key
 * suffixes into one regex alternation and passing it to the shared pattern factory;
 * HiveSqlProcessor returns this list when masking queries for logging.
 */
package platforms.hive.sql;

import com.quabevel.pro.platform.commonapi.query.execution.logging.CommonSqlPatterns;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;

/**
 * Hive-specific SQL patterns.
 */
public final class HiveSqlPatterns {
    /**
     * Each entry is a regex fragment, so literal dots are escaped; fragments ending in [\w.\-]*
     * also match longer keys, e.g. client.secret.id.
     */
    private static final String SECRET_KEY_SUFFIX =
            String.join("|",
                    "password",
                    "user\\.pass",
                    "secret",
                    "secret\\.key",
                    "access\\.key",
                    "account\\.key[\\w.\\-]*",
                    "encryption\\.key",
                    "private\\.key",
                    "client\\.secret[\\w.\\-]*",
                    "session\\.token",
                    "refresh\\.token",
                    "\\.sas[\\w.\\-]*",
                    "jaas\\.config");

    public static final List<SqlProcessorPattern> HIVE_SENSITIVE_PATTERNS =
            List.copyOf(CommonSqlPatterns.secretConfigKeyPatterns(SECRET_KEY_SUFFIX));

    private HiveSqlPatterns() {
    }
}
