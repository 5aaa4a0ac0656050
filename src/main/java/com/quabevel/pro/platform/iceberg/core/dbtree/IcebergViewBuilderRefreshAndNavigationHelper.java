/*
 * Iceberg specialization of the shared tree view refresh and navigation helper. The constructor
 * passes the tree-building, path-mapping, node-building and loading functions, the tag manager and
 * the extra-text generator to the base class unchanged. The only behavior it adds is the lookup of
 * a target tree path, which is computed from the object's fully qualified name through
 * IcebergFqnTreePathUtil rather than through the node id mapper.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.dbtree.treepath.IcebergFqnTreePathUtil;
import com.quabevel.pro.platform.iceberg.core.dbtree.treeview.IcebergExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;

import java.util.function.BiFunction;
import java.util.function.Function;

public class IcebergViewBuilderRefreshAndNavigationHelper
        extends AbstractViewBuilderRefreshAndNavigationHelper<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator> {

    /**
     * Protected, so instances come from subclasses or from code in the same package. Every
     * argument is forwarded to the base class in the same order.
     */
    protected IcebergViewBuilderRefreshAndNavigationHelper(
            Function<BuildInitialTreeParams<IcebergPlatformInstance, IcebergMetadataReader>, DbTreeView> buildInitialTree,
            Function<TreePath, DbObjectFqn> mapTreePathToFqn,
            BiFunction<DbObjectFqn, EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator>, SpecTreeViewNode> nodeBuilderSupplier,
            Function<EvalContext<IcebergPlatformInstance, IcebergMetadataReader, IcebergExtraTextGenerator>, SpecTreeViewNode> connectAndLoadNode,
            BaseDbTreeTagManager tagManager,
            IcebergExtraTextGenerator extraTextGenerator) {
        super(buildInitialTree,
                mapTreePathToFqn,
                nodeBuilderSupplier,
                connectAndLoadNode,
                tagManager,
                extraTextGenerator);
    }

    /**
     * The nodeIdMapper argument is not consulted; the path depends only on the fqn, so navigation
     * does not rely on the mapper's state.
     */
    @Override
    protected TreePath getTargetTreePath(TreeNodeIdMapper nodeIdMapper, DbObjectFqn fqn) {
        return IcebergFqnTreePathUtil.mapFqnToTreePath(fqn);
    }

}
