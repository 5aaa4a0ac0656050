/*
 * Runs SQL on a BigQuery JDBC connection by plugging BigQuery statement processing into the shared
 * data provider that tracks a database and a schema. Project and dataset fill those roles, and
 * neither can be switched on an open connection: each set call only checks that the requested
 * identifier matches the connection's own and throws otherwise. Resetting the session to a default
 * schema is also refused with an exception.
 */
package com.quabevel.pro.platform.bigquery.core.query.execution;

import com.quabevel.amp.platformplugin.dataprovider.enums.SetDatabaseContext;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.identifier.BigQueryIdentifierUtil;
import com.quabevel.pro.platform.bigquery.core.query.execution.reader.BigQueryStatementProcessorProvider;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.AbstractDataProviderWithDatabaseAndSchema;
import com.quabevel.pro.platform.commonapi.query.execution.BasePlatformResultProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Connection;
import java.util.Objects;
import java.util.function.Function;

public class BigQueryDataProvider extends AbstractDataProviderWithDatabaseAndSchema {
   public BigQueryDataProvider(final BigQueryJdbcConnectionInfo connectionInfo, final Connection connection, final SqlProcessor sqlProcessor, final Function<DataProvider, SqlQuoter> quoterSupplier) {
      // The same connection goes to the result provider, whose statement processor provider builds
      // a BigQueryStatementProcessor for each statement with the shared SqlProcessor.
      super(connectionInfo,
            connection,
            sqlProcessor,
            new BasePlatformResultProvider(connection, new BigQueryStatementProcessorProvider(sqlProcessor)),
            quoterSupplier);
   }

   /**
    * Narrows the return type to the BigQuery info the constructor requires, which gives the set
    * methods access to the project and dataset IDs.
    */
   @Override
   public BigQueryJdbcConnectionInfo getConnectionInfo() {
      return (BigQueryJdbcConnectionInfo) super.getConnectionInfo();
   }

   @Override
   protected void applyOverridesInConstructorIfSpecified() {
      // no overrides for Bigquery
   }

   /**
    * Always throws; the message names the entity category next to the root and the connection's
    * platform.
    */
   @Override
   protected void throwResetToDefaultSchemaInOpenedSessionIsNotSupported() {
      throw new DataProviderException(Messages.getResetingSessionToDefaultOverrideIsNotSupported(
            BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getEntityCategory().getName(),
            getConnectionInfo().getPlatform().getName())
      );
   }

   @Override
   protected void setDatabase(String projectId, SetDatabaseContext context) {
      // Both sides pass through the same normalization before comparing, so identifiers that
      // differ only in what the normalizer removes count as equal; the context argument is never
      // consulted.
      if (!Objects.equals(BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(projectId),
            BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(getConnectionInfo().getProjectId()))
      ) {
         // The message reports the connection's project, the one value this check accepts.
         throw new DataProviderException(Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(BigQueryEntityCategories.PROJECTS,
               BigQueryPlatform.BIGQUERY, getConnectionInfo().getProjectId()));
     }
   }

   @Override
   protected void setSchema(String datasetId) {
      // Same check as for projects, applied to the dataset fixed in the connection info.
      if (!Objects.equals(BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(datasetId),
            BigQueryIdentifierUtil.normalizeBigQueryIdentifierToCompare(getConnectionInfo().getDatasetId()))) {
         throw new DataProviderException(Messages.getSwitchingOverrideInOpenConnectionIsNotSupported(BigQueryEntityCategories.DATASETS,
               BigQueryPlatform.BIGQUERY, getConnectionInfo().getDatasetId()));
      }
   }
}
