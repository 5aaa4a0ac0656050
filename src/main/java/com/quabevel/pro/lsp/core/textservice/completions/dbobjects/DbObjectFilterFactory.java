/*
 * Builds the database-object filter that scopes completions for a document. It resolves the
 * document's session, the session's connection id and the document's platform. It then asks the
 * platform for connection info under the session's overrides, and seeds a builder with the
 * connection id plus any database and schema that info supplies. An empty step, or a runtime
 * failure while creating connection info, gives no scope, so callers that need one produce no
 * DB-object items.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SessionRepresentation;
import com.quabevel.pro.lsp.core.ConnectionInfoService;
import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.SessionService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.DatabaseSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.info.SchemaSource;

import jakarta.inject.Inject;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbObjectFilterFactory {

    private static final Logger LOG = LoggerFactory.getLogger(DbObjectFilterFactory.class);
    private final SessionService sessionService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionInfoService connectionInfoService;

    @Inject
    public DbObjectFilterFactory(SessionService sessionService,
                                 PlatformRegistry platformRegistry,
                                 ConnectionInfoService connectionInfoService) {
        this.sessionService = sessionService;
        this.platformRegistry = platformRegistry;
        this.connectionInfoService = connectionInfoService;
    }

    /**
     * Empty when the document has no session id or no session is found for it.
     */
    public Optional<DbObjectFilter.DbObjectFilterBuilder> filterBuilder(Document document) {
        return document.getSessionId()
                .flatMap(sessionService::getById)
                .flatMap(session -> dbObjsFilterBuilder(document, session));
    }

    private Optional<DbObjectFilter.DbObjectFilterBuilder> dbObjsFilterBuilder(Document document,
                                                                               SessionRepresentation session) {
        String cnId = session.getConnectionId();
        // Empty when the document has no platform id or the registry knows no platform for it. The
        // connection id is read from the session before that lookup.
        return document.getPlatform()
                .flatMap(platformRegistry::getById)
                .flatMap(pi -> connectionScopedBuilder(pi, cnId, session));
    }

    private Optional<DbObjectFilter.DbObjectFilterBuilder> connectionScopedBuilder(PlatformInfo pi,
                                                                                   String cnId,
                                                                                   SessionRepresentation session) {
        // Any RuntimeException from fetching connection info, creating the platform instance or
        // creating connection info is logged at debug and returned as empty.
        try {
            DbObjectFilter.DbObjectFilterBuilder builder = DbObjectFilter.builder()
                    .connectionId(cnId);
            ProviderConnectionInfo connectionInfo = pi.createPlatformInstance(
                            cnId,
                            toConnectionParameters(connectionInfoService.getById(cnId)))
                    .createConnectionInfo(session.sanitizedConnectionOverridesCopy());
            // The two checks are independent. Info that is both a DatabaseSource and a
            // SchemaSource sets both names; info that is neither leaves only the connection id.
            if (connectionInfo instanceof DatabaseSource databaseSource) {
                builder.dbName(databaseSource.getDatabase());
            }
            if (connectionInfo instanceof SchemaSource schemaSource) {
                builder.schemaName(schemaSource.getSchema());
            }
            return Optional.of(builder);
        } catch (RuntimeException e) {
            LOG.debug("Skipping DB-object completion scope; connection {} is not usable: {}", cnId, e.getMessage());
            return Optional.empty();
        }
    }

    private static ConnectionParameters toConnectionParameters(DatabaseConnectionInfoRepresentation representation) {
        // Passes name, driver id, connection properties, advanced properties and script to
        // BaseConnectionParameters in that constructor order.
        return new BaseConnectionParameters(representation.getName(),
                representation.getDriverId(),
                representation.getConnectionProperties(),
                representation.getAdvancedConnectionProperties(),
                representation.getScript());
    }
}
