/*
 * Refreshes MS SQL table content metadata in the background by handing the shared base refresher
 * the MS SQL table content reader, model builder and metadata factory. The one override copies
 * per-table extras out of a schema-wide metadata object into one entity's metadata. It looks up
 * each extra by the entity's id, so the schema metadata must already be filled by the MS SQL
 * reader's schema read. The result is entity metadata shaped like a single-table read.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.refresh.BackgroundRefresherManager;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformTableContentMetadataBackgroundRefresher;
import com.quabevel.pro.ms.sql.model.entities.AbstractMsSqlSchema;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadata;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlEntityWithColumnsMetadataFactory;
import com.quabevel.pro.ms.sql.model.info.metadatas.MsSqlSchemaTableContentMetadata;
import com.quabevel.pro.user.api.UserClientService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MsSqlTableContentMetadataBackgroundRefresher<S extends AbstractMsSqlSchema>
    extends MsPlatformTableContentMetadataBackgroundRefresher<
        MsSqlEntityWithColumnsMetadata,
        MsSqlColumnInfo,
        S,
        MsSqlSchemaTableContentMetadata> {

  /**
   * Suppresses the static-analysis warning about the long constructor parameter list.
   */
  @SuppressWarnings("java:S107")
  public MsSqlTableContentMetadataBackgroundRefresher(
      S schema,
      BackgroundRefresherManager backgroundRefresherManager,
      ExecutorService backgroundRefreshExecutor,
      AbstractMsPlatformInstance platformInstance,
      DbObjectUpdateNotifier dbObjectUpdateNotifier,
      MsSqlTableContentMetadataReader<S> tcmReader,
      UserClientService userClientService) {
    // The base constructor takes its arguments in a different order from this one: the notifier
    // comes after the shared builder and factory. Swapping positions here would pass the wrong
    // objects.
    super(
        schema,
        backgroundRefresherManager,
        backgroundRefreshExecutor,
        platformInstance,
        tcmReader,
        MsSqlModelBuilder.BUILDER,
        MsSqlEntityWithColumnsMetadataFactory.FACTORY,
        dbObjectUpdateNotifier,
        userClientService);
  }

  /**
   * Every schema map is keyed by table id, so the entity's id must match the ids used when the
   * schema metadata was read. A table missing from a map gets an empty list or map, never null.
   * For example, a table with no foreign keys gets List.of().
   */
  @Override
  protected void buildEntityWithColumnsMetadataEx(
      MsPlatformEntityWithColumns x,
      MsSqlEntityWithColumnsMetadata entityMetadata,
      MsSqlSchemaTableContentMetadata schemaTCM) {
    String tableId = x.getId();
    entityMetadata.setForeignKeys(
        schemaTCM.getForeignKeysByTableId().getOrDefault(tableId, List.of()));
    entityMetadata.setFkColumnsByFkId(
        schemaTCM.getFkColumnsByTableIdAndFkId().getOrDefault(tableId, Map.of()));
    entityMetadata.setReferencedByColumnsByFkId(
        schemaTCM.getReferencedByColumnsByTableAndFkId().getOrDefault(tableId, Map.of()));
    entityMetadata.setCheckConstraints(
        schemaTCM.getCheckConstraintsByTableId().getOrDefault(tableId, List.of()));
    // XML and spatial index lists follow the same empty-list default as the constraints above.
    entityMetadata.setXmlIndexInfos(schemaTCM.getXmlIndexesByTableId().getOrDefault(tableId, List.of()));
    entityMetadata.setSpatialIndexInfos(
        schemaTCM.getSpatialIndexesByTableId().getOrDefault(tableId, List.of()));
    entityMetadata.setTriggers(schemaTCM.getTriggersByTableId().getOrDefault(tableId, List.of()));
    // This one uses get rather than getOrDefault, so a table with no full-text index gets null
    // here instead of an empty value.
    entityMetadata.setFullTextIndexInfo(schemaTCM.getFullTextIndexInfoByTableId().get(tableId));
    entityMetadata.setFullTextIndexColumnInfos(
        schemaTCM.getFullTextIndexesColumnsInfoByTableId().getOrDefault(tableId, List.of()));
  }
}
