/*
 * Lists the names of the datasets in the project chosen for the current connection, sorted by the
 * shared object comparator.
 */
package com.quabevel.pro.platform.bigquery.core.command.handler;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryProject;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryDatasetReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;

public class BigQueryGetDatasetsCommandHandler
        implements CommandHandler {

    @Override
    public Object execute(CommandExecutionContext context) {
        // The cast requires the provider to hold BigQuery JDBC connection info; any other type
        // raises ClassCastException.
        BigQueryJdbcConnectionInfo connectionInfo = (BigQueryJdbcConnectionInfo) context.getProvider().getConnectionInfo();
        // The selected or default database is used as the project name. It is parsed as user input
        // with the provider's SQL quoter, so quoting follows this connection's rules, and then
        // wrapped into a project FQN.
        DbObjectFqn projectFqn = BigQueryProject.fqn(DbObjectNameUtil.fromUserInput(connectionInfo.getSelectedOrDefaultDatabaseOrThrow(), context.getProvider().getOrCreateAndCacheSqlQuoter()));
        // Sorting is done on the objects before they are mapped to names, so the order follows the
        // comparator rather than plain string order.
        return BigQueryDatasetReader.readDatasetsForProject(projectFqn, context.getProvider()).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
