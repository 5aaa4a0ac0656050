/*
 * Loads PostgreSQL-style data type metadata for a Greenplum server, schema or database by
 * delegating each read to a shared PostgresPlatformDataTypeReader. Each public method first
 * resolves the server's Postgres properties through the entity graph of its context. It then hands
 * GreenplumMetadataReader a lambda that, given a connected context, calls the delegate with the
 * data type features, the metadata features, the formatting settings and
 * DATA_TYPE_CONVERTER::getDataType for mapping type names. Server-level methods read system types,
 * and schema-level methods read user-defined types scoped to the schema's unquoted name. The two
 * function readers return a map keyed by PostgresDataTypeFunction.
 */
package com.quabevel.pro.greenplum.model.info.readers;

import static com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeConverter.DATA_TYPE_CONVERTER;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.SYSTEM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.USER_DEFINED;

import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"dataTypeReader"})))
public class GreenplumDataTypeMetadataReader {

  // Delegate that every method calls inside the connected lambda; this class only chooses the
  // arguments it receives.
  private final PostgresPlatformDataTypeReader dataTypeReader;

  public List<PostgresPlatformDataTypeInfo> readSystemDataTypes(EntityMetadataReaderContext<GreenplumServer> context)
      throws SQLException {
    // Properties come straight from the server entity here, while the schema-level methods walk
    // schema, database and server to reach the same object.
    PostgresPlatformServerProperties postgresProperties = context.getEntity().getServerProperties().getPostgresProperties();

    return GreenplumMetadataReader.readMetadataForServer(context, connectedContext -> dataTypeReader.readSystemDataTypesWithExceptions(
        postgresProperties.getDataTypeFeatures(),
        postgresProperties.getMetadataFeatures(),
        DATA_TYPE_CONVERTER::getDataType,
        connectedContext.getConnectedMetadataReaderContext(),
        postgresProperties.getFormattingSettings())
    );
  }

  public List<PostgresPlatformDataTypeInfo> readUserDefinedDataTypes(EntityMetadataReaderContext<GreenplumSchema> context)
      throws SQLException {
    PostgresPlatformServerProperties postgresProperties =
        context.getEntity().getDatabase().getServer().getServerProperties().getPostgresProperties();

    // The schema's own unquoted name scopes the read, so only user-defined types of that schema
    // are requested.
    return GreenplumMetadataReader.readMetadataForSchema(context, connectedContext -> dataTypeReader
            .readUserDefinedDataTypesWithExceptions(context.getEntity().getUnquotedName(),
                postgresProperties.getDataTypeFeatures(),
                postgresProperties.getMetadataFeatures(),
                DATA_TYPE_CONVERTER::getDataType,
                connectedContext.getConnectedMetadataReaderContext(),
                postgresProperties.getFormattingSettings()
            )
        );
  }

  public PostgresPlatformDataTypeInfo readSystemDataType(String unquotedName, String unquotedSchema,
      EntityMetadataReaderContext<GreenplumServer> context) throws SQLException {
    PostgresPlatformServerProperties postgresProperties = context.getEntity().getServerProperties().getPostgresProperties();

    // SYSTEM selects the system family in the delegate, and the schema comes from the caller
    // rather than from the context.
    return GreenplumMetadataReader.readMetadataForServer(context,
        connectedContext -> dataTypeReader.readDataTypeWithExceptions(
            unquotedName,
            unquotedSchema,
            SYSTEM,
            postgresProperties.getDataTypeFeatures(),
            postgresProperties.getMetadataFeatures(),
            DATA_TYPE_CONVERTER::getDataType,
            connectedContext.getConnectedMetadataReaderContext(),
            postgresProperties.getFormattingSettings()));
  }

  public PostgresPlatformDataTypeInfo readUserDefinedDataType(String unquotedName, EntityMetadataReaderContext<GreenplumSchema> context)
      throws SQLException {
    PostgresPlatformServerProperties postgresProperties =
        context.getEntity().getDatabase().getServer().getServerProperties().getPostgresProperties();

    // USER_DEFINED plus the context schema's unquoted name mirror readSystemDataType, so the
    // caller passes only the type name.
    return GreenplumMetadataReader.readMetadataForSchema(context,
        connectedContext -> dataTypeReader.readDataTypeWithExceptions(
            unquotedName,
            context.getEntity().getUnquotedName(),
            USER_DEFINED,
            postgresProperties.getDataTypeFeatures(),
            postgresProperties.getMetadataFeatures(),
            DATA_TYPE_CONVERTER::getDataType,
            connectedContext.getConnectedMetadataReaderContext(),
            postgresProperties.getFormattingSettings()));
  }

  public Map<PostgresDataTypeFunction, String> readSystemDataTypeFunctions(
      String unquotedName,
      String unquotedSchemaName,
      EntityMetadataReaderContext<GreenplumServer> context) throws SQLException {
    // Reading functions needs only the data type features and the connected context; the
    // formatting settings and the converter play no part here.
    return GreenplumMetadataReader.readMetadataForServer(context,
        connectedContext -> dataTypeReader.readDataTypeFunctionsWithExceptions(
            unquotedName,
            unquotedSchemaName,
            context.getEntity().getServerProperties().getPostgresProperties().getDataTypeFeatures(),
            connectedContext.getConnectedMetadataReaderContext()));
  }

  public Map<PostgresDataTypeFunction, String> readUserDefinedDataTypeFunctions(
      String unquotedDataType, String unquotedSchema, EntityMetadataReaderContext<GreenplumDatabase> context) throws SQLException {
    // Runs against a database context, so the schema comes from the caller and the server
    // properties are reached through the database entity.
    return GreenplumMetadataReader.readMetadataForDatabase(context,
        connectedContext -> dataTypeReader.readDataTypeFunctionsWithExceptions(
            unquotedDataType,
            unquotedSchema,
            context.getEntity().getServer().getServerProperties().getPostgresProperties().getDataTypeFeatures(),
            connectedContext.getConnectedMetadataReaderContext()));
  }
}
