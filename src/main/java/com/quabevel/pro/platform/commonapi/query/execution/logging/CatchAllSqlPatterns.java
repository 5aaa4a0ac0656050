package com.quabevel.pro.platform.commonapi.query.execution.logging;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessorPattern;

import java.util.List;

/**
 * Masking patterns for platforms without dialect rules: the values assigned to any of the common
 * secret keywords are masked when SQL is logged.
 */
public final class CatchAllSqlPatterns {

    private static final String SECRET_KEYWORD = String.join("|", "password", "passwd", "pwd",
            "passphrase", "secret", "secret_key", "secret_access_key", "access_key_id", "private_key",
            "client_secret", "api_key", "token", "sas_token", "session_token");

    public static final List<SqlProcessorPattern> CATCH_ALL_SENSITIVE_PATTERNS =
            List.copyOf(CommonSqlPatterns.secretKeywordPatterns(SECRET_KEYWORD));

    private CatchAllSqlPatterns() {
    }
}
