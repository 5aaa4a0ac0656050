/*
 * Reads operator metadata: system operators at server level and user-defined operators within a
 * schema, either as lists, as single operators or as the existing functions behind an operator.
 * Each method delegates to the PostgresPlatformOperatorReader inside
 * GreenplumMetadataReader.readMetadataForServer or readMetadataForSchema. Those helpers open the
 * connection, set the quoter and close the provider after the lambda returns. Metadata features
 * come from the server properties, which the schema variants reach through the schema's database
 * and server.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import static com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader.readMetadataForSchema;
import static com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader.readMetadataForServer;

import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.postgres.base.old.model.info.reader.operator.PostgresPlatformOperatorReader;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

/**
 * The generated constructor takes the operator reader; GreenplumMetadataReader builds this class
 * with its own injected instance.
 */
@RequiredArgsConstructor
public class GreenplumOperatorMetadataReader {

  private final PostgresPlatformOperatorReader operatorReader;

  public List<PostgresPlatformOperatorInfo> readSystemOperators(EntityMetadataReaderContext<GreenplumServer> context)
          throws SQLException {
    // Lists system operators over a default server connection, using the server's metadata
    // features.
    return readMetadataForServer(context, connectedContext ->
            operatorReader.readSystemOperatorsWithExceptions(
                    context.getEntity().getServerProperties().getPostgresProperties().getMetadataFeatures(),
                    connectedContext.getConnectedMetadataReaderContext()));
  }

  public List<PostgresPlatformOperatorInfo> readUserDefinedOperators(
          EntityMetadataReaderContext<GreenplumSchema> context)
          throws SQLException {
    // Lists operators of one schema, identified by its DbObjectName, over a connection to the
    // schema's database.
    return readMetadataForSchema(context, connectedContext ->
            operatorReader.readUserDefinedOperatorsWithExceptions(
                    context.getEntity().getDbObjectName(),
                    context.getEntity()
                            .getDatabase()
                            .getServer()
                            .getServerProperties()
                            .getPostgresProperties()
                            .getMetadataFeatures(),
                    connectedContext.getConnectedMetadataReaderContext()));
  }

  public PostgresPlatformOperatorInfo readSystemOperator(AbstractPostgresPlatformOperator operator,
                                                          EntityMetadataReaderContext<GreenplumServer> context)
          throws SQLException {
    // Re-reads a single operator through the server-level connection.
    return readMetadataForServer(context, connectedContext ->
            operatorReader.readOperatorWithExceptions(
                    operator,
                    context.getEntity().getServerProperties().getPostgresProperties().getMetadataFeatures(),
                    connectedContext.getConnectedMetadataReaderContext()));
  }

  public PostgresPlatformOperatorInfo readUserDefinedOperator(AbstractPostgresPlatformOperator operator,
                                                               EntityMetadataReaderContext<GreenplumSchema> context)
          throws SQLException {
    // Re-reads a single operator through a connection to the schema's database; metadata features
    // still come from the owning server.
    return readMetadataForSchema(context, connectedContext ->
            operatorReader.readOperatorWithExceptions(
                    operator,
                    context.getEntity()
                            .getDatabase()
                            .getServer()
                            .getServerProperties()
                            .getPostgresProperties()
                            .getMetadataFeatures(),
                    connectedContext.getConnectedMetadataReaderContext()));
  }

  public Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> readSystemOperatorFunctions(
          AbstractPostgresPlatformOperator operator,
          EntityMetadataReaderContext<GreenplumServer> context)
          throws SQLException {
    // Maps each existing function of the operator to its schema-qualified entity, reading over the
    // server-level connection; no metadata features are needed.
    return readMetadataForServer(context, connectedContext ->
            operatorReader.readExistingOperatorFunctionsWithExceptions(
                    operator,
                    connectedContext.getConnectedMetadataReaderContext()));
  }

  public Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> readUserDefinedOperatorFunctions(
          AbstractPostgresPlatformOperator operator,
          EntityMetadataReaderContext<GreenplumSchema> context)
          throws SQLException {
    // Same lookup as the system variant, but over a connection to the schema's database.
    return readMetadataForSchema(context, connectedContext ->
            operatorReader.readExistingOperatorFunctionsWithExceptions(
                    operator,
                    connectedContext.getConnectedMetadataReaderContext()));
  }
}
