/*
 * Binds the generic tree refresh and navigation helper to the Postgres platform instance, metadata
 * reader and extra text generator types, and supplies how an object's fully qualified name maps to
 * a tree path.
 */
package com.quabevel.pro.platform.postgres.core.dbtree;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.TreeNodeIdMapper;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.treeview.SpecTreeViewNode;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeView;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.core.dbtree.AbstractViewBuilderRefreshAndNavigationHelper;
import com.quabevel.pro.platform.core.dbtree.BuildInitialTreeParams;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.dbtree.treepath.PostgresFqnTreePathUtil;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;

import java.util.function.BiFunction;
import java.util.function.Function;

public class PostgresViewBuilderRefreshAndNavigationHelper extends AbstractViewBuilderRefreshAndNavigationHelper<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator> {
    /**
     * Takes tree building, path-to-name mapping, node building, connect-and-load, tag handling and
     * the text generator, and passes each to the superclass in that order; being protected, it is
     * reached from subclasses or this package.
     */
    protected PostgresViewBuilderRefreshAndNavigationHelper(Function<BuildInitialTreeParams<PostgresPlatformInstance, PostgresMetadataReader>, DbTreeView> buildInitialTree, Function<TreePath, DbObjectFqn> mapTreePathToFqn, BiFunction<DbObjectFqn, EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator>, SpecTreeViewNode> nodeBuilderSupplier,
                                                                Function<EvalContext<PostgresPlatformInstance, PostgresMetadataReader, PostgresExtraTextGenerator>, SpecTreeViewNode> connectAndLoadNode, BaseDbTreeTagManager baseDbTreeTagManager, PostgresExtraTextGenerator postgresTreeExtraTextGenerator) {
        super(buildInitialTree, mapTreePathToFqn, nodeBuilderSupplier, connectAndLoadNode, baseDbTreeTagManager, postgresTreeExtraTextGenerator);
    }

    @Override
    protected TreePath getTargetTreePath(TreeNodeIdMapper treeNodeIdMapper, DbObjectFqn objectFqn) {
        // The target path is derived from the fully qualified name alone by
        // PostgresFqnTreePathUtil.
        return PostgresFqnTreePathUtil.mapFqnToTreePath(objectFqn);
    }
}
