/*
 * Adds server-side explanation text to DB2 SQL errors. process maps the exception to messages and
 * opens a side statement on the same connection. For each message it queries SYSPROC.SQLERRM once
 * for the SQLSTATE and once for the SQLCODE, passing tokens parsed from the SQLERRMC part of the
 * text. The side statement processor is kept in a field that the explain helpers use, so they work
 * only inside process. If a lookup throws SQLException or DataProviderException, the plainly
 * mapped messages are returned instead.
 */
package com.quabevel.pro.db2.jdbc;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlExceptionMapper;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Db2SqlErrorProcessor implements SqlErrorProcessor {

    private static final Logger log = LoggerFactory.getLogger(Db2SqlErrorProcessor.class);
    private static final String ERROR_EXPLAIN_QUERY_TEMPLATE =
            "SELECT SYSPROC.SQLERRM ('%s', '%s', ';', 'en_US', 1) FROM SYSIBM.SYSDUMMY1";
    /**
     * The greedy groups capture from "SQLERRMC=" up to the last comma before DRIVER, so "...
     * SQLERRMC=T1;C1, DRIVER=x" yields "T1;C1".
     */
    private static final Pattern SQLERRMC_PATTERN =
            Pattern.compile(".*SQLERRMC=(.*),.*DRIVER.*", Pattern.CASE_INSENSITIVE);

    private final Statement contextStatement;
    private final QueryExecutionOptions options;
    private final AbortedSource ctx;
    private final SqlExceptionMapper mapper;
    private final SqlProcessor sqlProcessor;
    /**
     * Replaced on every process call and valid only while that call's side statement is open.
     */
    private BaseStatementProcessor statementProcessor;

    public Db2SqlErrorProcessor(Statement stmt, QueryExecutionOptions options, AbortedSource ctx, SqlProcessor sqlProcessor) {
        this.contextStatement = stmt;
        this.options = options;
        this.ctx = ctx;
        this.sqlProcessor = sqlProcessor;
        this.mapper = new SqlExceptionMapper();
    }

    @Override
    public List<SqlMessage> process(SQLException sqlException) {
        final List<SqlMessage> messages = mapper.toMessages(sqlException);
        // Closing the statement here is fine because toList runs every explanation query inside
        // the try.
        try (final Statement stmt = contextStatement.getConnection().createStatement()) {
            // A plain BaseSqlErrorProcessor handles failures of the explanation queries, so those
            // errors are not explained again in turn.
            statementProcessor = new BaseStatementProcessor(
                stmt,
                sqlProcessor,
                new Db2RowProcessorProvider(),
                options,
                new BaseSqlErrorProcessor(),
                ctx,
                new Db2OriginalColumnTypeProcessor());
            return messages.stream().map(m -> new SqlMessage(getErrorMessageExplained(m), m.getKind(), m.getCode(), m.getState())).toList();
        }
        catch (SQLException | DataProviderException ex) {
            log.error(ex.getMessage(), ex);
            return messages;
        }
    }

    /**
     * Joins the non-blank parts with newlines: the trimmed original text, the SQLSTATE
     * explanation, then the SQLCODE explanation.
     */
    private String getErrorMessageExplained(SqlMessage message) {
        String sqlErrorTokens = getSqlErrorTokens(message.getMessage());
        return CommonStringUtils.joinIfNotBlank(
                "\n",
                CommonStringUtils.trimIfNotNull(message.getMessage()),
                getSqlStateExplanation(message.getState(), sqlErrorTokens),
                getSqlCodeExplanation(message.getCode(), sqlErrorTokens)
        );
    }

    /**
     * Returns an empty string for blank text or when no SQLERRMC section matches, so the query
     * still gets a value for the tokens.
     */
    private static String getSqlErrorTokens(String message) {
        if (!CommonStringUtils.isBlank(message)) {
            Matcher matcher = SQLERRMC_PATTERN.matcher(message);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    private String getSqlStateExplanation(String state, String sqlErrorTokens) {
        return !CommonStringUtils.isBlank(state) ?
                getErrorExplainFromDb(getExplainQuery(state, sqlErrorTokens)) :
                "";
    }

    /**
     * A code of -204 is looked up as "SQL204", and code 0 means there is no code, so no query is
     * run.
     */
    private String getSqlCodeExplanation(int code, String sqlErrorTokens) {
        return code != 0 ?
                getErrorExplainFromDb(getExplainQuery(String.format("SQL%s", Math.abs(code)), sqlErrorTokens)) :
                "";
    }

    /**
     * Takes the first column of the first row, trimmed, and yields an empty string when there is
     * no row iterator or no row.
     */
    private String getErrorExplainFromDb(String query) {
        statementProcessor.execute(query);
        return statementProcessor.getResult().getResultRowIterator().map(it -> {
            if (it.hasNext()) {
                return it.next().getValuesCopy()[0].toString().trim();
            }
            return "";
        }).orElse("");
    }

    /**
     * Both values are escaped before being placed inside the quoted literals of the template; ';'
     * is the token delimiter, and 'en_US' is the message locale.
     */
    private String getExplainQuery(String sqlState, String errorTokens) {
        return String.format(ERROR_EXPLAIN_QUERY_TEMPLATE, sqlProcessor.escapeValue(sqlState), sqlProcessor.escapeValue(errorTokens));
    }
}
