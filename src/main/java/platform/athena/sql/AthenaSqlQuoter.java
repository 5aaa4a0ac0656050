/*
 * Quotes Athena identifiers with double quotes by default, and offers a shared backtick variant
 * for CREATE statements. Both variants use lower-case sensitivity settings and the platform
 * keyword provider.
 */
package platform.athena.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;

import platform.athena.AthenaPlatformInfo;

public class AthenaSqlQuoter extends AbstractSqlQuoter {

    private static final String QUOTE_STRING = "\"";
    public static final String QUOTE_STRING_CREATE = "`";

    /**
     * Shared instance that quotes with backticks instead of double quotes.
     */
    public static final AthenaSqlQuoter ATHENA_SQL_QUOTER_CREATE = new AthenaSqlQuoter(QUOTE_STRING_CREATE);

    public AthenaSqlQuoter() {
        this(QUOTE_STRING);
    }

    private AthenaSqlQuoter(String quoteString) {
        super(CaseSensitivity.LOWER_CASE, CaseSensitivity.LOWER_CASE, quoteString, AthenaPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    /**
     * Only the double-quote form is recognized here, not backticks.
     */
    public static String unquoteAthenaIdentifierIfQuoted(String name) {
        return unquoteIdentifierIfQuoted(name, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(final char character, final boolean isFirst) {
        // Underscore is the only extra character allowed in a regular identifier. isFirst is
        // ignored, so it is allowed at any position.
        return character == '_';
    }
}
