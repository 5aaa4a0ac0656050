/*
 * Builds SQL comparisons that check a user-typed name against a metadata column while following
 * the platform's identifier case rules. The user-input quoter judges whether the typed text needs
 * quoting, and that answer picks which platform setting applies: the quoted case sensitivity or
 * the plain one. The chosen setting decides whether the column gets wrapped in LOWER. It also
 * decides whether the value, written as a literal with the subclass quote and escape characters,
 * gets wrapped in UPPER or LOWER.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.LiteralUtils;

public abstract class AbstractObjectExistsGenerator {

    protected final DbObjectFqn                objectFqn;
    protected final SqlQuoterContainer sqlQuoterContainer;


    public AbstractObjectExistsGenerator(DbObjectFqn objectFqn, SqlQuoterContainer sqlQuoterContainer) {
        this.objectFqn           = objectFqn;
        this.sqlQuoterContainer  = sqlQuoterContainer;
    }

    protected abstract char getQuoteChar();
    protected abstract char getEscapeChar();

    protected void wrapQuote(final StringBuilder sb, final String value, boolean wrap) {
        if (wrap) {
            sb.append(quoted(value));
        } else {
            sb.append(value);
        }
    }

    /**
     * Escapes the value with LiteralUtils using the subclass quote and escape characters, then
     * wraps the result in the quote character.
     */
    protected String quoted(String value) {
        final String escapedStr = LiteralUtils.escapeString(value, getQuoteChar(), getEscapeChar());
        return getQuoteChar() + escapedStr + getQuoteChar();
    }


    /**
     * For example, on a case-insensitive platform with column name, input Foo and quote char ',
     * this gives LOWER(name) = LOWER('Foo'). The input serves as both the value checked and the
     * value appended.
     */
    protected void appendColumnComparisonAccordingToIdentifierCaseSensitivity(
            StringBuilder sb, String userInputValue, String columnName
    ) {
        appendColumnNameAccordingToIdentifierCaseSensitivity(sb, userInputValue, columnName);
        sb.append(" = ");
        appendValueAccordingToIdentifierCaseSensitivity(sb, userInputValue, userInputValue);
    }


    protected void appendColumnNameAccordingToIdentifierCaseSensitivity(
            StringBuilder sb, String valueToCheck, String columnName
    ) {
        if (sqlQuoterContainer.getUserInputSqlQuoter().isIdentifierNeedsQuoting(valueToCheck)) {
            appendColumnNameForCaseSensitivity(sb, columnName, sqlQuoterContainer.getPlatformSqlQuoter().getQuotedCaseSensitivity());
        } else {
            appendColumnNameForCaseSensitivity(sb, columnName, sqlQuoterContainer.getPlatformSqlQuoter().getCaseSensitivity());
        }
    }

    /**
     * Only CASE_INSENSITIVE wraps the column in LOWER, and the column name stays unquoted because
     * it is an identifier.
     */
    private void appendColumnNameForCaseSensitivity(StringBuilder sb, String columnName, CaseSensitivity caseSensitivity) {
        if (caseSensitivity == CaseSensitivity.CASE_INSENSITIVE) {
            appendCaseInsensitive(sb, columnName, false);
        } else {
            sb.append(columnName);
        }
    }

    protected void appendValueAccordingToIdentifierCaseSensitivity(
            StringBuilder sb, String valueToCheck, String valueToAppend
    ) {
        if (sqlQuoterContainer.getUserInputSqlQuoter().isIdentifierNeedsQuoting(valueToCheck)) {
            appendInputValueWithCaseSqlFunction(sb, valueToAppend, sqlQuoterContainer.getPlatformSqlQuoter().getQuotedCaseSensitivity());
        } else {
            appendInputValueWithCaseSqlFunction(sb, valueToAppend, sqlQuoterContainer.getPlatformSqlQuoter().getCaseSensitivity());
        }
    }

    private void appendInputValueWithCaseSqlFunction(final StringBuilder sb, final String name, final CaseSensitivity caseSensitivity) {
        // The value is quoted in every case; a setting not listed here compares the literal
        // exactly as typed.
        switch (caseSensitivity) {
            case UPPER_CASE -> appendWithCase(sb, "UPPER", name, true);
            case LOWER_CASE -> appendWithCase(sb, "LOWER", name, true);
            case CASE_INSENSITIVE -> appendCaseInsensitive(sb, name, true);
            default -> wrapQuote(sb, name, true);
        }
    }

    private void appendCaseInsensitive(final StringBuilder sb, final String name, boolean wrap) {
        appendWithCase(sb, "LOWER", name, wrap);
    }

    private void appendWithCase(final StringBuilder sb, final String caseToken, final String name, boolean wrap) {
        sb.append(caseToken);
        sb.append('(');
        wrapQuote(sb, name, wrap);
        sb.append(')');
    }


}
