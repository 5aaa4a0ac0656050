/*
 * Oracle version of the shared tree refresh and navigation helper. It hands the builder functions
 * to the base class, supplying OracleFqnTreePathUtil for the path-to-fqn direction. It also works
 * out where an object fqn should sit in the tree now shown. To do that it looks for marker root
 * nodes to decide which of three tree layouts is in use, maps the fqn to a path for that layout,
 * and, in the stub layout, re-roots that path under the stub node.
 */
package com.quabevel.pro.platform.oracle.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleDbTreeMode;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.function.BiFunction;
import java.util.function.Function;

public class OracleViewBuilderRefreshAndNavigationHelper
    extends AbstractViewBuilderRefreshAndNavigationHelper<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> {

  public OracleViewBuilderRefreshAndNavigationHelper(
      Function<BuildInitialTreeParams<OraclePlatformInstance, OracleMetadataReader>, DbTreeView> buildInitialTree,
      BiFunction<DbObjectFqn, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator>, SpecTreeViewNode> nodeBuilderSupplier,
      Function<EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator>, SpecTreeViewNode> connectAndLoadNode,
      BaseDbTreeTagManager tagManager,
      OracleExtraTextGenerator extraTextGenerator) {
    // The path-to-fqn mapping is fixed here; only the fqn-to-path direction in getTargetTreePath
    // depends on the layout.
    super(buildInitialTree, OracleFqnTreePathUtil::mapTreePathToFqn, nodeBuilderSupplier, connectAndLoadNode, tagManager, extraTextGenerator);
  }

  @Override
  protected TreePath getTargetTreePath(TreeNodeIdMapper treeNodeIdMapper, DbObjectFqn fqn) {
    // The stub root is checked first, so if both marker roots exist the stub layout wins.
    TreePath multitenantDatabaseStubTreePath = new TreePath(new TreePathComponent("MultitenantDatabaseStub"));
    OracleDbTreeMode dbTreeMode;
    if (treeNodeIdMapper.findNodeId(multitenantDatabaseStubTreePath).isPresent()) {
      dbTreeMode = OracleDbTreeMode.MULTITENANT_STUB;
    } else {
      TreePath multitenantDatabaseTreePath = new TreePath(new TreePathComponent("MultitenantDatabase"));
      if (treeNodeIdMapper.findNodeId(multitenantDatabaseTreePath).isPresent()) {
        dbTreeMode = OracleDbTreeMode.MULTITENANT;
      } else {
        // With neither marker root in the mapper, the tree is treated as non-multitenant.
        dbTreeMode = OracleDbTreeMode.NON_MULTITENANT;
      }
    }
    TreePath result = OracleFqnTreePathUtil.mapFqnToTreePath(fqn, dbTreeMode);
    if (dbTreeMode == OracleDbTreeMode.MULTITENANT_STUB) {
      // Re-root the path under the stub node, starting from the fqn's top-level container
      boolean relevantComponent = false;
      // Throws when the fqn has no components; the category of the first component marks where the
      // re-rooted path begins.
      EntityCategory containerCategory = fqn.getFirstComponentOrThrow().getCategory();
      // Components before the first one matching the container category are dropped. For example,
      // a mapped path [X, C, T] with C matching becomes [MultitenantDatabaseStub, C, T]. If
      // nothing matches, only the stub root path is returned.
      for (int i = 0; i < result.components.size(); i++) {
        TreePathComponent component = result.components.get(i);
        // Once set, the flag stays true, so every later component is kept even when it is not of
        // the container category.
        if (!relevantComponent && component.isObject(containerCategory)) {
          relevantComponent = true;
        }
        if (relevantComponent) {
          // append's result is assigned back, and the stub path grows one component at a time.
          multitenantDatabaseStubTreePath = multitenantDatabaseStubTreePath.append(component);
        }
      }
      return multitenantDatabaseStubTreePath;
    } else {
      return result;
    }
  }

}
