/*
 * Reads DB2 catalog metadata through a data provider that the platform instance creates with
 * cached connections. readStartUpMetadata collects the server name and version, the SQL quoter and
 * the schema list sorted by name. readSchemaMetadata resolves a schema from a path, checks that it
 * still exists, and then collects its tables and routines; outside indexing mode it also collects
 * synonyms and sequences. Each public method opens its own data provider in try-with-resources, so
 * the provider is closed before the method returns. A failure while reading the schema list is
 * logged and carried in a Try rather than thrown.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.AbstractLegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.VersionReader;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.connectedproduct.ExceptionWithConnectedProduct;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2StartupMetadata;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Db2MetadataReader  {

    private static final Logger log = LoggerFactory.getLogger(Db2MetadataReader.class);

    public Db2StartupMetadata readStartUpMetadata(AbstractLegacyPlatformInstance platformInstance,
                                                  ConnectionParameters connectionParameters,
                                                  MetadataReadingMode mode)
            throws SQLException {
        try (var dataProvider = platformInstance.createDataProvider(null, DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The connected product is only fetched outside indexing mode, so it stays null during
            // indexing, and any wrapped exception then carries null.
            ConnectedProduct connectedProduct = null;
            boolean isIndexing = mode == MetadataReadingMode.INDEXING;
            if(!isIndexing) {
                connectedProduct = dataProvider.getProduct();
            }

            // Failures from version reading, quoter creation or metadata access are rethrown
            // wrapped together with the connected product, so the caller gets both the cause and
            // the product.
            try
            {
                var version = new VersionReader().getVersion(dataProvider);
                BaseServerInfo server = new BaseServerInfo(connectionParameters.getName(), version);
                SqlQuoter sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);

                var jdbcBaseMetadataReader = new JdbcBaseMetadataReader(dataProvider.getMetadata(), sqlQuoter);

                // readSchemas returns a Try, so a failed schema read does not reach the catch
                // below; the startup metadata is still built and holds the failed Try.
                return Db2StartupMetadata.builder()
                        .server(server)
                        .schemas(readSchemas(jdbcBaseMetadataReader))
                        .connectedProduct(connectedProduct)
                        .quoter(sqlQuoter)
                        .build();
            } catch (Exception e) {
                throw new ExceptionWithConnectedProduct(connectedProduct, e);
            }
        }
    }

    public Db2SchemaMetadata readSchemaMetadata(AbstractLegacyPlatformInstance platformInstance, List<Object> path,
                                                       MetadataReadingMode mode)
            throws SQLException {
        // When the path yields no Db2Schema, the method returns null before any data provider is
        // opened.
        Db2Schema schema = PathUtils.getPathEntity(path, Db2Schema.class);
        if(schema == null) {
            return null;
        }

        try (var dataProvider = platformInstance.createDataProvider(null,
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            var sqlQuoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
            var jdbcBaseMetadataReader = new JdbcBaseMetadataReader(dataProvider.getMetadata(), sqlQuoter);

            // If no schema of that name appears in the JDBC schema list, the result is flagged
            // schemaFound false and carries no tables, routines, synonyms or sequences.
            if(!verifySchema(jdbcBaseMetadataReader, schema)){
                return Db2SchemaMetadata.builder().schema(schema).schemaFound(false).build();
            }

            var isIndexing = (mode == MetadataReadingMode.INDEXING);
            var builder = Db2SchemaMetadata.builder()
                                .schema(schema)
                                .schemaFound(true)
                                .tablesByType(Db2TableReader.readTablesForSchema(schema.getDbObjectName(), dataProvider, sqlQuoter))
                                .routinesByType(Db2RoutineReader.readRoutinesWithArgs(schema.getDbObjectName(), dataProvider, sqlQuoter));
            // During indexing, synonyms and sequences are skipped and those fields are left unset
            // on the built metadata.
            if(!isIndexing) {
                builder.synonyms(Db2SynonymReader.readSynonyms(schema.getDbObjectName(), dataProvider, sqlQuoter))
                    .sequences(Db2SequenceReader.readSequences(schema.getDbObjectName(), dataProvider, sqlQuoter));
            }
            return builder.build();
        }
    }


    /**
     * Compares names with exact, case-sensitive equality against every schema that JDBC reports,
     * and reads the full schema list on each call.
     */
    private static boolean verifySchema (JdbcBaseMetadataReader metadataReader, Db2Schema nsSchema) throws SQLException {
        return metadataReader.readSchemas().stream().anyMatch(d -> d.getName().equals(nsSchema.getName()));
    }

    /**
     * Sorts the schemas with EntityByNameComparator; any exception is logged and returned as a
     * failed Try instead of propagating.
     */
    private static Try<List<BaseSchemaInfo>> readSchemas(JdbcBaseMetadataReader jdbcBaseMetadataReader) {
        return Try.<List<BaseSchemaInfo>>of(()->
                jdbcBaseMetadataReader.readSchemas().stream().sorted(new EntityByNameComparator<>()).toList()
        ).onFailure(e->{
            log.error(e.getMessage(), e);
        });
    }
}
