/*
 * Applies Netezza identifier rules to the shared quoter: double quotes delimit identifiers,
 * underscore and dollar are extra identifier characters, and letter tests use Unicode letters. One
 * constructor reads case sensitivity from a data provider, and the other takes it explicitly.
 */
package platforms.netezza.sql;

import com.quabevel.pro.platform.commonapi.identifier.AbstractSqlQuoter;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import platforms.netezza.NetezzaPlatformInfo;

public class NetezzaSqlQuoter extends AbstractSqlQuoter {
    private static final String QUOTE_STRING = "\"";

    public NetezzaSqlQuoter(DataProvider dataProvider) {
        super(dataProvider, QUOTE_STRING, NetezzaPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public NetezzaSqlQuoter(CaseSensitivity unquotedCaseSensitivity, CaseSensitivity quotedCaseSensitivity) {
        super(unquotedCaseSensitivity, quotedCaseSensitivity, QUOTE_STRING, NetezzaPlatformInfo.SQL_KEYWORD_PROVIDER);
    }

    public static String unquoteNetezzaIdentifierIfQuoted(final String identifier) {
        return unquoteIdentifierIfQuoted(identifier, QUOTE_STRING);
    }

    @Override
    protected boolean isExtraRegularIdentifier(char character, boolean isFirstCharacter) {
        // Underscore may appear anywhere, but dollar may not come first, so A$1 stays regular
        // while $A is not.
        return switch (character) {
            case '_' -> true;
            case '$' -> !isFirstCharacter;
            default -> false;
        };
    }

    @Override
    protected boolean isUpperCaseLetter(Character character) {
        // Character.isLetter accepts non-ASCII letters, so É counts as an upper-case letter.
        return isAlphabetic(character) && Character.isUpperCase(character);
    }

    @Override
    protected boolean isLowerCaseLetter(Character character) {
        return isAlphabetic(character) && Character.isLowerCase(character);
    }

    @Override
    protected boolean isAlphabetic(Character character) {
        return Character.isLetter(character);
    }
}
