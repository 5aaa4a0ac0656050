/*
 * Configures the shared quoter for Databricks: the backtick is the quote string, keywords come
 * from the platform's keyword provider, and the underscore counts as a regular identifier
 * character. The public constructor folds unquoted names to lower case; subclasses choose both
 * case modes.
 */
package platform.databricks.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

import platform.databricks.DatabricksPlatformInfo;

/**
 * Quotes Databricks identifiers with backticks; unquoted names fold to lower case.
 */
public class DatabricksSqlQuoter extends AbstractSqlQuoter {
    private static final String QUOTE_STRING = "`";

    public DatabricksSqlQuoter() {
        super(CaseSensitivity.LOWER_CASE, CaseSensitivity.CASE_INSENSITIVE, QUOTE_STRING, DatabricksPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    protected DatabricksSqlQuoter(final CaseSensitivity caseSensitivity, final CaseSensitivity quotedCaseSensitivity) {
        super(caseSensitivity, quotedCaseSensitivity, QUOTE_STRING, DatabricksPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    @Override
    protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
        return character == '_';
    }

    /**
     * Static, so it always unquotes with the backtick, independent of any instance's case
     * settings.
     */
    public static String unquoteDatabricksIdentifierIfQuoted(final String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }
}
