/*
 * Looks up and lists database connections for a user. It merges the user's own connections with
 * template connections shared with the user or their groups, but only when the template service
 * reports template connections as relevant. Lookups by id or name try the user's own connection
 * first, require that the current user created it, and only then fall back to a template
 * connection. Consumers see only template connections of the SemanticLayer platform and none of
 * their own. Every list is sorted with the public comparator, which the template application
 * service also uses.
 */
package com.quabevel.pro.connectioninfo.core.service;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.model.TemplateDatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.service.mapper.DatabaseConnectionInfoMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateConnectionMapper;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.group.GroupService;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DatabaseConnectionInfoClientServiceImpl
        implements DatabaseConnectionInfoClientService {
    /**
     * The only template platform returned to consumers.
     */
    private static final String SEMANTIC_LAYER_PLATFORM_ID = "SemanticLayer";

    /**
     * Orders by name ignoring case, then by type id, then by id. For example, "alpha" sorts before
     * "Beta", and two connections both named "db" are ordered by their type ids and then their
     * ids.
     */
    public static final Comparator<DatabaseConnectionInfoRepresentation> CONNECTION_INFO_REPRESENTATION_COMPARATOR =
            Comparator.<DatabaseConnectionInfoRepresentation, String>comparing(ConnectionInfoRepresentation::getName,
                            String.CASE_INSENSITIVE_ORDER)
                    .thenComparing(c -> c.getType().getId())
                    .thenComparing(ConnectionInfoRepresentation::getId);


    private final DatabaseConnectionInfoMapper databaseConnectionInfoMapper;
    private final TemplateService templateService;
    private final TemplateConnectionMapper templateConnectionMapper;
    private final ConnectionInfoRepository connectionInfoRepository;
    private final UserClientService userService;
    private final TemplateDatabaseConnectionInfoRepository templateInfoRepository;
    private final GroupService groupService;

    @Inject
    public DatabaseConnectionInfoClientServiceImpl(DatabaseConnectionInfoMapper databaseConnectionInfoMapper,
                                                   TemplateService templateService,
                                                   TemplateConnectionMapper templateConnectionMapper,
                                                   ConnectionInfoRepository connectionInfoRepository,
                                                   UserClientService userService,
                                                   TemplateDatabaseConnectionInfoRepository templateInfoRepository,
                                                   GroupService groupService) {
        this.databaseConnectionInfoMapper = databaseConnectionInfoMapper;
        this.templateService = templateService;
        this.templateConnectionMapper = templateConnectionMapper;
        this.connectionInfoRepository = connectionInfoRepository;
        this.userService = userService;
        this.templateInfoRepository = templateInfoRepository;
        this.groupService = groupService;
    }

    @Override
    public Collection<DatabaseConnectionInfoRepresentation> getUserConnections() {
        // Lists for the current user, taken from existingCurrentUserId.
        return listConnectionsAndTemplates(userService.existingCurrentUserId());
    }

    @Override
    public Optional<DatabaseConnectionInfoRepresentation> obtainConnectionRepresentation(String id) {
        // An owned connection found under this id wins. If it was created by someone else,
        // verifyUserPermissionOnConnection throws instead of falling back to a template.
        return getPureConnectionById(id)
                .map(databaseConnectionInfoMapper::map)
                .or(() -> templateService.areTemplateConnectionsRelevant() ?
                        getTemplateConnectionById(id).map(templateConnectionMapper::mapTemplateConnectionToRepresentation)
                        : Optional.empty());
    }

    @Override
    public List<DatabaseConnectionInfoRepresentation> listConnectionsAndTemplates(String userId) {
        // Consumers short-circuit here, so none of their own connections are listed.
        if (userService.isCurrentUserConsumer()) {
            return listSemanticLayerTemplateConnectionsForConsumer(userId);
        }

        // Own connections are selected by the repository using the given user id. No creator check
        // is done in the listing path.
        Stream<DatabaseConnectionInfoRepresentation> stream = connectionInfoRepository.connections(userId).stream()
                .map(databaseConnectionInfoMapper::map);

        // Template connections are selected by the user id plus all the user's group ids, so
        // templates shared through any group are included.
        if (templateService.areTemplateConnectionsRelevant()) {
            Stream<DatabaseConnectionInfoRepresentation> templateConnections =
                    templateInfoRepository.templateConnections(userId, groupService.getUserGroupIds(userId)).stream()
                            .map(templateConnectionMapper::mapTemplateConnectionToRepresentation);

            stream = Stream.concat(stream, templateConnections);
        }

        // Sorting happens after the concatenation, so templates and own connections are
        // interleaved by name rather than grouped.
        return stream
                .sorted(CONNECTION_INFO_REPRESENTATION_COMPARATOR)
                .collect(Collectors.toList());
    }

    private List<DatabaseConnectionInfoRepresentation> listSemanticLayerTemplateConnectionsForConsumer(String userId) {
        // Returns an empty list when template connections are not relevant, since consumers have
        // nothing else to see.
        if (!templateService.areTemplateConnectionsRelevant()) {
            return List.of();
        }

        return templateInfoRepository.templateConnections(userId, groupService.getUserGroupIds(userId))
                .stream()
                .filter(t -> SEMANTIC_LAYER_PLATFORM_ID.equals(t.getPlatform()))
                .map(templateConnectionMapper::mapTemplateConnectionToRepresentation)
                .sorted(CONNECTION_INFO_REPRESENTATION_COMPARATOR)
                .collect(Collectors.toList());
    }

    @Override
    public Optional<DatabaseConnectionInfoRepresentation> getByName(String name) {
        // Same resolution order as the lookup by id: an owned connection first, with a creator
        // check, then a template connection by name.
        return getPureConnectionByName(name)
                .map(databaseConnectionInfoMapper::map)
                .or(() -> templateService.areTemplateConnectionsRelevant() ?
                        getTemplateConnectionByName(name).map(templateConnectionMapper::mapTemplateConnectionToRepresentation)
                        : Optional.empty());
    }

    private Optional<DatabaseConnectionInfo> getPureConnectionByName(String name) {
        // The repository is already given the current user id, yet the creator is still compared
        // below.
        Optional<DatabaseConnectionInfo> info =
                connectionInfoRepository.getConnectionByName(name, userService.existingCurrentUserId());
        info.ifPresent(connectionInfo -> verifyUserPermissionOnConnection(connectionInfo.getCreatedBy()));

        return info;
    }

    private Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByName(String name) {
        templateService.verifyTemplateConnectionsAreRelevant();
        String currentUserId = userService.existingCurrentUserId();

        return templateInfoRepository.getTemplateConnectionByName(name, currentUserId, groupService.getUserGroupIds(currentUserId));
    }

    private void verifyUserPermissionOnConnection(String userId) {
        // Objects.equals means a connection with a null creator is rejected whenever the current
        // user id is non-null. Any mismatch throws OperationNotAllowedException.
        if (!Objects.equals(userService.existingCurrentUserId(), userId)) {
            throw new OperationNotAllowedException("Operation is not allowed");
        }
    }

    private Optional<DatabaseConnectionInfo> getPureConnectionById(String id) {
        // The lookup by id is not scoped to the user, so the creator check on the next line is
        // what restricts access.
        Optional<DatabaseConnectionInfo> info = connectionInfoRepository.getConnectionById(id);
        info.ifPresent(connectionInfo -> verifyUserPermissionOnConnection(connectionInfo.getCreatedBy()));

        return info;
    }

    private Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionById(String id) {
        templateService.verifyTemplateConnectionsAreRelevant();
        String currentUserId = userService.existingCurrentUserId();

        // Passing the user's group ids lets a template shared through any of those groups match
        // the id.
        return templateInfoRepository.getTemplateConnectionById(id, currentUserId, groupService.getUserGroupIds(currentUserId));
    }
}
