/*
 * Pairs a script with the data sources it refers to, as the other kind of execution entity.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

import java.util.Collection;

public record ClientExecutionRepresentation(String script, Collection<DataSourceQualifier> dataSources)
        implements ExecutionEntityRepresentation {}
