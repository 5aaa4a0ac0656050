/*
 * Builds tree nodes for Oracle synonyms, following the same group-then-object pattern as the other
 * view helpers. synonyms() maps the group's tree path to a schema FQN and reads that schema's
 * synonyms for the group's category, then turns each into a node through synonym(). When the
 * context's path already names a synonym of any Oracle synonym category, the node is being
 * refreshed directly: it is marked loaded and gets a Characteristics group. Otherwise it is lazy
 * under an appended path. Public synonyms are not shown with an SQL FQN, and they can be dropped
 * but not renamed.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonymProperties;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

import lombok.RequiredArgsConstructor;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.DROPPABLE;
import static com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup.RENAMABLE;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectApplicationCharacteristics;
import static com.quabevel.pro.platform.oracle.core.dbtree.helper.ObjectCharacteristicsViewBuilderHelper.objectCharacteristics;

@RequiredArgsConstructor
public class OracleSynonymViewBuilderHelper {
    /**
     * Supplies the extra text shown beside each synonym node.
     */
    private final OracleExtraTextGenerator extraTextGenerator;

    public NodeBuilder synonyms(
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        final var schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        return GroupNode.refreshableWithCount(
                ctx.getTreePath().getCategory(),
                ctx.getTreePath(),
                ctx.getReader().readSynonymsForSchema(schemaFqn, (EntityCategory) ctx.getTreePath().getCategory())
                        .stream()
                        .map(synonym -> synonym(synonym, ctx))
                        .toArray(NodeBuilder[]::new)
        );
    }

    public NodeBuilder synonym(OracleSynonym synonym,
                               EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        // Checks against the whole set of Oracle synonym categories rather than one, so a refresh
        // of any synonym kind counts as direct.
        final var isDirectRefresh = ctx.getTreePath().isObject(OracleEntityCategories.ALL_ORACLE_SYNONYM_CATEGORIES);
        final var treePath = isDirectRefresh ? ctx.getTreePath() :
                OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), synonym);
        return DbObjectNode.builder()
                .dbObject(synonym)
                .lazy(isDirectRefresh ? LazyStatus.LOADED : LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .sqlFqn(!synonym.getFqn().getParentCategoryOrThrow().is(OracleEntityCategories.PUBLIC))
                .treePath(treePath)
                .extraText(extraTextGenerator.getSynonymExtraText(synonym))
                .extraTagKeys(getSynonymExtraTagKeys(synonym))
                .build()
                .add(isDirectRefresh ? synonymCharacteristics(synonym) : null);
    }

    /**
     * Example: a user-maintained regular private synonym gives [RENAMABLE, DROPPABLE]. The same
     * synonym when public gives [DROPPABLE]. One that is not user-maintained or not regular gets
     * neither action, only "SynonymApplication" when application properties exist.
     */
    private static List<Object> getSynonymExtraTagKeys(OracleSynonym synonym) {
        final var result = new ArrayList<>();
        if (synonym.getApplicationProperties() != null) {
            result.add("SynonymApplication");
        }
        if (synonym.isUserMaintained() && synonym.isRegular()) {
            if (!synonym.isPublic()) {
                // not public synonym
                result.add(RENAMABLE);
            }

            result.add(DROPPABLE);
        }
        return result;
    }

    /**
     * The application characteristics are handed to the group factory when it is created, while
     * the synonym rows and the generic object characteristics are added afterwards.
     */
    private static NodeBuilder synonymCharacteristics(OracleSynonym synonym) {

        return GroupNode.withParentGroupExpandedByDefaultWithoutCount("Characteristics", synonym.getCategory(),
                        objectApplicationCharacteristics(synonym.getCategory(), synonym.getApplicationProperties())
                )
                .add(synonymCharacteristics(synonym.getProperties()))
                .add(objectCharacteristics(synonym.getProperties()));
    }

    /**
     * Produces exactly three rows in fixed order: database link, table owner and table name. The
     * values are passed unformatted.
     */
    public static NodeBuilder[] synonymCharacteristics(OracleSynonymProperties properties) {
        final var result = new ArrayList<NodeBuilder>();
        result.add(kv("Database link", properties.getDatabaseLink()));
        result.add(kv("Table owner", properties.getTableOwner()));
        result.add(kv("Table name", properties.getTableName()));
        return result.toArray(NodeBuilder[]::new);
    }
}
