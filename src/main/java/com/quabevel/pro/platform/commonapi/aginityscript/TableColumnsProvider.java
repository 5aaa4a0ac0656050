/*
 * Supplies a table's columns through getColumns, together with a shared helper that converts an
 * identifier's case according to the platform quoter's rules.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface TableColumnsProvider {

    record Column(DbObjectName name) {
    }

    List<Column> getColumns(Map<EntityCategory, DbObjectName> namesByCategory, DbObjectName tableName)
            throws SQLException;

    default String convertCaseSensitiveValue(SqlQuoterContainer quoterContainer, String value) {
        SqlQuoter userInputSqlQuoter = quoterContainer.getUserInputSqlQuoter();
        SqlQuoter platformSqlQuoter = quoterContainer.getPlatformSqlQuoter();

        // If the user-input quoter says the value needs quoting, the platform's quoted-identifier
        // case rule applies, otherwise its unquoted rule; for example, under an UPPER_CASE rule a
        // plain order_id becomes ORDER_ID.
        return userInputSqlQuoter.isIdentifierNeedsQuoting(value)
                ? adjustCase(value, platformSqlQuoter.getQuotedCaseSensitivity())
                : adjustCase(value, platformSqlQuoter.getCaseSensitivity());
    }

    private static String adjustCase(String value, CaseSensitivity caseSensitivity) {
        // Uses the default locale; any case sensitivity other than upper or lower leaves the value
        // unchanged.
        return switch (caseSensitivity) {
            case UPPER_CASE -> value.toUpperCase(Locale.getDefault());
            case LOWER_CASE -> value.toLowerCase(Locale.getDefault());
            default -> value;
        };
    }

}
