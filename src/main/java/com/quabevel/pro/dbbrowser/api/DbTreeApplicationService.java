/*
 * Serves the database object tree of a connection. It builds the tree, refreshes or drops catalog
 * data, resolves nodes to qualified SQL names, and navigates to a node either by an entity path or
 * from another node.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ConnectionNodeId;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeNodeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.DbTreeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.SqlFqnRepresentation;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;

import java.util.Collection;
import java.util.List;

public interface DbTreeApplicationService {

    DbTreeRepresentation getDbTree(String connectionId, DbTreeType treeType, String suggestedConnectionName);

    /**
     * The boolean decides whether secret values may appear in the returned connection strings.
     */
    ConnectionStringsRepresentation getConnectionStrings(String connectionId, boolean includeSecrets);

    DbTreeNodeRepresentation refreshCatalog(String connectionId, DbTreeType type, long nodeId, boolean singleNode);

    /**
     * The cache is cleared for a whole tree type, not for a single connection.
     */
    void clearCatalogCache(DbTreeType dbTreeType);

    /**
     * A batch lookup: a collection of connection-node ids goes in and a collection of qualified
     * names comes out, and the signature promises no order between them.
     */
    Collection<SqlFqnRepresentation> getSqlFqn(Collection<ConnectionNodeId> connectionNodeIds);

    void removeCatalog(String id);

    DbTreeRepresentation navigateToNode(String connectionId, List<EntityPathNode> entityPathNodes, boolean includeSiblings);

    DbTreeRepresentation navigateToNodeFromNode(String connectionId, long nodeId);
}
