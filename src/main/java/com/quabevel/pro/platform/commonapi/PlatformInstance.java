/*
 * Connection-bound platform operations for the database tree. They build and refresh tree views,
 * resolve node IDs to FQNs and SQL names, map entity paths to FQNs, navigate to objects, and
 * supply metadata readers for a given mode and caller. The one default method moves between the
 * two sides of a foreign key using the browser tree's node FQNs.
 */
package com.quabevel.pro.platform.commonapi;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.ViewBuilderPreferences;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeSubTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.indexing.EntityPathNode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;

import java.util.List;

import javax.annotation.Nullable;

public interface PlatformInstance extends CommonPlatformInstance {
  DbTreeView getDbTreeView(ViewBuilderPreferences preferences, DbTreeType treeType);

  TreeNodeView<TreeEntityView, Long> refreshNode(
          long entityId, ViewBuilderPreferences preferences, boolean readChildren, DbTreeType treeType);

  @Override
  ConnectionParameters getConnectionParameters();

  MetadataReader getMetadataReader(@Nullable AbortedSource abortedSource,
      MetadataReaderMode metadataMode, MetadataReaderCall metadataReaderCall);

  String getSqlFqn(long entityId, DbTreeType treeType);

  DbObjectFqn getNodeFqn(long entityId, DbTreeType treeType);

  default DbObjectFqn getNavigateToNodeFromNodeFqn(long sourceNodeId) {
    // Resolves the source node in the BROWSER tree. For a FOREIGN_KEYS node, the extra object,
    // cast to DbObjectFqn, is the base, and a REFERENCED_BY component is appended with the same
    // name and the source's parent FQN attached. Extra object X, key fk1 and parent P give X plus
    // (fk1, REFERENCED_BY, P). REFERENCED_BY nodes map to FOREIGN_KEYS the same way.
    final DbObjectFqn sourceFqn = getNodeFqn(sourceNodeId, DbTreeType.BROWSER);
    if (sourceFqn.isObject(EntityCategory.FOREIGN_KEYS)) {
      return ((DbObjectFqn) sourceFqn
          .getExtraObjectOrThrow())
          .append(
              new FqnComponentWithExtraObject(
                  sourceFqn.getObjectNameOrThrow(),
                  EntityCategory.REFERENCED_BY,
                  sourceFqn.getParentFqnOrThrow()));
    } else if (sourceFqn.isObject(EntityCategory.REFERENCED_BY)) {
      return ((DbObjectFqn) sourceFqn
          .getExtraObjectOrThrow())
          .append(
              new FqnComponentWithExtraObject(
                  sourceFqn.getObjectNameOrThrow(),
                  EntityCategory.FOREIGN_KEYS,
                  sourceFqn.getParentFqnOrThrow()));
    } else {
      // Any other category is rejected with an exception that names it.
      throw new QuabevelRuntimeException(
          Messages.getNavigatingToNodeFromNodeIsNotSupportedForCategoryMessage(
              sourceFqn.getCategoryOrThrow()));
    }
  }

  DbObjectFqn entityPathToFqn(List<EntityPathNode> ids);

  DbTreeSubTreeView navigateToDbObject(DbObjectFqn dbObjectFqn, boolean expandAllNodes);
}
