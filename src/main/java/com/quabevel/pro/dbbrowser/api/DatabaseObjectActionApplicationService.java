/*
 * Runs a database-object action selected by an operation id with named parameters and returns
 * follow-up operations; either variant can throw SQLException.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.amp.platformplugin.view.operations.BasicOperation;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface DatabaseObjectActionApplicationService {

    List<BasicOperation> executeNew(String operationId, Map<String, Object> params) throws SQLException;

    List<BasicOperation> execute(String operationId, Map<String, Object> params) throws SQLException;
}
