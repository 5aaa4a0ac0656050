/*
 * Lists the packages of the schema that the context's tree path points to, as lazy, refreshable
 * nodes under a counted category group. A package has separate specification and body statuses and
 * error lists. They are combined once into the worst status, which then governs the error and
 * warning texts for both parts. Tag keys for drop and application handling come from each
 * package's properties.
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
import com.quabevel.pro.platform.oracle.core.model.oraclepackage.OraclePackage;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;

import java.util.ArrayList;
import java.util.List;

public class OraclePackageViewBuilderHelper {

    public NodeBuilder packages(EvalContext<OraclePlatformInstance, OracleMetadataReader, OracleExtraTextGenerator> ctx) {
        DbObjectFqn schemaFqn = OracleFqnTreePathUtil.mapTreePathToFqn(ctx.getTreePath());
        GroupNode categoryNode = GroupNode.refreshableWithCount(ctx.getTreePath().getCategory(), ctx.getTreePath());
        ctx.getReader().readPackagesForSchema(schemaFqn).forEach(pkg -> {
            // The worse of the specification and body statuses is computed once per package. Both
            // error lookups and both warning lookups use it, so a problem in either part affects
            // how errors of both parts are reported.
            OracleObjectStatus theWorstStatus = OracleErrorViewBuilderHelper.getTheWorstStatus(pkg.getStatus(), pkg.getBodyStatus());
            DbObjectNode packageNode = DbObjectNode.builder()
                    .dbObject(pkg)
                    .lazy(LazyStatus.LAZY)
                    .refreshable(RefreshableStatus.REFRESHABLE)
                    .sqlFqn(true)
                    .treePath(OracleFqnTreePathUtil.appendOracleTreePath(ctx.getTreePath(), pkg))
                    .errorMessage(OracleErrorViewBuilderHelper.joinErrorMessages(
                            OracleErrorViewBuilderHelper.getStatusErrorMessage(pkg.getStatus(), pkg.getBodyStatus(), "PACKAGE"),
                            OracleErrorViewBuilderHelper.getErrorMessage(theWorstStatus, "PACKAGE", pkg.getErrors()),
                            OracleErrorViewBuilderHelper.getErrorMessage(theWorstStatus, "PACKAGE BODY", pkg.getBodyErrors())
                    ))
                    .warnings(OracleErrorViewBuilderHelper.combineWarnings(
                            OracleErrorViewBuilderHelper.getStatusWarnings(pkg.getStatus(), pkg.getBodyStatus(), "PACKAGE"),
                            OracleErrorViewBuilderHelper.getWarnings(theWorstStatus, "PACKAGE", pkg.getErrors()),
                            OracleErrorViewBuilderHelper.getWarnings(theWorstStatus, "PACKAGE BODY", pkg.getBodyErrors())
                    ))
                    .extraTagKeys(getPackageExtraTagKeys(pkg))
                    .build();
            categoryNode.add(packageNode);
        });
        return categoryNode;
    }

    /**
     * Adds DROPPABLE first when the package is user-maintained and regular, then
     * "PackageApplication" when application properties exist. This is the reverse of the key order
     * used for libraries and operators.
     */
    private static List<Object> getPackageExtraTagKeys(OraclePackage pkg) {
        ArrayList<Object> result = new ArrayList<>();
        if (pkg.isUserMaintained() && pkg.isRegular()) {
            result.add(NodeActionGroup.DROPPABLE);
        }
        if (pkg.getApplicationProperties() != null) {
            result.add("PackageApplication");
        }
        return result;
    }

}
