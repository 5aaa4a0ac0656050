/*
 * Reads Yellowbrick data type metadata by delegating each query to the shared Postgres data type
 * reader. Every public method first resolves the Postgres server properties from the context
 * entity, walking up from a schema or database to its server where needed. It then hands a lambda
 * to YellowbrickMetadataReader.readMetadataForServer, readMetadataForSchema or
 * readMetadataForDatabase, which supplies the connected context the lambda passes on. System types
 * are read at server scope and user-defined types at the schema or database scope of the context.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.SYSTEM;
import static com.quabevel.pro.postgres.base.old.model.enums.PostgresSystemOrUserFamily.USER_DEFINED;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeConverter.DATA_TYPE_CONVERTER;

import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.reader.datatype.PostgresPlatformDataTypeReader;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickDatabase;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class YellowbrickDataTypeMetadataReader {

    /**
     * Performs the actual catalog reads; this class only chooses the scope and assembles the
     * feature flags, converter and formatting settings.
     */
    private final PostgresPlatformDataTypeReader dataTypeReader;

    /**
     * Lists every system data type on the server; an SQLException from the read propagates to the
     * caller as declared.
     */
    public List<PostgresPlatformDataTypeInfo> readSystemDataTypes(EntityMetadataReaderContext<YellowbrickServer> context)
            throws SQLException {
        // Resolved once per call, before the read starts, and captured by the lambda below.
        final PostgresPlatformServerProperties postgresProperties = context.getEntity().getServerProperties().getPostgresProperties();
        return YellowbrickMetadataReader.readMetadataForServer(context, connectedContext -> dataTypeReader.readSystemDataTypesWithExceptions(
                postgresProperties.getDataTypeFeatures(), postgresProperties.getMetadataFeatures(), DATA_TYPE_CONVERTER::getDataType,
                connectedContext.getConnectedMetadataReaderContext(), postgresProperties.getFormattingSettings()));
    }

    /**
     * Lists the user-defined data types of the schema that is the context entity.
     */
    public List<PostgresPlatformDataTypeInfo> readUserDefinedDataTypes(EntityMetadataReaderContext<YellowbrickSchema> context)
            throws SQLException {
        // A schema has no properties of its own, so they are taken from the server reached through
        // its database.
        final PostgresPlatformServerProperties postgresProperties =
                context.getEntity().getDatabase().getServer().getServerProperties().getPostgresProperties();
        // The schema filter is the context schema's unquoted name, so only types defined in that
        // schema are returned.
        return YellowbrickMetadataReader.readMetadataForSchema(context, metadataReaderContext -> dataTypeReader.readUserDefinedDataTypesWithExceptions(
                context.getEntity().getUnquotedName(), postgresProperties.getDataTypeFeatures(), postgresProperties.getMetadataFeatures(),
                DATA_TYPE_CONVERTER::getDataType, metadataReaderContext.getConnectedMetadataReaderContext(), postgresProperties.getFormattingSettings()));
    }

    /**
     * Reads a single system type, identified by unquoted name and schema; SYSTEM tells the shared
     * reader which family to look in.
     */
    public PostgresPlatformDataTypeInfo readSystemDataType(String unquotedName, String unquotedSchema,
                                                           EntityMetadataReaderContext<YellowbrickServer> context) throws SQLException {
        final PostgresPlatformServerProperties postgresProperties = context.getEntity().getServerProperties().getPostgresProperties();
        return YellowbrickMetadataReader.readMetadataForServer(context,
                metadataReaderContext -> dataTypeReader.readDataTypeWithExceptions(unquotedName, unquotedSchema, SYSTEM,
                        postgresProperties.getDataTypeFeatures(), postgresProperties.getMetadataFeatures(),
                        DATA_TYPE_CONVERTER::getDataType, metadataReaderContext.getConnectedMetadataReaderContext(), postgresProperties.getFormattingSettings()));
    }

    /**
     * Only the type name is supplied, because the schema comes from the context entity;
     * USER_DEFINED selects the user family.
     */
    public PostgresPlatformDataTypeInfo readUserDefinedDataType(String unquotedName, EntityMetadataReaderContext<YellowbrickSchema> context) throws SQLException {
        final PostgresPlatformServerProperties postgresProperties =
                context.getEntity().getDatabase().getServer().getServerProperties().getPostgresProperties();
        return YellowbrickMetadataReader.readMetadataForSchema(context,
                metadataReaderContext -> dataTypeReader.readDataTypeWithExceptions(unquotedName, context.getEntity().getUnquotedName(), USER_DEFINED,
                        postgresProperties.getDataTypeFeatures(), postgresProperties.getMetadataFeatures(), DATA_TYPE_CONVERTER::getDataType,
                        metadataReaderContext.getConnectedMetadataReaderContext(), postgresProperties.getFormattingSettings()));
    }

    /**
     * Unlike the type reads, function lookups pass only the data type features, with no converter,
     * metadata features or formatting settings; the result is keyed by PostgresDataTypeFunction.
     */
    public Map<PostgresDataTypeFunction, String> readSystemDataTypeFunctions(String unquotedName, String unquotedSchemaName,
                                                                             EntityMetadataReaderContext<YellowbrickServer> context) throws SQLException {
        return YellowbrickMetadataReader.readMetadataForServer(context,
                metadataReaderContext -> dataTypeReader.readDataTypeFunctionsWithExceptions(unquotedName, unquotedSchemaName,
                        context.getEntity().getServerProperties().getPostgresProperties().getDataTypeFeatures(),
                        metadataReaderContext.getConnectedMetadataReaderContext()));
    }

    /**
     * The context here is a database rather than a schema, so the schema name is a parameter and
     * the server properties are reached through the database's server.
     */
    public Map<PostgresDataTypeFunction, String> readUserDefinedDataTypeFunctions(String unquotedDataType, String unquotedSchema,
                                                                                  EntityMetadataReaderContext<YellowbrickDatabase> context) throws SQLException {
        return YellowbrickMetadataReader.readMetadataForDatabase(context,
                metadataReaderContext -> dataTypeReader.readDataTypeFunctionsWithExceptions(unquotedDataType, unquotedSchema,
                        context.getEntity().getServer().getServerProperties().getPostgresProperties().getDataTypeFeatures(),
                        metadataReaderContext.getConnectedMetadataReaderContext()));
    }
}
