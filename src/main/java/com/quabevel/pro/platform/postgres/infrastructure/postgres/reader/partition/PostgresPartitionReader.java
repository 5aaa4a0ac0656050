/*
 * Looks up the child tables that inherit from one parent table in the PostgreSQL catalogs and
 * returns their names. The schema and table names are embedded as quoted string literals. Each
 * literal is wrapped in UPPER or LOWER, or left as is, following the case rule that the
 * constructor's quoter container reports for quoted or plain identifiers.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.partition;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.CaseSensitivity;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.LiteralUtils;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresPartitionReader {

    private static final Logger log = LoggerFactory.getLogger(PostgresPartitionReader.class);

    private final SqlQuoterContainer sqlQuoterContainer;

    public PostgresPartitionReader(SqlQuoterContainer sqlQuoterContainer) {
        this.sqlQuoterContainer = sqlQuoterContainer;
    }

    /**
     * Returns the first column of each row as text, and a table with no children gives an empty
     * list. The regclass cast lets PostgreSQL schema-qualify or quote a returned name.
     */
    public List<String> readPartitionNames(
            @Nullable DbObjectName schemaName, DbObjectName tableName, DataProvider dataProvider) {
        try {
            String query = """
                    SELECT
                        i.inhrelid::regclass::text as name
                    FROM
                        pg_inherits AS i
                    JOIN
                        pg_class AS c ON i.inhparent = c.oid
                    JOIN
                        pg_namespace AS ns ON c.relnamespace = ns.oid
                    WHERE""";
            // Without a schema only the table name filters, so same-named parents in several
            // schemas all contribute their children.
            if (schemaName != null) {
                query += " ns.nspname = %s AND".formatted(caseSensitiveValue(schemaName.getName()));
            }
            query += " c.relname = %s".formatted(caseSensitiveValue(tableName.getName()));

            Collection<ProviderResultSet.ProviderResultRow> partitionNames =
                    dataProvider.getSingleResultRows(query, null);
            return partitionNames.stream()
                    .map(r -> r.getByIndex(0))
                    .map(Object::toString)
                    .toList();
        } catch (Exception e) {
            // The exception is rethrown unchanged after logging, so callers see the original
            // exception.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Picks the quoted-identifier rule when the user-input quoter says the text needs quoting, and
     * the plain rule otherwise. For example, under a lower-case rule the text Orders becomes
     * LOWER('Orders'), which matches a stored name of orders.
     */
    private String caseSensitiveValue(String text) {
        SqlQuoter userInputSqlQuoter = sqlQuoterContainer.getUserInputSqlQuoter();
        SqlQuoter platformSqlQuoter = sqlQuoterContainer.getPlatformSqlQuoter();
        return appendInputValueWithCaseSqlFunction(
                text,
                userInputSqlQuoter.isIdentifierNeedsQuoting(text)
                        ? platformSqlQuoter.getQuotedCaseSensitivity()
                        : platformSqlQuoter.getCaseSensitivity());
    }

    private static String appendInputValueWithCaseSqlFunction(
            String text, CaseSensitivity caseSensitivity) {
        String sql;
        // Folding is applied to the literal, not to the catalog column. CASE_INSENSITIVE folds
        // like LOWER_CASE, and any other value compares the text exactly as given.
        switch (caseSensitivity) {
            case UPPER_CASE:
                sql = appendWithCase("UPPER", text);
                break;
            case LOWER_CASE, CASE_INSENSITIVE:
                sql = appendWithCase("LOWER", text);
                break;
            default:
                sql = wrapQuote(text);
        }
        return sql;
    }

    private static String appendWithCase(String caseToken, String text) {
        return caseToken + "(" + wrapQuote(text) + ")";
    }

    private static String wrapQuote(String text) {
        // Single quotes in the text are escaped with a single quote, as SQL string literals need.
        String escapedStr = LiteralUtils.escapeString(text, '\'', '\'');
        return "'" + escapedStr + "'";
    }
}
