/*
 * Immutable holder that groups a persisted tree view with its tree metadata and the background
 * refresher manager, reachable only through getters.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeMetadata;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.beans.ConstructorProperties;

public class PersistedDbTreeView {
    private final TreeView<Object, Long> persistedTreeView;
    private final DbTreeMetadata metadata;
    private final BackgroundRefresherManager refresherManager;

    public TreeView<Object, Long> getPersistedTreeView() {
        return persistedTreeView;
    }

    public DbTreeMetadata getMetadata() {
        return metadata;
    }

    public BackgroundRefresherManager getRefresherManager() {
        return refresherManager;
    }

    /**
     * The three property names map to the constructor parameters by position, so a framework
     * reading this annotation can rebuild the object without setters. Keep the names and the
     * parameter order aligned.
     */
    @ConstructorProperties({"persistedTreeView", "metadata", "refresherManager"})
    public PersistedDbTreeView(final TreeView<Object, Long> persistedTreeView,
                               final DbTreeMetadata metadata,
                               final BackgroundRefresherManager refresherManager) {
        this.persistedTreeView = persistedTreeView;
        this.metadata = metadata;
        this.refresherManager = refresherManager;
    }
}
