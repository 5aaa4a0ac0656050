/*
 * Declares how SQL scripts are generated for selected tree nodes. Every method takes the same
 * three inputs: the platform instance, the ids of the chosen object nodes and a SqlKind. Each
 * returns a list of ExecutableScriptWithOverrides. The methods differ only in which statement they
 * are named for, covering plain and row-limited selects, data changes, and create, rename and
 * drop.
 */
package com.quabevel.pro.platform.api.dbtree.menu;

import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

public interface ViewNodeScriptGenerator {

    /**
     * The ids arrive as a list, so a single call can cover several selected nodes, and each result
     * is a list rather than a single script.
     */
    List<ExecutableScriptWithOverrides> generateSelectScript(PlatformInstance instance, List<Long> objectNodeIds,
                                                             SqlKind kind);

    List<ExecutableScriptWithOverrides> generateInsertScript(PlatformInstance instance,
                                                             List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateUpdateScript(PlatformInstance instance,
                                                             List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateDeleteScript(PlatformInstance instance,
                                                             List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateSelectNRows(PlatformInstance platformInstance,
                                                            List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateSelectDistinctNRows(PlatformInstance platformInstance,
                                                                    List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateSelectDuplicatedNRows(PlatformInstance platformInstance,
                                                                      List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateCreateScript(PlatformInstance platformInstance,
                                                             List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateRenameScript(PlatformInstance platformInstance,
                                                             List<Long> objectNodeIds, SqlKind kind);

    List<ExecutableScriptWithOverrides> generateDropScript(PlatformInstance platformInstance,
                                                           List<Long> objectNodeIds, SqlKind kind);
}
