/*
 * Decides, for each query in a batch, whether it runs externally against Iceberg tables or falls
 * back to the platform. Each query is parsed with JSqlParser and sent to the platform as a
 * PlatformQueryNode if it is not a SELECT, if it uses a table missing from the known Iceberg table
 * set, if its explain-plan cost exceeds 2 GB, or if any step throws. Queries that pass all checks
 * become an ExternalQueryNode. Such a node carries the Iceberg metadata location of each table,
 * and its SQL is row-limited and transpiled. Within one plan call, all queries share a single
 * lazily created DataProvider, the Iceberg table set and a metadata-location cache, and the
 * provider is closed when the call ends.
 */
package com.quabevel.pro.platform.iceberg.core.planner;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.planner.DataSourceQualifier;
import com.quabevel.pro.platform.api.planner.ExternalQueryNode;
import com.quabevel.pro.platform.api.planner.LogicalPlanNode;
import com.quabevel.pro.platform.api.planner.PlannerQueryWithId;
import com.quabevel.pro.platform.api.planner.PlatformQueryNode;
import com.quabevel.pro.platform.api.planner.QueryPlanner;
import com.quabevel.pro.platform.api.planner.QueryPlannerConfig;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergJdbcConnectionInfo;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.sql.parsing.ExtendedTablesNamesFinder;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergTablesReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Database;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.Select;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iceberg query planner for Snowflake
 */
public class IcebergSnowflakeQueryPlanner implements QueryPlanner {
    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeQueryPlanner.class);
    /**
     * The 2L keeps the product in long: 2 * 1024 * 1024 * 1024 = 2147483648, which is one more
     * than Integer.MAX_VALUE and would overflow in int arithmetic.
     */
    private static final long BYTES_THRESHOLD = 2L * 1024 * 1024 * 1024; // 2 GB

    /**
     * The supplier is called at most once per plan call, on the first SELECT, and the provider it
     * returns is closed by plan.
     */
    private final Supplier<DataProvider> dataProviderSupplier;

    private final IcebergJdbcConnectionInfo connectionInfo;

    private final AbortedSource abortedSource;

    private final SqlProcessor sqlProcessor;
    private final QueryPlannerConfig plannerConfig;
    /**
     * Built from the planner's own SqlProcessor, which it uses to produce the explain statement.
     */
    private final QueryCostEvaluator costEvaluator;

    /**
     * Creates new instance of planner
     * @param dataProviderSupplier data provider supplier, each data provider should have defined execution context for current execution
     */
    public IcebergSnowflakeQueryPlanner(Supplier<DataProvider> dataProviderSupplier,
                                        IcebergJdbcConnectionInfo connectionInfo,
                                        AbortedSource abortedSource,
                                        SqlProcessor sqlProcessor,
                                        QueryPlannerConfig plannerConfig) {
        this.dataProviderSupplier = dataProviderSupplier;
        this.connectionInfo = connectionInfo;
        this.abortedSource = abortedSource;
        this.sqlProcessor = sqlProcessor;
        this.plannerConfig = plannerConfig;
        this.costEvaluator = new QueryCostEvaluator(sqlProcessor);
    }

    @Override
    public Collection<LogicalPlanNode> plan(List<PlannerQueryWithId> queries) {
        // Null means not yet loaded. It is filled on the first SELECT that references tables and
        // reused for the rest of the batch.
        Set<String> existingIcebergTables = null;
        // Maps a table's qualified name to its metadata location. It lives for one plan call only.
        Map<String, String> tableInfoCache = new HashMap<>();
        DataProvider dataProvider = null;
        ArrayList<LogicalPlanNode> planNodes = new ArrayList<>();
        try {
            for (PlannerQueryWithId query : queries) {
                try {
                    // A parse failure throws JSQLParserException, which the catch below turns into
                    // a platform fallback.
                    Statement statement = CCJSqlParserUtil.parse(query.query());
                    if (!(statement instanceof Select)) {
                        planNodes.add(new PlatformQueryNode(query.id(), query.query()));
                        continue;
                    }
                    QueryWithTables queryWithTables = getQueryWithUsedTables(statement);
                    // Names are lowercased with Locale.ENGLISH, as the Iceberg table set is, so
                    // matching ignores case and does not depend on the default locale.
                    Set<String> usedTables = queryWithTables.tables().stream()
                            .map(t -> t.qualifiedName().toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet());
                    // create data provider only when we really need it
                    if (Objects.isNull(dataProvider)) {
                        // The provider is created even for a SELECT without tables, because cost
                        // evaluation below still needs it.
                        dataProvider = dataProviderSupplier.get();
                    }
                    // A SELECT with no tables skips the Iceberg membership check and goes straight
                    // to cost evaluation.
                    if (!usedTables.isEmpty()) {
                        // get existing iceberg tables if not retrieved
                        if (Objects.isNull(existingIcebergTables)) {
                            // Each entry is the full path derived from the table's fqn,
                            // lowercased. It must have the same form as the qualifiedName built in
                            // getQueryWithUsedTables, or the containsAll check fails.
                            existingIcebergTables = IcebergTablesReader
                                    .readAllIcebergTables(
                                            new MetadataReaderContext(dataProvider, abortedSource, null))
                                    .stream()
                                    .map(table -> IcebergDbObjectInSchema.getDbObjectFullPath(table.getFqn())
                                            .toLowerCase(Locale.ENGLISH)).collect(Collectors.toSet());
                        }
                        // check if all tables are listed as iceberg tables, otherwise
                        // execute this query on the platform
                        if (!existingIcebergTables.containsAll(usedTables)) {
                            // One non-Iceberg table is enough to send the whole query to the
                            // platform.
                            planNodes.add(new PlatformQueryNode(query.id(), query.query()));
                            continue;
                        }
                    }
                    // Evaluate the cost of the query (in bytes) using the explain plan
                    long costInBytes = costEvaluator.evaluateCostInBytes(queryWithTables.query(), dataProvider);
                    // The evaluator returns Long.MAX_VALUE on any failure or when no byte figure
                    // is found, so an unknown cost also falls back here. The test is strict, so
                    // exactly 2147483648 bytes still runs externally.
                    if (costInBytes > BYTES_THRESHOLD) {
                        planNodes.add(new PlatformQueryNode(query.id(), query.query()));
                        continue;
                    }
                    // transform query: apply row limit and transpile to engine
                    Set<DataSourceQualifier> icebergTables =
                            getDataSourceQualifiers(queryWithTables, tableInfoCache, dataProvider);
                    // Uses the re-rendered statement text from getQueryWithUsedTables, not the raw
                    // input text.
                    String transformedQuery = transformQuery(queryWithTables.query(), plannerConfig.rowLimit());
                    planNodes.add(new ExternalQueryNode(query.id(), transformedQuery, icebergTables));
                } catch (JSQLParserException|RuntimeException ex) {
                    // in case of any issues - always fallback to execution on the platform
                    log.error(ex.getMessage(), ex);
                    // Any parse error or runtime exception, including from the table reader or
                    // transpiler, affects only this query, and the loop moves on to the next one.
                    planNodes.add(new PlatformQueryNode(query.id(), query.query()));
                }
            }
        } finally {
            if (Objects.nonNull(dataProvider)) {
                // Closing happens in finally, so the provider is released even if an exception
                // escapes the per-query catch.
                dataProvider.close();
            }
        }

        // Holds one node per input query, in input order.
        return planNodes;
    }

    /**
     * Collects the distinct tables a statement uses, filling in a missing database or schema from
     * the connection info. The query text is taken from statement.toString(), not from the
     * original string.
     */
    private QueryWithTables getQueryWithUsedTables(Statement statement) {
        HashSet<QualifiedTables> usedTables = new HashSet<>();
        ExtendedTablesNamesFinder tablesFinder = new ExtendedTablesNamesFinder();
        for (Table table : tablesFinder.getTableSet(statement)) {
            // add missing database and schema names based on connection info
            if (Objects.isNull(table.getDatabase()) || Objects.isNull(table.getDatabase().getDatabaseName())) {
                table.setDatabase(new Database(connectionInfo.getDatabase()));
            }
            if (Objects.isNull(table.getSchemaName())) {
                table.setSchemaName(connectionInfo.getSchema());
            }
            // The record's equality covers all four fields, so the HashSet keeps one entry for a
            // table referenced several times. For example, with connection database DB and schema
            // S, a bare "t" is recorded with database DB, schema S and the qualified name Table
            // produces for DB.S.t.
            usedTables.add(new QualifiedTables(table.getDatabase().getDatabaseName(), table.getSchemaName(),
                    table.getName(), table.getFullyQualifiedName()));
        }
        return new QueryWithTables(statement.toString(), usedTables);
    }

    /**
     * Keys the cache by qualifiedName as written, not lowercased. Metadata is read once per
     * distinct key per plan call, and a lookup that throws leaves no cache entry.
     */
    private Set<DataSourceQualifier> getDataSourceQualifiers(QueryWithTables queryWithTables,
                                                             Map<String, String> cache,
                                                             DataProvider dataProvider) {
        return queryWithTables.tables().stream().map(t -> {
            String metadataRef = cache.computeIfAbsent(t.qualifiedName(), fqn ->
                    IcebergTablesReader.getIcebergTableInfo(
                            fqn, new MetadataReaderContext(dataProvider, abortedSource, null)).metadataLocation()
            );
            return new DataSourceQualifier(t.database(), t.schema(), t.name(), metadataRef);
        }).collect(Collectors.toSet());
    }

    /**
     * A rowLimit of zero or less leaves the row count unlimited. Transpiling always happens.
     */
    private String transformQuery(String originalQuery, int rowLimit) {
        String query = originalQuery;
        if (rowLimit > 0) {
            query = sqlProcessor.getSqlQueryTransformer().applyRowLimit(query, rowLimit);
        }
        return sqlProcessor.transpileScript(query);
    }

    /**
     * Pairs the rendered SQL with the set of tables it references.
     */
    public record QueryWithTables(String query, Set<QualifiedTables> tables) {
    }

    /**
     * database, schema and name are the separate parts. qualifiedName is the full name produced by
     * the parsed Table.
     */
    public record QualifiedTables(String database, String schema, String name, String qualifiedName) {
    }

}
