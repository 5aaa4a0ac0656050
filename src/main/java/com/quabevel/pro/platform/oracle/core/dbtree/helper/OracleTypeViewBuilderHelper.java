/*
 * Builds the schema's refreshable, counted group of object types. It reads each type of the schema
 * mapped from the context path and adds a lazy, refreshable node for it. Each node's error message
 * and warnings merge the status and compile errors of both the type spec and the body, judged
 * against the worse of the two statuses. Extra tag keys mark types that have application
 * properties, and those that are both user-maintained and regular are marked droppable.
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
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.type.OracleType;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.refreshableWithCount;
import static com.quabevel.pro.platform.oracle.core.dbtree.treepath.OracleFqnTreePathUtil.mapTreePathToFqn;

public class OracleTypeViewBuilderHelper {

    public NodeBuilder types(final EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        DbObjectFqn schemaFqn = mapTreePathToFqn(ctx.getTreePath());
        final GroupNode categoryNode = refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());

        ctx.getReader().readTypesForSchema(schemaFqn).forEach(type -> {
            // The same worst status is used for both the spec and body error lookups. This way,
            // body errors are judged by the combined state of the type, not by the body status
            // alone.
            OracleObjectStatus theWorstStatus = OracleErrorViewBuilderHelper.getTheWorstStatus(type.getStatus(), type.getBodyStatus());
            DbObjectNode typeNode = DbObjectNode.builder()
                .dbObject(type)
                .lazy(LazyStatus.LAZY)
                .refreshable(RefreshableStatus.REFRESHABLE)
                .sqlFqn(true)
                .treePath(OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), type))
                .errorMessage(OracleErrorViewBuilderHelper.joinErrorMessages(
                    OracleErrorViewBuilderHelper.getStatusErrorMessage(type.getStatus(), type.getBodyStatus(), "TYPE"),
                    OracleErrorViewBuilderHelper.getErrorMessage(theWorstStatus, "TYPE", type.getErrors()),
                    OracleErrorViewBuilderHelper.getErrorMessage(theWorstStatus, "TYPE BODY", type.getBodyErrors())
                ))
                .warnings(OracleErrorViewBuilderHelper.combineWarnings(
                    OracleErrorViewBuilderHelper.getStatusWarnings(type.getStatus(), type.getBodyStatus(), "TYPE"),
                    OracleErrorViewBuilderHelper.getWarnings(theWorstStatus, "TYPE", type.getErrors()),
                    OracleErrorViewBuilderHelper.getWarnings(theWorstStatus, "TYPE BODY", type.getBodyErrors())
                ))
                .extraTagKeys(getTypeExtraTagKeys(type))
                .build();

            categoryNode.add(typeNode);
        });

        return categoryNode;
    }

    /**
     * Returns a list that may be empty, holding at most two keys. DROPPABLE is added only when the
     * type is both user-maintained and regular.
     */
    private static List<Object> getTypeExtraTagKeys(OracleType type) {
        ArrayList<Object> result = new ArrayList<>();
        if (type.getApplicationProperties() != null) {
            result.add("User_Defined_Data_TypeApplication");
        }
        if (type.isUserMaintained() && type.isRegular()) {
            result.add(NodeActionGroup.DROPPABLE);
        }
        return result;
    }

}
