/*
 * Bundles everything a tree-building step needs into one holder: the platform instance, metadata
 * reader, target tree view and its type, node id mapper, tag manager, extra-text generator,
 * preferences, connection context, a refresh flag and the tree path being worked on. Every value
 * except the focused node id comes from the constructor and is read through the Lombok getters.
 * The focused node id is the only value that can change afterwards.
 */
package com.quabevel.pro.platform.api.dbtree;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.DbObjectsTreeView;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import lombok.Getter;

@Getter
public final class EvalContext<P extends PlatformInstance, R extends MetadataReader, E> {

    private P platformInstance;

    private R reader;

    private DbObjectsTreeView tree;

    private DbTreeType dbTreeType;

    private TreeNodeIdMapper treeNodeIdMapper;
    private BaseDbTreeTagManager tagManager;
    private E extraTextGenerator;

    private ViewBuilderPreferences preferences;

    private ConnectionContext connectionContext;

    private boolean refresh;

    private TreePath treePath;

    /**
     * Starts null because the constructor never sets it; it is filled later through
     * setFocusedNodeId.
     */
    private Long focusedNodeId;

    public EvalContext(P platformInstance,
                       R reader,
                       DbObjectsTreeView tree,
                       DbTreeType dbTreeType,
                       TreeNodeIdMapper treeNodeIdMapper,
                       BaseDbTreeTagManager tagManager,
                       E extraTextGenerator,
                       ViewBuilderPreferences preferences,
                       ConnectionContext connectionContext,
                       boolean refresh,
                       TreePath treePath) {
        this.platformInstance = platformInstance;
        this.reader = reader;
        this.tree = tree;
        this.dbTreeType = dbTreeType;
        this.treeNodeIdMapper = treeNodeIdMapper;
        this.tagManager = tagManager;
        this.extraTextGenerator = extraTextGenerator;
        this.preferences = preferences;
        this.connectionContext = connectionContext;
        this.refresh = refresh;
        this.treePath = treePath;
    }

    // Only the first focused node is kept
    public void setFocusedNodeId(Long focusedNodeId) {
        // A null argument while nothing is set leaves the field null, so a later non-null id can
        // still be recorded; once an id is set, later calls have no effect.
        if (this.focusedNodeId == null)
            this.focusedNodeId = focusedNodeId;
    }
}
