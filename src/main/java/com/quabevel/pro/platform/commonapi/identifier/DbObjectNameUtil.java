/*
 * Static factories that build DbObjectName values from user input, result rows or plain strings,
 * pairing a SQL spelling made by a SqlQuoter with the unquoted text. User input may already be
 * quoted, so those paths strip quotes first and add quotes only where the input is not already
 * quoted. Database values are taken as unquoted and are quoted only when needed. The read methods
 * differ in what null, blank or empty values produce: null, Optional.empty, a default or an
 * exception.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;

import java.util.Optional;

import javax.annotation.Nullable;

public final class DbObjectNameUtil {
    private DbObjectNameUtil() {
    }

    /**
     * Создает DbObjectName из пользовательского ввода.
     *
     * @param unquotedName пользовательский ввод
     */
    public static DbObjectName fromUserInput(String unquotedName, SqlQuoter inputSqlQuoter) {
        if (unquotedName == null) {
            return null;
        }
        // Both forms come from the same input: an already-quoted "a b" keeps that spelling and
        // gets a b as its unquoted text, while unquoted input is quoted only if the quoter
        // requires it.
        return new DbObjectName(inputSqlQuoter.quoteIdentifierIfNotQuoted(unquotedName),
                inputSqlQuoter.unquoteIdentifierIfQuoted(unquotedName));
    }

    /**
     * Создает DbObjectName из пользовательского ввода с добавлением суффикса.
     */
    public static DbObjectName fromUserInputAndSuffix(String unquotedInputName, String suffix, SqlQuoter inputSqlQuoter) {
        if (unquotedInputName == null) {
            return null;
        }
        // Quotes are removed before the suffix is added, so the suffix lands inside any new
        // quotes. With input "t" and suffix _x, the unquoted text is t_x, and quoting is then
        // decided for t_x as a whole.
        String unquotedName = inputSqlQuoter.unquoteIdentifierIfQuoted(unquotedInputName);
        String quotedName = unquotedName + suffix;
        return new DbObjectName(inputSqlQuoter.quoteIdentifierIfNotQuoted(quotedName), quotedName);
    }

    /**
     * Создает DbObjectName из префикса и пользовательского ввода.
     */
    public static DbObjectName fromPrefixAndUserInput(String prefix, String unquotedInputName, SqlQuoter inputSqlQuoter) {
        if (unquotedInputName == null) {
            return null;
        }
        // Same as the suffix case, with the prefix placed before the stripped input.
        String unquotedName = inputSqlQuoter.unquoteIdentifierIfQuoted(unquotedInputName);
        String quotedName = prefix + unquotedName;
        return new DbObjectName(inputSqlQuoter.quoteIdentifierIfNotQuoted(quotedName), quotedName);
    }

    public static DbObjectName readDbObjectName(Row positionVisitor, String columnName, SqlQuoter viewSqlQuoter) {
        // Only null yields null here; a blank value still becomes a name, unlike in the
        // ProviderResultRow overloads.
        String unquotedName = (String) positionVisitor.getByName(columnName);
        return unquotedName == null
                ? null
                : new DbObjectName(viewSqlQuoter.quoteIdentifier(unquotedName), unquotedName);
    }

    public static DbObjectName readDbObjectNameOrNull(ProviderResultSet.ProviderResultRow row, String columnName,
                                                      SqlQuoter viewSqlQuoter) {
        // The trailing orElse makes this call resolve to the Optional-returning overload, so null
        // and blank columns both yield null.
        return DbObjectNameUtil.readDbObjectName(row, columnName, viewSqlQuoter)
                .orElse(null);
    }

    public static DbObjectName readDbObjectName(@Nullable String unquotedName, SqlQuoter viewSqlQuoter) {
        return CommonStringUtils.isBlank(unquotedName)
                ? null
                : new DbObjectName(viewSqlQuoter.quoteIdentifier(unquotedName), unquotedName);
    }

    public static Optional<DbObjectName> readDbObjectName(ProviderResultSet.ProviderResultRow row, String columnName,
                                                          SqlQuoter viewSqlQuoter) {
        // Null and blank column values both give Optional.empty.
        return Optional.ofNullable((String) row.getByName(columnName))
                .filter(unquotedName -> !CommonStringUtils.isBlank(unquotedName))
                .map(unquotedName ->
                        new DbObjectName(viewSqlQuoter.quoteIdentifier(unquotedName), unquotedName));
    }

    public static DbObjectName readDbObjectNameOrThrow(ProviderResultSet.ProviderResultRow row, String columnName,
                                                       SqlQuoter viewSqlQuoter) {
        return readDbObjectNameOrThrow((String) row.getByName(columnName), columnName, viewSqlQuoter);
    }

    public static DbObjectName readDbObjectNameOrThrow(String unquotedName, String columnName, SqlQuoter viewSqlQuoter) {
        // Blank input throws with a message naming the column, so a required name is never
        // silently empty.
        if (CommonStringUtils.isBlank(unquotedName)) {
            throw new QuabevelRuntimeException(
                    Messages.getRequiredNameIsEmptyMessage(columnName));
        }
        return new DbObjectName(viewSqlQuoter.quoteIdentifier(unquotedName), unquotedName);
    }

    public static DbObjectName readDbObjectName(String unquotedName, SqlQuoter viewSqlQuoter, DbObjectName defaultDbObjectName) {
        // Values that isNullOrEmpty accepts yield the default. A value that is not null or empty
        // but is blank reaches the blank check of the two-argument overload and yields null, not
        // the default.
        return CommonStringUtils.isNullOrEmpty(unquotedName)
                ? defaultDbObjectName
                : readDbObjectName(unquotedName, viewSqlQuoter);
    }
}
