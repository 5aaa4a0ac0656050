/*
 * Adapts the shared refresh and navigation helper to Teradata. It passes the view builder's
 * callbacks unchanged to the base class and overrides only how a target tree path is found for an
 * FQN.
 */
package com.quabevel.pro.platform.teradata.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.dbtree.treepath.TeradataFqnTreePathUtil;
import com.quabevel.pro.platform.teradata.core.dbtree.treeview.TeradataExtraTextGenerator;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;

import java.util.function.BiFunction;
import java.util.function.Function;

public class TeradataViewBuilderRefreshAndNavigationHelper
    extends AbstractViewBuilderRefreshAndNavigationHelper<
        TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator> {

  /**
   * The constructor is protected and forwards every callback to the base class in the order it
   * receives them.
   */
  protected TeradataViewBuilderRefreshAndNavigationHelper(
      final Function<BuildInitialTreeParams<TeradataPlatformInstance, TeradataMetadataReader>, DbTreeView> buildInitialTree,
      final Function<TreePath, DbObjectFqn> mapTreePathToFqn,
      final BiFunction<DbObjectFqn, EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>, SpecTreeViewNode> nodeBuilderSupplier,
      final Function<EvalContext<TeradataPlatformInstance, TeradataMetadataReader, TeradataExtraTextGenerator>, SpecTreeViewNode> connectAndLoadNode,
      final BaseDbTreeTagManager tagManager,
      final TeradataExtraTextGenerator extraTextGenerator) {
    super(
        buildInitialTree,
        mapTreePathToFqn,
        nodeBuilderSupplier,
        connectAndLoadNode,
        tagManager,
        extraTextGenerator);
  }

  /**
   * The target path is derived from the FQN alone through TeradataFqnTreePathUtil. The node-id
   * mapper is ignored, so the result does not depend on which nodes the tree already holds.
   */
  @Override
  protected TreePath getTargetTreePath(TreeNodeIdMapper nodeIdMapper, DbObjectFqn fqn) {
    return TeradataFqnTreePathUtil.mapFqnToTreePath(fqn);
  }
}
