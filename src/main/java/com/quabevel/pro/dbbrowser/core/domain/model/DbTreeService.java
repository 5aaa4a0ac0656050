/*
 * The current-user view of tree storage. Most methods leave out the user id, and DbTreeServiceImpl
 * fills it in from the current user; removeByUserId names the user explicitly.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

import java.util.Optional;

public interface DbTreeService {
    void put(String connectionId, DbTreeType dbTreeType, PersistedDbTreeView persistedDbTreeView);

    Optional<PersistedDbTreeView> getByConnectionId(String connectionId, DbTreeType dbTreeType);

    /**
     * Unlike getByConnectionId, this throws when no view exists instead of returning an empty
     * Optional.
     */
    PersistedDbTreeView getExistingByConnectionId(String connectionId, DbTreeType dbTreeType);

    void removeByConnectionId(String connectionId);

    void removeByUserId(String userId);

    void removeByDbTreeTypeForTheCurrentUser(DbTreeType dbTreeType);
}
