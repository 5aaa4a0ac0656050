/*
 * Reads a Yellowbrick server's system operators, one operator and an operator's functions by
 * handing each read to the Postgres operator reader. Each call goes through readMetadataForServer,
 * which connects without a database override, sets the quoter on the context, runs the read and
 * closes the connection. The metadata features come from the context entity's Postgres server
 * properties.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

/**
 * Lombok generates the one-argument constructor and records its parameter name as operatorReader.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("operatorReader")))
public class YellowbrickOperatorMetadataReader {

  private final PostgresPlatformOperatorReader operatorReader;

  public List<PostgresPlatformOperatorInfo> readSystemOperators(final EntityMetadataReaderContext<YellowbrickServer> context)
      throws SQLException {
    return YellowbrickMetadataReader.readMetadataForServer(context, connectedContext ->
        operatorReader.readSystemOperatorsWithExceptions(context.getEntity().getServerProperties().getPostgresProperties().getMetadataFeatures(),
          connectedContext.getConnectedMetadataReaderContext()));
  }

  public PostgresPlatformOperatorInfo readSystemOperator(final AbstractPostgresPlatformOperator operator,
      final EntityMetadataReaderContext<YellowbrickServer> context) throws SQLException {
    return YellowbrickMetadataReader.readMetadataForServer(context, connectedContext ->
        operatorReader.readOperatorWithExceptions(operator,
            context.getEntity().getServerProperties().getPostgresProperties().getMetadataFeatures(),
          connectedContext.getConnectedMetadataReaderContext()));
  }

  // Unlike the other two reads, this one passes no metadata features.
  public Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> readSystemOperatorFunctions(
      final AbstractPostgresPlatformOperator operator, final EntityMetadataReaderContext<YellowbrickServer> context)
      throws SQLException {
    return YellowbrickMetadataReader.readMetadataForServer(context, connectedContext
        -> operatorReader.readExistingOperatorFunctionsWithExceptions(operator, connectedContext.getConnectedMetadataReaderContext()));
  }

}
