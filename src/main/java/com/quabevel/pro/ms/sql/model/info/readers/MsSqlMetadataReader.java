/*
 * SQL Server metadata reader built on the shared MS-platform reader. It supplies the SQL Server
 * table reader, the startup metadata builder, the server info (with server properties) and the
 * database and schema metadata objects. It also adds two extra reads that are skipped in
 * `INDEXING` mode: database-level triggers and each schema's synonyms. Startup reads use a data
 * provider with cached connections and the caller's overrides.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.enums.MetadataReadingMode;
import com.quabevel.amp.platformplugin.model.info.base.BaseServerInfo;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.base.model.info.readers.MsTableReader;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.info.BaseMsSqlTableInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlServerInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlDatabaseMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlStartupMetadata;
import com.quabevel.pro.ms.sql.model.info.readers.server.MsSqlServerPropertiesReader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import java.sql.SQLException;
import java.util.Map;

public class MsSqlMetadataReader<S extends AbstractMsSqlSchema> extends AbstractMsPlatformMetadataReader<BaseMsSqlTableInfo, S,
    MsSqlStartupMetadata,
    MsSqlDatabaseMetadata<S>,
    MsSqlSchemaMetadata<S>> {

  /**
   * Handed to the superclass constructor as the one table reader for every instance.
   */
  private static final MsTableReader TABLE_READER = new MsSqlTableReader();

  /**
   * Shared instance, declared with a raw type; the constructor is protected so subclasses can bind
   * a more specific schema type.
   */
  public static final MsSqlMetadataReader READER = new MsSqlMetadataReader<>();

  protected MsSqlMetadataReader() {
    super(TABLE_READER);
  }

  @Override
  protected MsSqlStartupMetadata.MsSqlStartupMetadataBuilder createStartupMetadataBuilder() {
    return MsSqlStartupMetadata.builder();
  }

  @Override
  protected BaseServerInfo getServerInfo(String name, Version version, DataProvider provider) {
    // Server properties are read through the same provider that supplied the name and version.
    return new MsSqlServerInfo(name, version, MsSqlServerPropertiesReader.readServerProperties(provider, null));
  }

  @Override
  protected DataProvider createStartupMetadataProvider(LegacyPlatformInstance platformInstance,
      Map<String, Object> overridesAsMap) throws SQLException {
    // The overrides map is passed straight to the platform instance, and the provider reuses
    // cached connections.
    return platformInstance.createDataProvider(overridesAsMap, DataProviderCreationOptions.USE_CACHED_CONNECTIONS);
  }

  @Override
  protected MsSqlDatabaseMetadata createDatabaseMetadata() {
    return new MsSqlDatabaseMetadata<>();
  }

  @Override
  protected void readDatabaseMetadataEx(MsSqlDatabaseMetadata databaseMetadata, DataProvider provider,
      SqlQuoter sqlQuoter,
      MetadataReadingMode mode) {

    // Database triggers are read in every mode except `INDEXING`.
    if (mode != MetadataReadingMode.INDEXING) {
      databaseMetadata.setTriggers(MsSqlTriggerReader.readDatabaseTriggers(provider, sqlQuoter));
    }
  }

  @Override
  protected MsSqlSchemaMetadata<S> createSchemaMetadata() {
    return new MsSqlSchemaMetadata<>();
  }

  @Override
  protected void readSchemaMetadataEx(MsSqlSchemaMetadata<S> schemaMetadata, DataProvider provider,
      SqlQuoter sqlQuoter, MetadataReadingMode mode) {

    // In non-`INDEXING` modes, synonyms are loaded for this schema only, keyed by the schema id
    // already set on the metadata object.
    if (mode != MetadataReadingMode.INDEXING) {
      schemaMetadata.setSynonyms(
          MsSqlSynonymReader.readSynonymsForSchema(schemaMetadata.getSchemaId(), provider, sqlQuoter));
    }
  }

}
