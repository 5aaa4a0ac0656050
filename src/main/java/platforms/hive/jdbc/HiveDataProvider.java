/*
 * Runs queries on a Hive JDBC connection through the base provider, using a result provider built
 * with Hive statement processors. To explain a plan, it splits the input into statements and sends
 * each one's SQL to the base single-result call. It joins the first column of the result rows into
 * text and pretty-prints that text when it looks like a JSON object, then drops blank results.
 * Switching database quotes the name and sets it as the connection's schema.
 */
package platforms.hive.jdbc;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionWithDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabase;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.sql.HiveUserInputSqlQuoter;

public class HiveDataProvider extends AbstractDataProviderWithDatabase {
  private static final Logger log = LoggerFactory.getLogger(HiveDataProvider.class);

  public HiveDataProvider(
      ProviderConnectionWithDatabaseInfo connectionInfo,
      Connection connection,
      SqlProcessor sqlProcessor,
      Function<DataProvider, SqlQuoter> quoterSupplier) {
    // The result provider shares this provider's connection and SQL processor, so queries and plan
    // requests run on the same JDBC connection.
    super(
        connectionInfo,
        connection,
        sqlProcessor,
        new BasePlatformResultProvider(connection, new HiveStatementProcessorProvider(sqlProcessor)),
        quoterSupplier
    );
  }

  @Override
  public QueryPlanDataProviderResultRepresentation explainPlan(String query, AbortedSource abortedSource) {
    SqlScript script = getSqlProcessor().parseWithSplit(query, true, SqlParserOptions.EMPTY_PARSER_OPTIONS);
    List<String> results = new ArrayList<>();
    for (String sql: script.getStatements().stream().map(SqlStatement::getSql).toList()) {
      // Statements run one after another in script order, and each one produces exactly one
      // message string, so messages keep the script's order.
      results.add(getMessage(getSingleProviderResult(sql, abortedSource)));
    }
    // Blank messages are filtered out, so a statement with no output adds no empty entry to the
    // plan.
    ProviderBaseResult messages = ProviderBaseResult.constructMessageResult(
            results.stream()
                    .map(message -> new DataProviderMessage(MessageKind.EXPLAIN, message))
                    .filter(pm -> !CommonStringUtils.isBlank(pm.message())).toList());
    return new QueryPlanDataProviderResultRepresentation(messages.getMessages());
  }

  private String getMessage(ProviderBaseResult result) {
    // Casts column 0 of every row to String and joins the rows with newlines. A result with no
    // result set gives an empty string.
    String message =  result
        .getResultSet()
        .map(ProviderResultSet::getData)
        .orElseGet(List::of)
        .stream()
        .map(r -> (String)r.getByIndex(0))
        .collect(Collectors.joining("\n"));

    // Only text that starts with '{' and ends with '}' is treated as JSON. A one-row result
    // {"a":1} is re-indented across lines, while plain-text plan lines pass through unchanged.
    if (message.startsWith("{") && message.endsWith("}")) {
      ObjectMapper objectMapper = new ObjectMapper();
      // The indenter uses "\n" as its line feed instead of the system default, so the formatted
      // JSON uses the same line breaks on every OS.
      ObjectWriter writer = objectMapper.writer(new DefaultPrettyPrinter().withObjectIndenter(new DefaultIndenter().withLinefeed("\n")));
      try {
        JsonNode node = objectMapper.readTree(message);
        message = writer.writeValueAsString(node);
      } catch (JsonProcessingException e) {
        // A parse failure is only logged, and the unformatted text is returned.
        log.error(e.getMessage(), e);
      }
    }
    // Trimming turns whitespace-only output into an empty string, which explainPlan then filters
    // out.
    return message.trim();
  }

  @Override
  protected void setDatabase(String database, SetDatabaseContext context) {
    // The name is quoted only if it is not already quoted, so a name the user quoted is not quoted
    // twice.
    String quotedDatabase = HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER.quoteIdentifierIfNotQuoted(database);
    try {
      getConnection().setSchema(quotedDatabase);
    } catch (SQLException ex) {
      log.error(ex.getMessage(), ex);
      // The SQLException is logged, then rethrown wrapped in DataProviderException, so callers
      // only have to handle the provider's own exception type.
      throw new DataProviderException(ex);
    }
  }
}
