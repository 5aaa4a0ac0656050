/*
 * Reads startup, database and schema metadata for a warehouse platform instance by plugging
 * warehouse types into the shared platform metadata reader. This subclass supplies the table
 * reader, the startup builder, fresh empty metadata objects, the data provider for startup queries
 * and the filter that checks a database by name. It is used through the single READER instance.
 */
package com.quabevel.pro.ms.warehouse.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.ms.base.azure.AzureUtils;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.info.MsPlatformTableInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformDatabaseMetadata;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformStartupMetadata;
import com.quabevel.pro.ms.base.model.info.readers.AbstractMsPlatformMetadataReader;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseSchema;
import com.quabevel.pro.ms.warehouse.model.info.metadatas.MsWarehouseSchemaMetadata;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.SQLException;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsWarehouseMetadataReader extends AbstractMsPlatformMetadataReader<MsPlatformTableInfo,
    MsWarehouseSchema, MsPlatformStartupMetadata,
    MsPlatformDatabaseMetadata<MsWarehouseSchema, MsPlatformTableInfo, MsWarehouseSchemaMetadata>,
    MsWarehouseSchemaMetadata> {

  private static final Logger log = LoggerFactory.getLogger(MsWarehouseMetadataReader.class);
  /**
   * Must be declared before READER, because static fields initialize in textual order and the
   * constructor run by READER's initializer would otherwise hand a null table reader to the base
   * class.
   */
  private static final MsWarehouseTableReader TABLE_READER =
      new MsWarehouseTableReader();

  /**
   * The only instance, since the constructor is private.
   */
  public static final MsWarehouseMetadataReader READER =
      new MsWarehouseMetadataReader();

  private MsWarehouseMetadataReader() {
    super(TABLE_READER);
  }

  @Override
  protected MsPlatformStartupMetadata.MsPlatformStartupMetadataBuilder createStartupMetadataBuilder() {
    return MsPlatformStartupMetadata.builder();
  }

  /**
   * Delegates to AzureUtils with the instance and the caller's override map, letting any
   * SQLException propagate.
   */
  @Override
  protected DataProvider createStartupMetadataProvider(LegacyPlatformInstance platformInstance,
                                                       Map<String, Object> overrides) throws SQLException {
    return AzureUtils.createMasterOrDatabaseProvider(platformInstance, overrides);
  }

  /**
   * Returns a fresh empty object on each call, created without type arguments to match the raw
   * return type.
   */
  @Override
  protected MsPlatformDatabaseMetadata createDatabaseMetadata() {
    return new MsPlatformDatabaseMetadata<>();
  }

  @Override
  protected MsWarehouseSchemaMetadata createSchemaMetadata() {
    return new MsWarehouseSchemaMetadata();
  }

  /**
   * Escapes the database's unquoted name with the caller's function and wraps the result in single
   * quotes; for the name Sales the result is where name = 'Sales'.
   */
  @Override
  protected String getVerifyDatabaseWhere(MsPlatformDatabase database,
                                          UnaryOperator<String> escapeValue) {
    return String.format("where name = '%s'", escapeValue.apply(database.getUnquotedName()));
  }

}
