/*
 * Gives the assistant agent database access on behalf of the current user: listing connections,
 * resolving a name to an id, running SQL on a connection and building a metadata tree for one
 * connection. The user's connections come from DatabaseConnectionClientService, and
 * isConnectionAllowed screens them against the assistant filter currently applied, letting every
 * connection through when no filter is set. Queries run through a platform instance created from
 * the stored connection info and a data provider that polls the caller's abort flag. Each result
 * is flattened into text rows capped at MAX_ROWS.
 */
package com.quabevel.core.assistantai.infrastructure.service;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterClientService;
import com.quabevel.core.assistantai.core.DatabaseConnectionClientService;
import com.quabevel.core.assistantai.core.agent.AgentDatabaseService;
import com.quabevel.core.assistantai.core.context.model.MetadataNode;
import com.quabevel.core.assistantai.core.context.model.MetadataNodeSearchContext;
import com.quabevel.core.assistantai.core.context.provider.ConnectionContextSupplier;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilter;
import com.quabevel.core.assistantai.core.filter.AssistantAiFilterMapper;
import com.quabevel.core.assistantai.core.filter.FilterEntryDescriptor;
import com.quabevel.core.assistantai.core.model.DatabaseConnectionModel;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderColumn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

public class PlatformAgentDatabaseService implements AgentDatabaseService {
    /**
     * The most rows a QueryResult carries; extra rows are counted but dropped.
     */
    private static final int MAX_ROWS = 100;

    private final DatabaseConnectionClientService connectionClientService;
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final PlatformRegistry platformRegistry;
    private final UserClientService userClientService;
    private final ConnectionContextSupplier connectionContextSupplier;
    private final AssistantAiFilterClientService filterClientService;
    private final AssistantAiFilterMapper filterMapper;

    @Inject
    public PlatformAgentDatabaseService(DatabaseConnectionClientService connectionClientService,
                                        DatabaseConnectionInfoApplicationService connectionInfoService,
                                        PlatformRegistry platformRegistry,
                                        UserClientService userClientService,
                                        ConnectionContextSupplier connectionContextSupplier,
                                        AssistantAiFilterClientService filterClientService,
                                        AssistantAiFilterMapper filterMapper) {
        this.connectionClientService = connectionClientService;
        this.connectionInfoService = connectionInfoService;
        this.platformRegistry = platformRegistry;
        this.userClientService = userClientService;
        this.connectionContextSupplier = connectionContextSupplier;
        this.filterClientService = filterClientService;
        this.filterMapper = filterMapper;
    }

    @Override
    public List<ConnectionEntry> listConnections() {
        // Keeps only connections the applied filter allows, in the order the client service lists
        // them.
        return connectionClientService.getUserConnections().stream()
                .filter(c -> isConnectionAllowed(c.id()))
                .map(c -> new ConnectionEntry(c.id(), c.name(), c.platform()))
                .toList();
    }

    @Override
    public Optional<String> findConnectionIdByName(String connectionName) {
        // Names are compared exactly. If several allowed connections share a name, the first in
        // listing order wins, and a matching connection that the filter excludes is skipped.
        return connectionClientService.getUserConnections().stream()
                .filter(c -> c.name().equals(connectionName))
                .map(DatabaseConnectionModel::id)
                .filter(this::isConnectionAllowed)
                .findFirst();
    }

    @Override
    public List<QueryResult> executeQueries(String connectionId, List<String> queries, BooleanSupplier isAborted) {
        // The connection is loaded before the filter check so that the refusal message can carry
        // its name.
        DatabaseConnectionInfoRepresentation connection = connectionInfoService.getExistingById(connectionId);

        if (!isConnectionAllowed(connectionId)) {
            throw new QuabevelRuntimeException(
                "Access to connection '%s' is restricted by the applied filter".formatted(connection.getName()));
        }

        CommonPlatformInstance instance = createInstance(connection);
        AbortedSource abortedSource = toAbortedSource(isAborted);

        // One data provider serves every query in the list and is closed after the last one; a
        // failure to create it is wrapped with the connection name.
        try (DataProvider dp = instance.createDataProvider(
                Map.of(), DataProviderCreationOptions.RUN_SCRIPT_WITH_ABORT_WITH_QUERY)) {
            // Queries run one at a time in list order, and each yields one QueryResult built from
            // only the first provider result; a query with no provider result gives an empty
            // QueryResult.
            return queries.stream()
                    .map(query -> {
                        Collection<ProviderBaseResult> results =
                            dp.getProviderResults(query, abortedSource, QueryExecutionOptions.EMPTY);
                        return toQueryResult(results.stream().findFirst().orElse(null));
                    })
                    .toList();
        } catch (SQLException e) {
            throw new QuabevelRuntimeException(
                "Failed to create data provider for connection '%s'".formatted(connection.getName()), e);
        }
    }

    @Override
    public MetadataNode getDatabaseSchema(String connectionId) {
        // Only the user's own connections are searched, and an id not among them fails with
        // "Connection not found".
        DatabaseConnectionModel connection = connectionClientService.getUserConnections().stream()
            .filter(c -> c.id().equals(connectionId))
            .findFirst()
            .orElseThrow(() -> new QuabevelRuntimeException("Connection not found"));

        // With a filter applied, the filter entry titled by this connection id goes into the
        // search context; without an applied filter that entry is null.
        AssistantAiFilter filter = filterClientService.appliedFilter()
            .map(filterMapper::map)
            .orElse(null);
        FilterEntryDescriptor filterEntry = filter != null ? filter.getChildByTitle(connectionId) : null;

        MetadataNodeSearchContext searchContext = new MetadataNodeSearchContext(1, connectionId, null, filterEntry);
        MetadataNode connectionNode = new MetadataNode(connection.name(), null, connection.platform(), searchContext);

       // The connection node is placed under a Connections root, and the root is passed to
       // connectionContextSupplier before it is returned.
       MetadataNode root = new MetadataNode("Connections");
       root.getChildren().add(connectionNode);

       connectionContextSupplier.supply(root);

       return root;
    }

    private boolean isConnectionAllowed(String connectionId) {
        // A connection is allowed when the mapped filter has a child titled with its id; with no
        // applied filter, every connection is allowed.
        return filterClientService.appliedFilter()
                .map(filterMapper::map)
                .map(f -> f.getChildByTitle(connectionId) != null)
                .orElse(true);
    }

    /**
     * Adapts the caller's boolean check to the platform's AbortedSource: the flag is read on each
     * isAborted call, and the first time it reads true the registered callback runs.
     */
    private static AbortedSource toAbortedSource(BooleanSupplier isAborted) {
        return new AbortedSource() {
            private volatile Runnable onAborted;
            private volatile boolean fired;

            @Override
            public boolean isAborted() {
                if (isAborted.getAsBoolean()) {
                    triggerOnAborted();
                    return true;
                }
                return false;
            }

            @Override
            public void checkAborted() {
                if (isAborted()) {
                    throw new QuabevelAbortedException("Query aborted");
                }
            }

            @Override
            public void setOnAborted(Runnable callback) {
                // Replaces any earlier callback; a callback set after the abort has already fired
                // is never run.
                this.onAborted = callback;
            }

            private void triggerOnAborted() {
                // The fired flag keeps repeated polls after the abort from running the callback
                // again.
                if (fired) {
                    return;
                }
                fired = true;
                Runnable cb = this.onAborted;
                if (cb != null) {
                    cb.run();
                }
            }
        };
    }

    private CommonPlatformInstance createInstance(DatabaseConnectionInfoRepresentation connection) {
        // The platform instance is built from the stored name, driver, properties, advanced
        // properties and script, and is bound to the current user's id.
        BaseConnectionParameters params = new BaseConnectionParameters(
            connection.getName(),
            connection.getDriverId(),
            connection.getConnectionProperties(),
            connection.getAdvancedConnectionProperties(),
            connection.getScript()
        );

        String userId = userClientService.existingCurrentUserId();
        return platformRegistry.getExistingById(connection.getPlatform())
            .createPlatformInstance(connection.getId(), userId, params);
    }

    private QueryResult toQueryResult(ProviderBaseResult result) {
        // No provider result means no columns, no rows and zero counts.
        if (result == null) {
            return new QueryResult(null, null, 0, 0, false);
        }

        // A statement without a result set reports its affected row count in both count fields.
        if (result.getResultSet().isEmpty()) {
            return new QueryResult(null, null, result.getAffectedRowCount(), result.getAffectedRowCount(), false);
        }

        ProviderResultSet rs = result.getResultSet().get();
        List<String> columns = rs.getColumns().stream()
                .map(ProviderColumn::getName)
                .toList();

        // All rows are converted first, with null values as empty strings and other values through
        // String.valueOf.
        List<List<String>> allRows = rs.getData().stream()
                .map(row -> row.getValues().stream()
                        .map(v -> v == null ? "" : String.valueOf(v))
                        .toList())
                .toList();

        // Truncation is flagged when the provider reports its own limit or there are more than
        // MAX_ROWS rows: 250 rows give 100 returned, a total of 250 and truncated true, while 40
        // rows with the limit flag give all 40 and truncated true.
        boolean truncated = rs.isLimitReached() || allRows.size() > MAX_ROWS;
        List<List<String>> returnedRows = truncated
                ? allRows.subList(0, Math.min(MAX_ROWS, allRows.size()))
                : allRows;

        // The counts passed are the returned row count, then the full converted row count.
        return new QueryResult(columns, returnedRows, returnedRows.size(), allRows.size(), truncated);
    }
}
