/*
 * Plan node carrying an id, a query text and the data sources that query references.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.DataSourceQualifier;

import java.util.Collection;

public record ExternalExecutionNode(String id, String query, Collection<DataSourceQualifier> dataSources)
        implements QueryNode {
}
