/*
 * Lists the operators of the schema that the context's tree path points to, as lazy, refreshable
 * nodes under a counted category group. The schema FQN is derived from the tree path, and each
 * operator from the metadata reader becomes one node. The node's extra text comes from the
 * injected generator, and its tag keys come from the operator's properties. Unlike library and
 * package nodes, operator nodes carry no error message or warnings.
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
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperator;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import lombok.RequiredArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@RequiredArgsConstructor
public class OracleOperatorViewBuilderHelper {

    /**
     * Supplies the secondary text shown beside each operator node; it is the only state this
     * helper holds.
     */
    private final OracleExtraTextGenerator extraTextGenerator;

    public NodeBuilder operators(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        DbObjectFqn schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        // The count-bearing, refreshable group reuses the context tree path, so a refresh lists
        // the same schema again.
        GroupNode categoryNode = GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        ctx.getReader().readOperatorsForSchema(schemaFqn)
                .forEach(operator -> {
                    DbObjectNode operatorNode = DbObjectNode.builder()
                            .dbObject(operator)
                            .lazy(LazyStatus.LAZY)
                            .refreshable(RefreshableStatus.REFRESHABLE)
                            .sqlFqn(true)
                            .treePath(OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), operator))
                            .extraText(extraTextGenerator.getOperatorExtraText(operator))
                            .extraTagKeys(getOperatorExtraTagKeys(operator))
                            .build();
                    categoryNode.add(operatorNode);
                });
        return categoryNode;
    }

    /**
     * Adds the "OperatorApplication" key when application properties exist, then DROPPABLE only
     * when the operator is both user-maintained and regular; the keys are independent, so an
     * operator can get zero, one or both.
     */
    private static List<Object> getOperatorExtraTagKeys(OracleOperator operator) {
        ArrayList<Object> result = new ArrayList<>();
        if (operator.getApplicationProperties() != null) {
            result.add("OperatorApplication");
        }
        if (operator.isUserMaintained() && operator.isRegular()) {
            result.add(NodeActionGroup.DROPPABLE);
        }
        return result;
    }

}
