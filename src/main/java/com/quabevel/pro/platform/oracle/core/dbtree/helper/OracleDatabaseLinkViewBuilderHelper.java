/*
 * Builds the tree nodes for Oracle database links. databaseLinks reads the links of the schema
 * that the context path maps to and wraps one databaseLink node per link in a refreshable group
 * with a count. databaseLink checks whether the context path already points at a link object. If
 * so, it reuses that path, marks the node loaded and attaches a characteristics group; otherwise
 * it appends a child path and leaves the node lazy. The characteristics group combines application
 * characteristics, link-specific values and generic object characteristics.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLink;
import com.quabevel.pro.platform.oracle.core.model.databaselink.OracleDatabaseLinkProperties;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

public class OracleDatabaseLinkViewBuilderHelper {
    public NodeBuilder databaseLinks(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        DbObjectFqn schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        return GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath(),
                ctx.getReader().readDatabaseLinksForSchema(schemaFqn).stream()
                        .map(dbLink -> databaseLink(dbLink, ctx))
                        .toArray(NodeBuilder[]::new));
    }

    public NodeBuilder databaseLink(OracleDatabaseLink dbLink, EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // True when the call refreshes a single link node rather than listing a schema's links, so
        // the existing path is kept and the details are built now instead of on expansion.
        var isDirectRefresh = ctx.getTreePath().isObject(OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES);
        TreePath treePath = isDirectRefresh
                ? ctx.getTreePath()
                : OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), dbLink);
        return DbObjectNode.builder().dbObject(dbLink)
                .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .sqlFqn(!dbLink.getFqn().getParentCategoryOrThrow().is(OracleEntityCategories.PUBLIC))
                .treePath(treePath)
                .extraTagKeys(getDatabaseLinkExtraTagKeys(dbLink))
                .build()
                .add(isDirectRefresh ? databaseLinkCharacteristics(dbLink) : null);
    }

    /**
     * The application tag comes first, then DROPPABLE; a link with neither gets an empty list.
     */
    private static List<Object> getDatabaseLinkExtraTagKeys(OracleDatabaseLink dbLink) {
        var result = new ArrayList<Object>();
        if (dbLink.getApplicationProperties() != null) {
            result.add("DbLinkApplication");
        }

        // Reference comparison against DATABASE_LINKS, so a link in any other category, such as
        // the public one, gets no drop action.
        if (dbLink.getCategory() == OracleEntityCategories.DATABASE_LINKS) {
            result.add(NodeActionGroup.DROPPABLE);
        }

        return result;
    }

    /**
     * The application characteristics seed the group, followed by the link-specific entries and
     * then the generic object characteristics, in that order.
     */
    private static NodeBuilder databaseLinkCharacteristics(OracleDatabaseLink dbLink) {
        return GroupNode.withParentGroupExpandedByDefaultWithoutCount("Characteristics",
                dbLink.getCategory(), ObjectCharacteristicsViewBuilderHelper.objectApplicationCharacteristics(dbLink.getCategory(), dbLink.getApplicationProperties()))
                .add(databaseLinkCharacteristics(dbLink.getProperties()))
                .add(ObjectCharacteristicsViewBuilderHelper.objectCharacteristics(dbLink.getProperties()));
    }

    /**
     * Currently yields a one-element array holding only the Host key-value.
     */
    public static NodeBuilder[] databaseLinkCharacteristics(OracleDatabaseLinkProperties properties) {
        var result = new ArrayList<NodeBuilder>();
        result.add(KeyValueNode.kv("Host", properties.getHost()));
        return result.toArray(NodeBuilder[]::new);
    }
}
