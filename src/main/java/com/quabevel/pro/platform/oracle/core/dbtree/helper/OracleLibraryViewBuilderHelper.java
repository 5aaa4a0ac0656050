/*
 * Lists the libraries of the schema that the context's tree path points to, as lazy, refreshable
 * nodes under a counted category group. The schema FQN is derived from the tree path, and each
 * library read from the metadata reader becomes one node. Each node gets an error message joined
 * from its object status and its compile errors, warnings from the same inputs, and tag keys from
 * its properties.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dbtree.action.NodeActionGroup;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.dbtree.treeview.OracleExtraTextGenerator;
import com.quabevel.pro.platform.oracle.core.model.library.OracleLibrary;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

public class OracleLibraryViewBuilderHelper {

    public NodeBuilder libraries(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        DbObjectFqn schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        // The group is refreshable and keyed by the context's own tree path, so refreshing it
        // re-runs this listing for the same schema.
        GroupNode categoryNode = GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        ctx.getReader().readLibrariesForSchema(schemaFqn)
                .forEach(library -> {
                    // Lazy means the node's children are not built here; sqlFqn(true) is set for
                    // every library node.
                    DbObjectNode libraryNode = DbObjectNode.builder()
                            .dbObject(library)
                            .lazy(LazyStatus.LAZY)
                            .refreshable(RefreshableStatus.REFRESHABLE)
                            .sqlFqn(true)
                            .treePath(OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), library))
                            .errorMessage(OracleErrorViewBuilderHelper.joinErrorMessages(
                                    OracleErrorViewBuilderHelper.getObjectStatusMessage("LIBRARY", library.getStatus()),
                                    OracleErrorViewBuilderHelper.getErrorMessage(library.getStatus(), library.getErrors())
                            ))
                            .warnings(OracleErrorViewBuilderHelper.getWarnings(library.getStatus(), library.getErrors()))
                            .extraTagKeys(getLibraryExtraTagKeys(library))
                            .build();
                    categoryNode.add(libraryNode);
                });
        return categoryNode;
    }

    /**
     * Adds the "LibraryApplication" key when application properties are present, then DROPPABLE
     * only for libraries that are both user-maintained and regular; a library can get both keys,
     * zero or one.
     */
    private static List<Object> getLibraryExtraTagKeys(OracleLibrary library) {
        ArrayList<Object> result = new ArrayList<>();
        if (library.getApplicationProperties() != null) {
            result.add("LibraryApplication");
        }
        if (library.isUserMaintained() && library.isRegular()) {
            result.add(NodeActionGroup.DROPPABLE);
        }
        return result;
    }

}
