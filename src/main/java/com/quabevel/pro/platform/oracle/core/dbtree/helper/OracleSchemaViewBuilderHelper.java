/*
 * Builds the counted, refreshable group of schema nodes under a container in the Oracle database
 * tree, reading the schemas through the context's metadata reader for the category of the current
 * tree path. Each schema becomes a lazy object node whose tree path extends the group's path.
 * While the schemas are mapped, and only in the BROWSER tree, a schema whose normalized name
 * equals the normalized target schema derived from the container name gets an indexing task for
 * its objects submitted to the background service. Building this group therefore has that side
 * effect.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.background.OracleBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.Objects;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@RequiredArgsConstructor
@Slf4j
public class OracleSchemaViewBuilderHelper {
    /**
     * Receives the schema indexing tasks submitted during node building; it is set through the
     * Lombok-generated constructor.
     */
    private final PlatformBackgroundTaskService platformBackgroundTaskService;

    public NodeBuilder schemas(
            DbObjectFqn containerFqn,
            EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {

        final var categoryTreePath = ctx.getTreePath();
        final var schemas = ctx.getReader().readSchemas(containerFqn, (EntityCategory) categoryTreePath.getCategory());
        // Computed once, before the stream, so every schema is compared against the same value;
        // Objects.equals below tolerates null on either side.
        final var normalizedTargetSchemaName = OracleIdentifierUtil.getNormalizedOracleTargetSchemaNameIfRelevant(
                ctx.getPlatformInstance(),
                containerFqn.getObjectNameOrThrow()

        );
        // The submissions happen inside the map lambda, so they run while toArray consumes the
        // stream, before the group node is returned.
        return GroupNode.refreshableWithCount(
                categoryTreePath.getCategory(),
                categoryTreePath,
                schemas.stream().map(sch -> {
                // only for the BROWSER tree
                    if (ctx.getDbTreeType() == DbTreeType.BROWSER &&
                    Objects.equals(
                        normalizedTargetSchemaName,
                        OracleIdentifierUtil.normalizeOracleSchemaToCompare(sch.getObjectName())
                    )) {
                // this an self-schema that is used to browse the database
                // lets try to trigger indexing of this schema and subobjects in it
                        platformBackgroundTaskService.submit(ctx.getConnectionContext(),
                        new OracleBackgroundObjectsInSchemaIndexingTask(sch.getFqn(), ctx.getPlatformInstance()));
                    }

                    // Every schema becomes a lazy node, whether or not it triggered indexing, and
                    // its own tree path is made by appending the schema to the category path.
                    return DbObjectNode.lazy(sch,
                        OracleFqnTreePathUtil.appendOracleTreePath(categoryTreePath, sch));
                }).toArray(NodeBuilder[]::new)
                );
    }
}
