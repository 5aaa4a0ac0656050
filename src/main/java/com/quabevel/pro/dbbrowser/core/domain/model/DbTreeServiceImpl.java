/*
 * Adapts DbTreeRepository to the current user by resolving the user id on each call through
 * UserClientService.existingCurrentUserId. It holds no state of its own besides its three injected
 * collaborators. The connection and user removals also abort matching background tasks through
 * PlatformBackgroundTaskService.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Optional;

public class DbTreeServiceImpl implements DbTreeService {

    private final UserClientService userService;
    private final DbTreeRepository dbTreeRepository;
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    @Inject
    public DbTreeServiceImpl(UserClientService userService,
                             DbTreeRepository dbTreeRepository,
                             PlatformBackgroundTaskService platformBackgroundTaskService) {
        this.userService = userService;
        this.dbTreeRepository = dbTreeRepository;
        this.platformBackgroundTaskService = platformBackgroundTaskService;
    }

    @Override
    public void put(String connectionId, DbTreeType dbTreeType, PersistedDbTreeView persistedDbTreeView) {
        // The user id is looked up on every call, so the view is stored under whichever user is
        // current at that moment.
        dbTreeRepository.put(userService.existingCurrentUserId(), connectionId, dbTreeType, persistedDbTreeView);
    }

    @Override
    public Optional<PersistedDbTreeView> getByConnectionId(String connectionId, DbTreeType dbTreeType) {
        return dbTreeRepository.getDbTreeView(userService.existingCurrentUserId(), connectionId, dbTreeType);
    }

    @Override
    public PersistedDbTreeView getExistingByConnectionId(String connectionId, DbTreeType dbTreeType) {
        // Builds on getByConnectionId. For a missing connection "c1" it throws
        // IllegalArgumentException with the message: Database explorer catalog not found
        // (connection ID = "c1"). Please, refresh the connection node.
        return getByConnectionId(connectionId, dbTreeType)
                .orElseThrow(() -> new IllegalArgumentException(Messages.constructCatalogNotFoundMsg(connectionId)));
    }

    @Override
    public void removeByConnectionId(String connectionId) {
        // The repository call receives no user id, but the task abort that follows is limited to
        // the current user and this connection. The stored view is removed before the tasks are
        // aborted.
        dbTreeRepository.removeByConnectionId(connectionId);
        platformBackgroundTaskService.abortTasksByUserAndConnectionId(userService.existingCurrentUserId(), connectionId);
    }

    @Override
    public void removeByUserId(String userId) {
        // Uses the given user id directly and never consults the current user, then aborts all of
        // that user's background tasks.
        dbTreeRepository.removeByUserId(userId);
        platformBackgroundTaskService.abortTasksByUserId(userId);
    }

    @Override
    public void removeByDbTreeTypeForTheCurrentUser(DbTreeType dbTreeType) {
        // Unlike the two removals above, this aborts no background tasks.
        dbTreeRepository.removeByDbTreeTypeForTheUser(userService.existingCurrentUserId(), dbTreeType);
    }
}
