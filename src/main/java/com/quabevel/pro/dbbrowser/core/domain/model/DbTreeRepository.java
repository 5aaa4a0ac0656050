/*
 * A storage contract for persisted database tree views, keyed by user, connection and tree type.
 * Views can be removed by connection, by user, or by tree type within one user.
 */
package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.amp.platformplugin.view.PersistedDbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;

import java.util.Collection;
import java.util.Optional;

public interface DbTreeRepository {

    void put(String userId, String connectionId, DbTreeType dbTreeType, PersistedDbTreeView persistedDbTreeView);

    /**
     * Unlike the other lookups and removals, this takes no user id.
     */
    void removeByConnectionId(String connectionId);

    void removeByUserId(String userId);

    /**
     * Clears only one tree type, and only for the given user.
     */
    void removeByDbTreeTypeForTheUser(String userId, DbTreeType dbTreeType);

    Collection<PersistedDbTreeView> getDbTreeViewsByUser(String userId);

    Optional<PersistedDbTreeView> getDbTreeView(String userId, String connectionId, DbTreeType dbTreeType);
}
