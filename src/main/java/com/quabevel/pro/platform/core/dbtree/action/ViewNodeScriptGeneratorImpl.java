/*
 * Adapts tree-node actions to the FQN-based SqlScriptGenerator. Each method turns the given node
 * ids into FQNs through the platform instance, using the browser tree, and forwards them to the
 * matching generator method. Only generateSelectScript forwards the sqlKind argument; every other
 * method ignores it, because the generator sets its own kind for those statements.
 */
package com.quabevel.pro.platform.core.dbtree.action;

import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.api.dbtree.menu.ViewNodeScriptGenerator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the injected generator, and the platform instance is passed in on each call.
 */
public class ViewNodeScriptGeneratorImpl implements ViewNodeScriptGenerator {
    private final SqlScriptGenerator sqlScriptGenerator;

    @Inject
    public ViewNodeScriptGeneratorImpl(SqlScriptGenerator sqlScriptGenerator) {
        this.sqlScriptGenerator = sqlScriptGenerator;
    }

    /**
     * The only method that passes on the caller's sqlKind, which then reaches both the cache step
     * and generateSelect.
     */
    @Override
    public List<ExecutableScriptWithOverrides> generateSelectScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateSelectScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds), sqlKind);
    }

    /**
     * sqlKind is unused here, because the generator applies SqlKind.INSERT itself.
     */
    @Override
    public List<ExecutableScriptWithOverrides> generateInsertScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateInsertScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateUpdateScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateUpdateScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateDeleteScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateDeleteScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateSelectNRows(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateSelectNRows(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateSelectDistinctNRows(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateSelectDistinctNRows(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateSelectDuplicatedNRows(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateSelectDuplicatedNRows(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    /**
     * Node ids are converted before the DDL-reader check, so both that check and the metadata path
     * work with FQNs.
     */
    @Override
    public List<ExecutableScriptWithOverrides> generateCreateScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateCreateScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateRenameScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateRenameScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    @Override
    public List<ExecutableScriptWithOverrides> generateDropScript(PlatformInstance platformInstance, List<Long> nodeIds, SqlKind sqlKind) {
        return sqlScriptGenerator.generateDropScript(platformInstance, getDbObjectFQNs(platformInstance, nodeIds));
    }

    /**
     * Maps each node id, in order, to its FQN in the BROWSER tree; an empty id list gives an empty
     * list, so the generator receives no FQNs.
     */
    private ArrayList<DbObjectFqn> getDbObjectFQNs(PlatformInstance platformInstance, List<Long> nodeIds) {
        ArrayList<DbObjectFqn> objects = new ArrayList<>();
        for (Long nodeId : nodeIds) {
            // Every node is resolved against DbTreeType.BROWSER, whichever script is requested.
            DbObjectFqn nodeFqn = platformInstance.getNodeFqn(nodeId, DbTreeType.BROWSER);
            objects.add(nodeFqn);
        }
        return objects;
    }
}
