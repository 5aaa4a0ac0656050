/*
 * Decides when an SQL identifier must be quoted, and quotes and unquotes it with a configurable
 * quote string. Case rules either come from the JDBC DatabaseMetaData of the provider's connection
 * or are passed in directly. The rule for unquoted identifiers then decides which letters count as
 * regular. An identifier needs quoting if the keyword provider reports it as reserved, or if any
 * of its characters fails isRegularIdentifierCharacter. Subclasses decide the characters that are
 * neither letters nor digits. Inside quotes, the quote string is escaped by writing it twice.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.stream.Stream;

/**
 * Базовая реализация квотирования идентификаторов с учетом регистро-зависимости и ключевых слов.
 */
public abstract class AbstractSqlQuoter implements SqlQuoter {
    /**
     * Consulted only by isIdentifierNeedsQuoting; a reserved word is quoted even when all of its
     * characters are regular.
     */
    private final SqlKeywordProvider keywordProvider;
    /**
     * Case rule for unquoted identifiers; it selects which ASCII letters
     * isRegularIdentifierCharacter treats as regular.
     */
    private CaseSensitivity caseSensitivity;
    private CaseSensitivity quotedCaseSensitivity;
    private String quoteString;
    /**
     * Always the quote string written twice; setQuoteString assigns it together with quoteString
     * so the two stay consistent.
     */
    private String escapedQuoteString;

    /**
     * Инициализация по метаданным для текущего соединения с БД .
     *
     * @param dataProvider провайдер БД
     * @param quoteString  строка-разделитель для квотирования слов
     */
    public AbstractSqlQuoter(DataProvider dataProvider, String quoteString, SqlKeywordProvider keywordProvider) {
        // Metadata reads can throw SQLException, which is rethrown unchecked with the same message
        // and cause, so construction fails instead of producing a half-initialised quoter.
        try {
            setup(dataProvider.getMetadata(), quoteString);
            this.keywordProvider = keywordProvider;
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Ручная инициализация.
     *
     * @param caseSensitivity       регистро-зависимость простого идентификатора
     * @param quotedCaseSensitivity регистро-зависимость квотированного идентификатора
     */
    public AbstractSqlQuoter(CaseSensitivity caseSensitivity, CaseSensitivity quotedCaseSensitivity, String quoteString,
                             SqlKeywordProvider keywordProvider) {
        this.caseSensitivity = caseSensitivity;
        this.quotedCaseSensitivity = quotedCaseSensitivity;
        this.keywordProvider = keywordProvider;
        setQuoteString(quoteString);
    }

    /**
     * Проверка на "символы регулярного идентификатора".
     */
    @Override
    public boolean isRegularIdentifierCharacter(char ch, boolean isFirst) {
        // Определили что это символ алфавита - определяемся с регистром.
        if (Character.isLetter(ch)) {
            // С учетом регистрочувствительности для символа определяемся может ли быть частью регулярного идентификатора.
            return switch (caseSensitivity) {
                // Character.isLetter admits any Unicode letter, but only ASCII ranges pass here:
                // under UPPER_CASE both 'a' and 'é' return false, which forces quoting.
                case UPPER_CASE -> isUpperCaseLetter(ch);
                case LOWER_CASE -> isLowerCaseLetter(ch);
                case CASE_SENSITIVE, CASE_INSENSITIVE -> isAlphabetic(ch);
            };
        }
        // для 1ого символа цифры запрещены
        if (isFirst) {
            // A first character that is not a letter is regular only if the subclass says so; a
            // digit is not accepted here on its own.
            return isExtraRegularIdentifier(ch, true);
        }
        // Если число - то ОК.
        return Character.isDigit(ch)
                // оставшиеся для (не - первый)
                || isExtraRegularIdentifier(ch, false);
    }

    /**
     * Проверка что строка требует квотирования.
     */
    @Override
    public boolean isIdentifierNeedsQuoting(String str) {
        // Null never needs quoting. For the empty string no positions are checked, so it needs
        // quoting only if it is reported as reserved. Example under UPPER_CASE: NAME is regular
        // unless reserved, while Name fails on 'a'.
        return str != null && (isIdentifierReservedWord(str) //Проверяется что это ключевое слово
                || Stream.iterate(0, c -> c + 1).limit(str.length()) //берем все позиции в строке
                .anyMatch(pos -> !isRegularIdentifierCharacter(str.charAt(pos), pos == 0))); //есть нерегулярный символ
    }

    private boolean isIdentifierReservedWord(String str) {
        return keywordProvider.isReservedWord(str);
    }

    @Override
    public String quoteIdentifier(String identifier) {
        return quoteIdentifier(identifier, false);
    }

    @Override
    public String quoteIdentifier(String identifier, boolean force) {
        String result = identifier;

        // Embedded quote strings are doubled before wrapping, so with quote string " the value a"b
        // becomes "a""b"; force quotes even regular identifiers.
        if (force || isIdentifierNeedsQuoting(identifier)) {
            result = result.replace(quoteString, escapedQuoteString);
            result = String.format("%s%s%s", quoteString, result, quoteString);
        }

        return result;
    }

    /**
     * Static form usable without an instance, and the reverse of quoteIdentifier: "a""b" loses its
     * outer quote strings to give a""b, then each doubled pair collapses to give a"b. Input that
     * does not both start and end with the quote string is returned unchanged, null included.
     */
    public static String unquoteIdentifierIfQuoted(String identifier, String quoteString) {
        String result = identifier;

        if (isIdentifierQuoted(result, quoteString)) {
            result = result.substring(quoteString.length(), result.length() - quoteString.length());
            result = result.replace(getEscapedQuote(quoteString), quoteString);
        }

        return result;
    }

    /**
     * Проверка что определяемый идентификатор заключен в кавычки.
     */
    private static boolean isIdentifierQuoted(String identifier, String quoteString) {
        // Only the two ends are checked; the content between them is not validated.
        return identifier != null && (identifier.startsWith(quoteString) && identifier.endsWith(quoteString));
    }

    @Override
    public String unquoteIdentifierIfQuoted(String identifier) {
        return unquoteIdentifierIfQuoted(identifier, quoteString);
    }

    @Override
    public boolean isIdentifierQuoted(String identifier) {
        return isIdentifierQuoted(identifier, quoteString);
    }

    @Override
    public CaseSensitivity getQuotedCaseSensitivity() {
        return quotedCaseSensitivity;
    }

    @Override
    public CaseSensitivity getCaseSensitivity() {
        return caseSensitivity;
    }

    /**
     * Проверка на дополнительные символы регулярного идентификатора.
     */
    protected abstract boolean isExtraRegularIdentifier(char ch, boolean isFirst);

    private void decodeCaseSensitivity(DatabaseMetaData dbmd) throws SQLException {
        // Order matters: a driver reporting lower-case storage gives LOWER_CASE even if later
        // checks would also hold. Mixed-case storage maps to CASE_INSENSITIVE, and no reported
        // storage case maps to CASE_SENSITIVE.
        if (dbmd.storesLowerCaseIdentifiers()) {
            caseSensitivity = CaseSensitivity.LOWER_CASE;
        } else if (dbmd.storesUpperCaseIdentifiers()) {
            caseSensitivity = CaseSensitivity.UPPER_CASE;
        } else if (dbmd.storesMixedCaseIdentifiers()) {
            caseSensitivity = CaseSensitivity.CASE_INSENSITIVE;
        } else {
            caseSensitivity = CaseSensitivity.CASE_SENSITIVE;
        }
    }

    private void decodeQuotedCaseSensitivity(DatabaseMetaData dbmd) throws SQLException {
        // Support for mixed-case quoted identifiers wins over every storage rule and means
        // CASE_SENSITIVE; when none of the four checks holds, the field is not assigned.
        if (dbmd.supportsMixedCaseQuotedIdentifiers()) {
            quotedCaseSensitivity = CaseSensitivity.CASE_SENSITIVE;
        } else if (dbmd.storesLowerCaseQuotedIdentifiers()) {
            quotedCaseSensitivity = CaseSensitivity.LOWER_CASE;
        } else if (dbmd.storesUpperCaseQuotedIdentifiers()) {
            quotedCaseSensitivity = CaseSensitivity.UPPER_CASE;
        } else if (dbmd.storesMixedCaseQuotedIdentifiers()) {
            quotedCaseSensitivity = CaseSensitivity.CASE_INSENSITIVE;
        }
    }

    /**
     * Only ASCII A to Z count; accented or other Unicode upper-case letters return false.
     */
    protected boolean isUpperCaseLetter(Character ch) {
        return ch >= 'A' && ch <= 'Z';
    }

    protected boolean isLowerCaseLetter(Character ch) {
        return ch >= 'a' && ch <= 'z';
    }

    protected boolean isAlphabetic(Character ch) {
        return isUpperCaseLetter(ch) || isLowerCaseLetter(ch);
    }

    private void setQuoteString(String quoteString) {
        this.quoteString = quoteString;
        escapedQuoteString = getEscapedQuote(quoteString);
    }

    private void setup(DatabaseMetaData dbmd, String quote) throws SQLException {
        setQuoteString(quote);
        decodeCaseSensitivity(dbmd);
        decodeQuotedCaseSensitivity(dbmd);
    }

    /**
     * Escaping is by doubling: quote string " gives "".
     */
    private static String getEscapedQuote(String quoteString) {
        return quoteString + quoteString;
    }

    @Override
    public String getQuoteString() {
        return quoteString;
    }

    @Override
    public String getEscapedQuoteString() {
        return escapedQuoteString;
    }
}
