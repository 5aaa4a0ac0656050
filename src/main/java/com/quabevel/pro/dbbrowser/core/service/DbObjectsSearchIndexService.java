/*
 * Indexes database objects in the background for execution sessions. Per user and connection, it
 * remembers which name paths have already been claimed so they are not indexed twice.
 * indexSessionRootEntity hands the work to the background executor. There, the platform supplies
 * the path, processPathToIndex claims it in the shared static multimap, and indexPathInConnection
 * builds a platform instance and indexes it. Every access to the multimap synchronizes on the map
 * itself. A failed attempt releases its claims through processIndexingFailure, and the clear
 * methods drop claims so that a later session indexes again.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.amp.platformplugin.connectioninfo.UserAndConnection;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.dbbrowser.core.DbObjectsIndexingEvent;
import com.quabevel.pro.dbbrowser.core.mappers.ConnectionParametersMapper;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.execution.common.api.model.LocalExecutionSession;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.indexing.EntityToIndex;
import com.quabevel.pro.platform.commonapi.metadatareader.BackgroundRefreshExecutor;
import com.quabevel.pro.platform.commonapi.preference.PlatformPluginPreferenceContribution;
import com.quabevel.pro.platform.commonapi.util.CategoryAndName;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * We try to eagerly index accessible db objects in background.
 * We index objects for a database session, but:
 * - choose object(s) to index
 * - avoid reindexing ones that are already being indexed
 * <p>
 * The granuality of indexing is:
 * - either a single top-level node
 * - or up to 2 levels in the hierarchy: a node and its child
 */
public class DbObjectsSearchIndexService {
    private static final Logger log = LoggerFactory.getLogger(DbObjectsSearchIndexService.class);
    /**
     * Static, so the claims are shared by every instance. Keys are user-and-connection pairs and
     * values are name paths of one or two names. HashMultimap keeps a set per key, and List
     * equality compares elements, so an ArrayList ["A"] and List.of("A") count as the same entry.
     */
    private static final Multimap<UserAndConnection, List<String>> topLvlEntityNamesByConnectionId = HashMultimap.create();

    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final PlatformRegistry platformRegistry;
    private final ConnectionParametersMapper connectionParametersMapper;
    private final ExecutorService backgroundRefreshExecutor;
    private final UserClientService userService;
    private final EventPublisher events;
    private final PreferenceService preferenceService;

    @Inject
    public DbObjectsSearchIndexService(
            DatabaseConnectionInfoApplicationService connectionInfoService,
            PlatformRegistry platformRegistry,
            ConnectionParametersMapper connectionParametersMapper,
            UserClientService userService,
            @BackgroundRefreshExecutor ExecutorService backgroundRefreshExecutor,
            EventPublisher events,
            PreferenceService preferenceService
    ) {
        this.connectionInfoService = connectionInfoService;
        this.platformRegistry = platformRegistry;
        this.connectionParametersMapper = connectionParametersMapper;
        this.backgroundRefreshExecutor = backgroundRefreshExecutor;
        this.userService = userService;
        this.events = events;
        this.preferenceService = preferenceService;
    }

    public void indexSessionRootEntity(LocalExecutionSession session) {
        backgroundRefreshExecutor.submit(() -> {
            // The whole job runs inside userService.doAs with the session's user and token id,
            // including the preference check and the connection lookup. An unknown connection id
            // gives an empty Optional, and then nothing is indexed.
            userService.doAs(session.getUserId(), session.getTokenId(),  () -> {
                UserAndConnection userAndConnection = new UserAndConnection(session.getUserId(), session.getConnectionId());

                if (!isBackgroundDbObjectLoadingEnabled()) {
                    log.debug(com.quabevel.pro.platform.commonapi.Messages.getBackgroundDbObjectLoadingSkippedMessage(userAndConnection.userId(), userAndConnection.connectionId()));
                    return;
                }

                connectionInfoService.getById(session.getConnectionId()).ifPresent(connectionInfo -> {

                    PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

                    // The platform alone chooses the path, using the connection id, the mapped
                    // parameters and the session's connection overrides. An empty list ends the
                    // job in indexPathInConnection.
                    List<CategoryAndName> pathToIndex = platformInfo.getPathToIndex(connectionInfo.getId(), connectionParametersMapper.map(connectionInfo),
                            session.getConnectionOverrides());

                    indexPathInConnection(connectionInfo, pathToIndex, userAndConnection);
                });
            });
        });
    }

    public void clearConnectionStatus(String connectionId) {
        clearConnectionStatusWithFilter(userAndConnection -> connectionId.equals(userAndConnection.connectionId()));
    }

    public void clearConnectionStatusForUsers(String connectionId, Set<String> userIds) {
        clearConnectionStatusWithFilter(userAndConnection ->
                connectionId.equals(userAndConnection.connectionId())
                        && userIds.contains(userAndConnection.userId()));
    }

    /**
     * Matching keys are copied into a list first, so removeAll does not change the key set while
     * the stream is still reading it.
     */
    public void clearConnectionStatusWithFilter(Predicate<UserAndConnection> isEntryToBeDeleted) {
        synchronized (topLvlEntityNamesByConnectionId) {
            topLvlEntityNamesByConnectionId.keySet().stream()
                    .filter(isEntryToBeDeleted)
                    .toList()
                    .forEach(topLvlEntityNamesByConnectionId::removeAll);
        }
    }

    private void indexPathInConnection(
            DatabaseConnectionInfoRepresentation connectionInfo,
            List<CategoryAndName> entityToIndex,
            UserAndConnection userAndConnection) {

        if (entityToIndex.isEmpty())
            return;

        // The path is claimed before any work starts, and an empty result means an earlier attempt
        // already holds it. processPathToIndex can also throw for paths longer than two names.
        // That happens outside the try below, so no claim is made and the exception leaves this
        // method.
        List<EntityToIndex> pathToIndex = processPathToIndex(userAndConnection, entityToIndex);

        if (pathToIndex.isEmpty()) {
            return;
        }

        // The catch covers creating the platform instance, publishing the event and indexing. A
        // failure is logged and its claims are released so a later session can retry. The finish
        // message is logged only on success.
        try {
            PlatformInfo platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

            log.info(Messages.startIndexing(pathToIndex, userAndConnection));

            CommonPlatformInstance platformInstance = platformInfo.createPlatformInstance(
                    connectionInfo.getId(),
                    connectionParametersMapper.map(connectionInfo));

            // The event is published for the connection before indexPath runs. It is not published
            // when the path was already claimed.
            events.publish(new DbObjectsIndexingEvent(connectionInfo.getId()));

            platformInstance.indexPath(pathToIndex);

        } catch (Exception ex) {
            log.error(Messages.indexingFailed(pathToIndex, userAndConnection), ex);
            processIndexingFailure(pathToIndex, userAndConnection);
            return;
        }

        log.info(Messages.finishIndexing(pathToIndex, userAndConnection));
    }

    private Boolean isBackgroundDbObjectLoadingEnabled() {
        return preferenceService.getValue(PlatformPluginPreferenceContribution.BACKGROUND_DB_OBJECTS_LOADING);
    }

    /**
     * Example for a two-name path [A, T]. If ["A","T"] is already present, the result is empty. If
     * ["A"] is absent, both ["A"] and ["A","T"] are added, and the result is A with toIndex true
     * plus T with true. If ["A"] is present, only ["A","T"] is added and A comes back with false.
     * A single path [A] adds ["A"] and returns A with true.
     */
    private List<EntityToIndex> processPathToIndex(UserAndConnection userAndConnection, List<CategoryAndName> pathToIndex) {
        if (pathToIndex.isEmpty()) {
            return List.of();
        }

        if (pathToIndex.size() > 2) {
            throw new QuabevelRuntimeException(Messages.getPathIsTooLongToIndexMessage(pathToIndex, userAndConnection.toString()));
        }

        List<String> namePath = pathToIndex
                .stream()
                .map(CategoryAndName::getName)
                .toList();

        // The check and the insert happen under one lock, so two concurrent sessions cannot both
        // claim the same path.
        synchronized (topLvlEntityNamesByConnectionId) {
            if (topLvlEntityNamesByConnectionId.containsEntry(userAndConnection, namePath)) {
                return List.of();
            }

            boolean isRootIndexed;
            if (pathToIndex.size() > 1) {
                ArrayList<String> rootNamePath = new ArrayList<>();
                rootNamePath.add(pathToIndex.get(0).getName());
                isRootIndexed = topLvlEntityNamesByConnectionId.containsEntry(userAndConnection, rootNamePath);
                if (!isRootIndexed) {
                    topLvlEntityNamesByConnectionId.put(userAndConnection, rootNamePath);
                }
            } else {
                isRootIndexed = false;
            }

            topLvlEntityNamesByConnectionId.put(userAndConnection, namePath);

            ArrayList<EntityToIndex> result = new ArrayList<>();
            result.add(new EntityToIndex(pathToIndex.get(0), !isRootIndexed));

            if (pathToIndex.size() > 1) {
                result.add(new EntityToIndex(pathToIndex.get(1), true));
            }

            return result;
        }
    }

    /**
     * Rebuilds the name path from the entities. The root's toIndex flag is true only when this
     * attempt added the root entry, so a root claimed earlier by another path stays claimed.
     */
    private void processIndexingFailure(List<EntityToIndex> pathToIndex, UserAndConnection userAndConnection) {
        List<String> namePath = pathToIndex.stream().map(e -> e.entity().getName()).toList();

        synchronized (topLvlEntityNamesByConnectionId) {
            //indexing has failed, so forget the path to allow a later retry
            topLvlEntityNamesByConnectionId.remove(userAndConnection, namePath);

            //the root was marked by this attempt too, so unmark it as well
            if (pathToIndex.size() > 1 && pathToIndex.get(0).toIndex()) {
                topLvlEntityNamesByConnectionId.remove(userAndConnection, List.of(namePath.get(0)));
            }
        }
    }
}
