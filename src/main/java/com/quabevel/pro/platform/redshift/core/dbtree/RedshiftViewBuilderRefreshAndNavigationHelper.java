/*
 * Adapts the shared view-builder refresh and navigation logic to Redshift by fixing its platform,
 * metadata reader and extra-text types. All six collaborators go unchanged to the superclass,
 * which drives tree building, node loading and tagging. The only Redshift-specific step is
 * resolving the tree path for a navigation target.
 */
package com.quabevel.pro.platform.redshift.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.dbtree.treepath.RedshiftFqnTreePathUtil;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;

import java.util.function.BiFunction;
import java.util.function.Function;

public class RedshiftViewBuilderRefreshAndNavigationHelper extends AbstractViewBuilderRefreshAndNavigationHelper<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator> {

    /**
     * Protected, so it can only be built from this package or a subclass; each function argument
     * is stored by the superclass and used there.
     */
    protected RedshiftViewBuilderRefreshAndNavigationHelper(
            Function<BuildInitialTreeParams<RedshiftPlatformInstance, RedshiftMetadataReader>, DbTreeView> buildInitialTree,
            Function<TreePath, DbObjectFqn> mapTreePathToFqn,
            BiFunction<DbObjectFqn, EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator>, SpecTreeViewNode> nodeBuilderSupplier,
            Function<EvalContext<RedshiftPlatformInstance, RedshiftMetadataReader, RedshiftExtraTextGenerator>, SpecTreeViewNode> connectAndLoadNode,
            BaseDbTreeTagManager tagManager,
            RedshiftExtraTextGenerator extraTextGenerator) {

        super(buildInitialTree, mapTreePathToFqn, nodeBuilderSupplier, connectAndLoadNode, tagManager, extraTextGenerator);
    }

    /**
     * The path is derived from the FQN alone through RedshiftFqnTreePathUtil; nodeIdMapper is not
     * consulted, so the same FQN always maps to the same path.
     */
    @Override
    protected TreePath getTargetTreePath(TreeNodeIdMapper nodeIdMapper, DbObjectFqn fqn) {
        return RedshiftFqnTreePathUtil.mapFqnToTreePath(fqn);
    }
}
