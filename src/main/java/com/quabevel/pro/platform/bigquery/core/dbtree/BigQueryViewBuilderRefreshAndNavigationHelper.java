/*
 * Specialises the shared refresh-and-navigation helper for BigQuery by binding its platform
 * instance, metadata reader and extra-text generator types. Every strategy passed to the
 * constructor goes unchanged to the base class: initial tree building, mapping a tree path to an
 * FQN, node building, connect-and-load, and tagging. Navigation targets are computed from the
 * object's FQN alone.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;

import java.util.function.BiFunction;
import java.util.function.Function;

public class BigQueryViewBuilderRefreshAndNavigationHelper
    extends AbstractViewBuilderRefreshAndNavigationHelper<BigQueryPlatformInstance,
    BigQueryMetadataReader,
    BigQueryExtraTextGenerator> {
  /**
   * The constructor is protected, so only subclasses and code in this package can create one. All
   * six arguments are forwarded to the base constructor in the same order.
   */
  protected BigQueryViewBuilderRefreshAndNavigationHelper(
      Function<BuildInitialTreeParams<BigQueryPlatformInstance, BigQueryMetadataReader>,
          DbTreeView> buildInitialTree,
      Function<TreePath, DbObjectFqn> mapTreePathToFqn,
      BiFunction<DbObjectFqn, EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader,
              BigQueryExtraTextGenerator>, SpecTreeViewNode>
          nodeBuilderSupplier,
      Function<EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, 
          BigQueryExtraTextGenerator>,
          SpecTreeViewNode> connectAndLoadNode,
      BaseDbTreeTagManager tagManager,
      BigQueryExtraTextGenerator extraTextGenerator) {
    super(buildInitialTree, mapTreePathToFqn, nodeBuilderSupplier, connectAndLoadNode, tagManager,
          extraTextGenerator);
  }

  /**
   * This ignores nodeIdMapper and delegates to BigQueryFqnTreePathUtil, so the result depends on
   * fqn alone. Any cached node-id mapping has no effect on the path returned here.
   */
  @Override
  protected TreePath getTargetTreePath(TreeNodeIdMapper nodeIdMapper, DbObjectFqn fqn) {
    return BigQueryFqnTreePathUtil.mapFqnToTreePath(fqn);
  }
}
