/*
 * Plans a batch of queries by handing them to the query planner of the platform behind a session's
 * connection, then maps the platform's plan nodes into this module's node records. Each call looks
 * up the session, its connection info and the registered platform, maps the connection info to
 * connection parameters and creates a new platform instance, so no planner or instance is kept
 * between calls. The row limit comes from the max row count preference with the session's
 * overrides applied. External nodes keep their data sources, platform nodes become server
 * execution nodes, and any other node type is rejected.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.DataSourceQualifier;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.api.planner.ExternalQueryNode;
import com.quabevel.pro.platform.api.planner.LogicalPlanNode;
import com.quabevel.pro.platform.api.planner.PlannerQueryWithId;
import com.quabevel.pro.platform.api.planner.PlatformQueryNode;
import com.quabevel.pro.platform.api.planner.QueryPlanner;
import com.quabevel.pro.platform.api.planner.QueryPlannerConfig;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;

import jakarta.inject.Inject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.List;

public class QueryPlannerServiceImpl implements QueryPlannerService {

    /**
     * Message template for nodes that are neither external nor platform nodes; %s receives the
     * node's simple class name.
     */
    private static final String NOT_SUPPORTED = "Unsupported query plan node type: %s";

    private final SessionService sessionService;
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final PreferenceService preferenceService;

    @Inject
    public QueryPlannerServiceImpl(
            SessionService sessionService,
            DatabaseConnectionInfoApplicationService connectionInfoService,
            PlatformRegistry platformRegistry,
            ConnectionParametersMapper connectionParametersMapper,
            PreferenceService preferenceService) {
        this.sessionService = sessionService;
        this.connectionInfoService = connectionInfoService;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
        this.preferenceService = preferenceService;
    }

    @Override
    public Collection<QueryNode> plan(String sessionId, List<QueryWithId> queries) {
        // The planner is created before the queries are looked at, so even an empty list triggers
        // the session, connection and platform lookups. Each QueryWithId is copied field by field
        // into a PlannerQueryWithId, and the result keeps the order the planner returns.
        return createQueryPlanner(sessionId)
                .plan(queries.stream().map(q -> new PlannerQueryWithId(q.id(), q.query())).toList())
                .stream()
                .map(this::toQueryNode)
                .toList();
    }

    private QueryPlanner createQueryPlanner(String sessionId) {
        // The session's connection id drives both the connection info lookup and the platform
        // instance creation below.
        LocalExecutionSession session = sessionService.getExistingById(sessionId);
        DatabaseConnectionInfoRepresentation connectionInfo =
                connectionInfoService.getExistingById(session.getConnectionId());
        // The platform is picked by the platform id stored in the connection info, not by anything
        // in the session.
        PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        ConnectionParameters connectionParams = connectionParametersMapper.map(connectionInfo);
        CommonPlatformInstance platformInstance = platformInfo.createPlatformInstance(
                session.getConnectionId(),
                connectionParams);
        // The max row count is resolved together with the session's preference overrides, and the
        // resulting Integer goes into the planner config unchanged.
        Integer rowLimit = preferenceService.getValue(PreferenceValueGetter
                .builder(SqlExecutionPreferenceContribution.MAX_ROW_COUNT_PREFERENCE)
                .preferenceOverrides(session.getPreferenceOverrides())
                .build());
        QueryPlannerConfig plannerConf = new QueryPlannerConfig(rowLimit);

        // The session's connection overrides and default abortable are passed along with the
        // config, so the planner is tied to this session.
        return platformInstance.createQueryPlanner(
                session.getConnectionOverrides(),
                plannerConf,
                session.defaultAbortable());
    }

    private QueryNode toQueryNode(LogicalPlanNode node) {
        if (node instanceof ExternalQueryNode eqn) {
            // Only the metadata reference is rewritten to a path; the db, schema and object names
            // are copied as they are. A reference that fails to parse throws here and aborts the
            // whole plan call.
            List<DataSourceQualifier> dataSources = eqn.dataSources().stream()
                                                        .map(ds -> new DataSourceQualifier(
                                                                ds.dbName(),
                                                                ds.schemaName(),
                                                                ds.objectName(),
                                                                extractPathFromUri(ds.metadataRef())))
                                                        .toList();

            return new ExternalExecutionNode(eqn.id(), eqn.query(), dataSources);
        } else if (node instanceof PlatformQueryNode pqn) {
            // Platform nodes carry no data sources, so only the id and query are kept.
            return new ServerExecutionNode(pqn.id(), pqn.query());
        } else {
            // An unknown node type fails the whole plan call rather than being skipped.
            throw new IllegalArgumentException(NOT_SUPPORTED.formatted(node.getClass().getSimpleName()));
        }
    }

    /**
     * Drops the first character of the URI path, e.g. "x:/a/b" gives "a/b". A URI with an empty
     * path fails in substring, and a malformed one is rethrown as QuabevelRuntimeException.
     */
    private String extractPathFromUri(String uri) {
        try {
            // getPath returns the decoded path, so percent-escapes in the reference come back
            // decoded before the first character is dropped.
            return new URI(uri).getPath().substring(1);
        } catch (URISyntaxException ex) {
            // Only URISyntaxException is wrapped, and both its message and its cause are kept.
            throw new QuabevelRuntimeException(ex.getMessage(), ex);
        }
    }
}
