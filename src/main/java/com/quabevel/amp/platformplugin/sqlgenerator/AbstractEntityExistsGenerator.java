/*
 * Base for generators of SQL that checks whether a named database object exists, holding the
 * object's name, its non-blank parent names by category, and the quoters. Subclasses choose the
 * quote and escape characters. The helpers write a column-to-value comparison whose case handling
 * follows the platform quoter. Whether the user's value would need quoting as an identifier
 * decides which platform case sensitivity applies, and that case sensitivity decides whether LOWER
 * or UPPER wraps the column, the literal, or both.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.LiteralUtils;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AbstractEntityExistsGenerator {
    protected final DbObjectName dbObjectName;
    /**
     * Holds only entries whose name is not blank. parentNames must be non-null, and each of its
     * values must have a name, or construction fails.
     */
    protected final Map<EntityCategory, DbObjectName> parentNames;
    protected final SqlQuoterContainer sqlQuoterContainer;

    public AbstractEntityExistsGenerator(
            final DbObjectName dbObjectName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer
    ) {
        this.dbObjectName = dbObjectName;
        this.parentNames = removeEmptyNames(parentNames);
        this.sqlQuoterContainer = sqlQuoterContainer;
    }

    protected abstract char getQuoteChar();

    protected abstract char getEscapeChar();

    /**
     * Empty both when no name was given for the category and when the given name was blank and
     * filtered out.
     */
    public Optional<DbObjectName> getParentNameByCategory(final EntityCategory entityCategory) {
        return Optional
                .ofNullable(parentNames.get(entityCategory));
    }

    protected void wrapQuote(final StringBuilder sb, final String str, final boolean wrap) {
        if (wrap) {
            sb.append(quoted(str));
        } else {
            sb.append(str);
        }
    }

    /**
     * Escapes with LiteralUtils using the subclass's characters and then adds the quote character
     * at both ends. With a single-quote quote character, an input the escaping leaves unchanged,
     * such as abc, becomes 'abc'.
     */
    protected String quoted(final String str) {
        String escapedStr = LiteralUtils.escapeString(str, getQuoteChar(), getEscapeChar());
        return getQuoteChar() + escapedStr + getQuoteChar();
    }

    /**
     * Both sides follow the case sensitivity chosen from userInputValue. For example, if the
     * platform's unquoted sensitivity is CASE_INSENSITIVE and the input needs no quoting, the
     * result is LOWER(col) = LOWER('input') with a single-quote quote character.
     */
    protected void appendCaseSensitiveColumnComparison(
            final StringBuilder sb,
            final String userInputValue,
            final String columnName
    ) {
        appendCaseSensitiveColumnName(sb, userInputValue, columnName);
        sb.append(" = ");
        appendCaseSensitiveValue(sb, userInputValue, userInputValue);
    }

    protected void appendCaseSensitiveColumnName(
            final StringBuilder sb,
            final String valueToCheck,
            final String columnName
    ) {
        // Input that would need identifier quoting is matched under the platform's
        // quoted-identifier sensitivity; other input uses its plain sensitivity.
        if (sqlQuoterContainer.getUserInputSqlQuoter().isIdentifierNeedsQuoting(valueToCheck)) {
            appendColumnNameForCaseSensitivity(
                    sb,
                    columnName,
                    sqlQuoterContainer.getPlatformSqlQuoter().getQuotedCaseSensitivity()
            );
        } else {
            appendColumnNameForCaseSensitivity(
                    sb,
                    columnName,
                    sqlQuoterContainer.getPlatformSqlQuoter().getCaseSensitivity()
            );
        }
    }

    private void appendColumnNameForCaseSensitivity(
            final StringBuilder sb,
            final String columnName,
            final CaseSensitivity caseSensitivity
    ) {
        // Only CASE_INSENSITIVE wraps the column in LOWER, unquoted. Every other sensitivity
        // writes the column name as given.
        if (caseSensitivity == CaseSensitivity.CASE_INSENSITIVE) {
            appendCaseInsensitive(sb, columnName, false);
        } else {
            sb.append(columnName);
        }
    }

    protected void appendCaseSensitiveValue(
            final StringBuilder sb,
            final String valueToCheck,
            final String valueToAppend
    ) {
        if (sqlQuoterContainer.getUserInputSqlQuoter().isIdentifierNeedsQuoting(valueToCheck)) {
            appendInputValueWithCaseSqlFunction(
                    sb,
                    valueToAppend,
                    sqlQuoterContainer.getPlatformSqlQuoter().getQuotedCaseSensitivity()
            );
        } else {
            appendInputValueWithCaseSqlFunction(
                    sb,
                    valueToAppend,
                    sqlQuoterContainer.getPlatformSqlQuoter().getCaseSensitivity()
            );
        }
    }

    private void appendInputValueWithCaseSqlFunction(
            final StringBuilder sb,
            final String name,
            final CaseSensitivity caseSensitivity
    ) {
        // UPPER_CASE gives UPPER('v'), LOWER_CASE and CASE_INSENSITIVE give LOWER('v'), and any
        // other value gives just 'v'. The value is always quoted as a literal.
        switch (caseSensitivity) {
            case UPPER_CASE:
                appendWithCase(sb, "UPPER", name, true);
                break;
            case LOWER_CASE:
                appendWithCase(sb, "LOWER", name, true);
                break;
            case CASE_INSENSITIVE:
                appendCaseInsensitive(sb, name, true);
                break;
            default:
                wrapQuote(sb, name, true);
                break;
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

    private static Map<EntityCategory, DbObjectName> removeEmptyNames(
            final Map<EntityCategory, DbObjectName> parentNames
    ) {
        // Builds a new map, so {A→"", B→"db"} becomes {B→"db"}. Keys come from a map, so toMap
        // never sees duplicates.
        return parentNames.entrySet().stream()
                .filter(e -> !e.getValue().getName().isBlank())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
