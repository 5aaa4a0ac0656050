/*
 * Exercises the Trino plugin offline. Statement splitting, value escaping, explain SQL and log
 * masking are checked on the SQL processor. Plan parsing is checked on literal EXPLAIN JSON.
 * Functions come from canned SHOW FUNCTIONS rows served through a proxy provider into the model
 * builder. The driver URL is checked from a connection form. Each test builds its own objects, so
 * none depends on another's state or order.
 */
package platform.trino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.sql.SimpleSqlParserProvider;
import com.quabevel.pro.common.appinfo.core.ApplicationInfoServiceImpl;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;
import com.quabevel.pro.platform.commonapi.query.execution.MessageKind;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanErrorNode;

import io.vavr.control.Try;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platform.trino.jdbc.TrinoJdbcConnectionInfo;
import platform.trino.model.entity.TrinoServer;
import platform.trino.model.entity.builder.TrinoModelBuilder;
import platform.trino.model.info.metadata.TrinoStartupMetadata;
import platform.trino.model.info.reader.TrinoFunctionReader;
import platform.trino.queryplan.TrinoExplainPlanParserService;
import platform.trino.queryplan.TrinoQueryPlanSuccessNode;
import platform.trino.sql.TrinoSqlProcessor;
import platform.trino.sql.TrinoUserInputSqlQuoter;

/**
 * Trino's jobs that need no Trino server: the SQL processor, the JSON plan its EXPLAIN answers, the functions built
 * from the rows of SHOW FUNCTIONS, and the connection form's driver URL. (Table DDL is SHOW CREATE TABLE's answer.)
 */
class TrinoPlatformTest {

    @Test
    void theSqlProcessorSplitsAsksForAJsonPlanAndMasksSecrets() {
        // The processor is built from an application-info service and a plain parser provider,
        // with no connection behind it.
        var processor = new TrinoSqlProcessor(new ApplicationInfoServiceImpl("pro", "test-node"), new SimpleSqlParserProvider());

        // Semicolons sit inside a string literal with a doubled quote and inside a double-quoted
        // identifier. Only the one before the newline may split, giving exactly two statements
        // with the first kept intact.
        List<String> statements = processor.parseWithSplit("SELECT 'a'';b' AS \"x;y\" FROM t;\nSELECT 2",
                true, SqlParserOptions.EMPTY_PARSER_OPTIONS).getStatements().stream().map(SqlStatement::getSql).toList();
        assertEquals(2, statements.size(), statements.toString());
        assertTrue(statements.get(0).contains("'a'';b' AS \"x;y\""), statements.get(0));

        // A single quote is escaped by doubling it, the SQL-standard form, so "it's" becomes
        // "it''s".
        assertEquals("it''s", processor.escapeValue("it's"));
        // The explain SQL is the statement prefixed by "EXPLAIN (FORMAT JSON)" and a newline and
        // ended by a semicolon, so the answer is the JSON that the plan parser below reads.
        assertEquals("EXPLAIN (FORMAT JSON)\nSELECT 1;", processor.getExplainPlanSql("SELECT 1"));
        // The logged form hides the value of the connection-password property but keeps the
        // property name, so the log still shows which setting was given.
        String logged = processor.processQueryForLogging(
                "CREATE CATALOG pg USING postgresql WITH (\"connection-password\" = 'hunter2')");
        assertTrue(!logged.contains("hunter2") && logged.contains("\"connection-password\""), logged);
    }

    /** The text EXPLAIN (FORMAT JSON) answers, handed over as the explain-plan service receives it. */
    @Test
    void theExplainAnswerBecomesAPlanOfFragmentsWithEstimates() {
        // The top-level keys are fragment ids. Each holds a root node with id, name, descriptor,
        // outputs, details, estimates and nested children of the same shape.
        String json = """
                {"0":{"id":"1","name":"Output","descriptor":{},"outputs":[],"details":[],
                  "estimates":[{"outputRowCount":"10","outputSizeInBytes":"80","cpuCost":"40","memoryCost":"0","networkCost":"0"}],
                  "children":[{"id":"2","name":"TableScan","descriptor":{"table":"hive:s.t"},"outputs":[],"details":[],
                    "estimates":[{"outputRowCount":"10","outputSizeInBytes":"80","cpuCost":"40","memoryCost":"0","networkCost":"0"}],
                    "children":[]}]}}""";

        // The parser takes the provider's messages; here a single SUCCESS message carries the
        // whole JSON text.
        QueryPlan plan = new TrinoExplainPlanParserService().parse(List.of(new DataProviderMessage(MessageKind.SUCCESS, json)));

        // The tree's first child is the root of fragment "0", whose name gets the fragment key
        // appended as " (Fragment 0)". Its children keep their plain names.
        var output = (TrinoQueryPlanSuccessNode) plan.getTree().getChildren().get(0);
        assertEquals("Output (Fragment 0)", output.getName());
        var scan = (TrinoQueryPlanSuccessNode) output.getChildren().get(0);
        assertEquals("TableScan", scan.getName());
        // compareTo is used because BigDecimal.equals also compares scale, so 10 and 10.0 would
        // differ.
        assertEquals(0, new BigDecimal("10").compareTo(scan.getEstimatesContainer().getRows()));
        // rows and cost are always shown; output size because it is not zero
        assertEquals(3, scan.getEstimatesContainer().getEstimates().size());
    }

    @Test
    void anUnparsableEstimateBecomesAnErrorNodeAndBadJsonFailsTheWholePlan() {
        var service = new TrinoExplainPlanParserService();
        // outputRowCount is "many", which is not a number, while the JSON itself is well formed.
        QueryPlan plan = service.parse(List.of(new DataProviderMessage(MessageKind.SUCCESS, """
                {"0":{"id":"1","name":"Output","descriptor":{},"outputs":[],"details":[],"children":[],
                  "estimates":[{"outputRowCount":"many","outputSizeInBytes":"80","cpuCost":"40","memoryCost":"0","networkCost":"0"}]}}""")));

        // A bad estimate stays local: the plan is still built, and that node becomes an error node
        // in place of a success node.
        assertInstanceOf(QueryPlanErrorNode.class, plan.getTree().getChildren().get(0));
        // Text that is not JSON at all is not contained like that; the whole parse throws the
        // explain-plan parser exception.
        assertThrows(QuabevelExplainPlanParserException.class,
                () -> service.parse(List.of(new DataProviderMessage(MessageKind.SUCCESS, "{not json"))));
    }

    @Test
    void functionsAreBuiltFromTheRowsOfShowFunctions() {
        // Each row follows the SHOW FUNCTIONS columns: name, return type, argument types, function
        // type, deterministic flag, description. The concat row appears twice, yet the expected
        // list holds it once. The empty argument types of rand yield "rand()".
        List<List<Object>> rows = new ArrayList<>();
        rows.add(List.of("concat", "varchar", "varchar, varchar", "scalar", true, "Concatenates"));
        rows.add(List.of("concat", "varchar", "varchar, varchar", "scalar", true, "Concatenates"));
        rows.add(List.of("rand", "double", "", "scalar", false, "Random"));
        rows.add(List.of("sum", "bigint", "bigint", "aggregate", true, "Sum"));
        var resultSet = new ProviderResultSet(List.of("Function", "Return Type", "Argument Types", "Function Type",
                "Deterministic", "Description").stream().map(name -> new ProviderColumn(name, "varchar", null)).toList(),
                rows, false);
        List<String> queries = new ArrayList<>();
        // A JDK dynamic proxy serves as the data provider. Every call records its first argument
        // as query text and answers with the same result set whatever was asked. So the split
        // between scalar and aggregate functions must come from the Function Type column.
        DataProvider provider = (DataProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DataProvider.class}, (proxy, method, args) -> {
                    queries.add((String) args[0]);
                    return ProviderBaseResult.constructFetchResult(List.of(), resultSet);
                });
        var quoter = TrinoUserInputSqlQuoter.TRINO_INPUT_SQL_QUOTER;
        var builder = new TrinoModelBuilder();
        // The startup model gets the server version, an empty catalog list, and the two function
        // counts read through the same proxy.
        TrinoServer server = builder.buildStartUpModel(TrinoStartupMetadata.builder()
                .server(new BaseServerInfo("trino", new Version(4, 0, 0, 0))).catalogs(Try.success(List.of()))
                .scalarFunctionCount(TrinoFunctionReader.readScalarFunctionCount(provider, quoter))
                .aggregateFunctionCount(TrinoFunctionReader.readAggregateFunctionCount(provider, quoter)).build());

        // The function lists are filled only after the startup model exists, using the server
        // object it returned.
        builder.refreshScalarFunctions(server, TrinoFunctionReader.readScalarFunctions(provider, quoter));
        builder.refreshAggregateFunctions(server, TrinoFunctionReader.readAggregateFunctions(provider, quoter));

        // The first query recorded is the scalar count's, a plain SHOW FUNCTIONS; strip ignores
        // whitespace around it.
        assertEquals("SHOW FUNCTIONS", queries.get(0).strip());
        // Each function is keyed as name plus its signature, the parenthesized argument types.
        // Scalars keep row order: concat, then rand, with sum excluded.
        assertEquals(List.of("concat(varchar, varchar)", "rand()"), server.getChildren()
                .getEntities(EntityCategory.SCALAR_FUNCTIONS).stream().map(f -> f.getName() + ((EntityWithArguments) f).getSignature()).toList());
        assertEquals(List.of("sum(bigint)"), server.getChildren()
                .getEntities(EntityCategory.AGGREGATE_FUNCTIONS).stream().map(f -> f.getName() + ((EntityWithArguments) f).getSignature()).toList());
    }

    @Test
    void theConnectionFormBecomesTheDriversUrlAndProperties() {
        // The form gives host, user and password but no port.
        var info = new TrinoJdbcConnectionInfo(null, new BaseConnectionParameters("trino", "driver",
                new LinkedHashMap<>(Map.of("host", "trino.local", "user", "ann", "password", "pw")),
                new LinkedHashMap<>(), null), null);
        var connect = info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT, null).getStrings().get(0);
        // With no port given, 443 is used, and the URL ends in "?" even with no query parameters.
        // User and password travel as driver properties, not in the URL.
        assertEquals("jdbc:trino://trino.local:443?", connect.getConnectionString());
        assertEquals(Map.of("user", "ann", "password", "pw"), connect.getProperties());
    }
}
