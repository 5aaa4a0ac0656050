package com.quabevel.pro.catalog.search.core;

import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.mapstruct.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mapper(componentModel = "jakarta")
public class CatalogDocumentMapper {

    private static final Logger log = LoggerFactory.getLogger(CatalogDocumentMapper.class);

    /**
     * Placeholder used when the schedule has no executable entity id, or when its FQN cannot be
     * resolved.
     */
    public static final String NO_EXECUTABLE_ENTITY_PROVIDED = "NO EXECUTABLE ENTITY PROVIDED FOR SCHEDULE";

    @Inject
    private CatalogFqnApplicationService catalogFqnApplicationService;

    @Inject
    private DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;

    @Inject
    private UserClientService userService;

    /**
     * Any other asset type raises IllegalArgumentException; a null asset fails on getClass while
     * the message is being built.
     */
    public CatalogIndexDocument toDocument(AssetRepresentation assetRepresentation, Instant latestRevision) {
        if (assetRepresentation instanceof ScheduledEventRepresentation event) {
            return eventToDocument(event, latestRevision);
        } else if (assetRepresentation instanceof SqlEntityRepresentation sql) {
            // Here the FQN is looked up per item, and a missing one becomes an empty string;
            // readAll instead supplies a lookup over a prefetched map.
            return sqlEntityToDocument(sql, latestRevision,
                    id -> catalogFqnApplicationService.getFqnById(id).orElse(""));
        }
        throw new IllegalArgumentException("Unsupported asset type: %s".formatted(assetRepresentation.getClass().getName()));
    }

    /**
     * fqnGetter receives the entity id, so the caller chooses between a service call and a
     * bulk-loaded map. latestRevision may be null when the caller had no revision for this id.
     */
    public CatalogIndexDocument sqlEntityToDocument(SqlEntityRepresentation sql, Instant latestRevision, Function<String, String> fqnGetter) {
        String fqn = fqnGetter.apply(sql.getId());
        CatalogIndexDocument entity = new CatalogIndexDocument(sql.getId());
        entity.setTitle(sql.getName());
        entity.setContent(sql.getContent());
        entity.setCatalogFqn(fqn);
        entity.setLastUsedAt(InstantUtil.latestValue(sql.getExecutedAt(), latestRevision));
        return entity;
    }

    public CatalogIndexDocument eventToDocument(ScheduledEventRepresentation scheduledEvent, Instant latestRevision) {
        CatalogIndexDocument entity = new CatalogIndexDocument(scheduledEvent.getId());
        entity.setTitle(scheduledEvent.getName());
        entity.setContent(buildContent(scheduledEvent));
        // Events have no execution time, so the revision time is used as is, null included.
        entity.setLastUsedAt(latestRevision);
        return entity;
    }

    private String buildContent(ScheduledEventRepresentation scheduledEvent) {
        final String connectionName = buildConnectionProperty(scheduledEvent);

        final String executableFqn;
        // An empty id and an id whose FQN lookup is absent or empty fall back to the same
        // placeholder, so the index cannot tell them apart.
        if (CommonStringUtils.isNullOrEmpty(scheduledEvent.getExecutableEntityId())) {
            executableFqn = NO_EXECUTABLE_ENTITY_PROVIDED;
        } else {
            String fqnById = catalogFqnApplicationService.getFqnById(scheduledEvent.getExecutableEntityId())
                    .orElse("");
            if (CommonStringUtils.isNullOrEmpty(fqnById)) {
                executableFqn = NO_EXECUTABLE_ENTITY_PROVIDED;
            } else {
                executableFqn = fqnById;
            }
        }

        // %n is the platform line separator. For FQN a.b and connection main, the text is
        // "Executable Entity: a.b" and "Connection: main" on two lines.
        return String.format("Executable Entity: %s%n", executableFqn)
                + String.format("Connection: %s%n", connectionName);
    }

    private String buildConnectionProperty(ScheduledEventRepresentation scheduledEvent) {
        // An environment id wins over any connection id, and the environment id itself goes into
        // the text instead of a connection name.
        if (Objects.nonNull(scheduledEvent.getEnvironmentId())) {
            return "CONNECTION IS INHERITED FROM ENVIRONMENT '%s'".formatted(scheduledEvent.getEnvironmentId());
        }

        // the connection may no longer be available to the schedule owner
        final Optional<DatabaseConnectionInfoRepresentation> connectionInfoRepresentation;
        try {
            // The lookup runs as the schedule owner, so it reflects that user's access rather than
            // the caller's.
            connectionInfoRepresentation = userService.doAs(
                    scheduledEvent.getOwner(),
                    () -> databaseConnectionInfoApplicationService.getById(scheduledEvent.getConnectionId())
            );
        } catch (OperationNotAllowedException ex) {
            log.error("Connection is not available for schedule owner", ex);
            return "CONNECTION NOT FOUND OR NOT AVAILABLE FOR SCHEDULE OWNER";
        }

        // An empty result and a denied lookup give the same text; only the log tells them apart.
        return connectionInfoRepresentation.isPresent() ? connectionInfoRepresentation.get().getName()
                : "CONNECTION NOT FOUND OR NOT AVAILABLE FOR SCHEDULE OWNER";
    }
}
