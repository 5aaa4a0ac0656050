/*
 * Reads column and constraint metadata for Netezza tables, views, external tables and materialized
 * views, either for a chosen set of entities or for a whole schema at once. The entity path first
 * widens the input with each entity's refresh extensions and groups it by database. It then opens
 * one data provider per database, with the root entity override set to that database's name, and
 * reads every entity in the group through that provider's quoter and JDBC metadata reader. The
 * schema path opens a single provider with options chosen by the caller and fills one schema-wide
 * metadata object. Extras specific to an entity type are added only when the builder made by the
 * factory is of the matching subtype.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.exceptions.QuabevelRequiredRowNotObtainedException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.NetezzaPlatformInfo;
import platforms.netezza.NetezzaPlatformInstance;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaExternalTable;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.api.NetezzaEntityWithSchema;
import platforms.netezza.model.entities.views.NetezzaMaterializedView;
import platforms.netezza.model.info.NetezzaEntityWithColumnsExtensionProvider;
import platforms.netezza.model.info.NetezzaMaterializedViewExtraInfo;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadata;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadataFactory;
import platforms.netezza.model.info.metadata.NetezzaExternalTableMetadata;
import platforms.netezza.model.info.metadata.NetezzaMaterializedViewMetadata;
import platforms.netezza.model.info.metadata.NetezzaSchemaTableContentMetadata;
import platforms.netezza.model.info.metadata.NetezzaTableMetadata;
import platforms.netezza.model.info.reader.column.NetezzaColumnConstraintReader;
import platforms.netezza.model.info.reader.column.NetezzaColumnReader;
import platforms.netezza.model.info.reader.constraint.NetezzaForeignKeyReader;
import platforms.netezza.model.info.reader.constraint.NetezzaPrimaryKeyReader;
import platforms.netezza.model.info.reader.constraint.NetezzaReferencedByReader;
import platforms.netezza.model.info.reader.table.NetezzaSchemaTableExtraMetadata;
import platforms.netezza.model.info.reader.table.NetezzaTableExtraInfo;
import platforms.netezza.model.info.reader.table.NetezzaTableExtraReader;

public class NetezzaTableContentMetadataReader {
  private static final Logger log = LoggerFactory.getLogger(NetezzaTableContentMetadataReader.class);

  /**
   * Builds list of complete table/view metadata for provided list of entities from all databases
   */
  public List<NetezzaEntityWithColumnsMetadata> readEntityWithColumnsMetadata(
      NetezzaPlatformInstance platformInstance, Collection<NetezzaEntityWithColumns> entities) throws SQLException {
    // A null or empty input returns this empty, mutable list without opening any connection.
    List<NetezzaEntityWithColumnsMetadata> result = new ArrayList<>();
    if (entities == null || entities.isEmpty()) {
      return result;
    }
    // groupingBy puts the groups in a HashMap, so the order of databases in the result is not
    // defined. Within one database the entities keep the order produced by extendRefreshList.
    final Map<NetezzaDatabase, List<NetezzaEntityWithColumns>> entitiesByDatabase =
        extendRefreshList(entities).stream().collect(Collectors.groupingBy(NetezzaEntityWithSchema::getDatabase));
    for (Map.Entry<NetezzaDatabase, List<NetezzaEntityWithColumns>> databaseEntities : entitiesByDatabase.entrySet()) {
      // Each database gets its own provider, and it is closed when that database's entities are
      // done. The override points the connection at the entity's database, because the catalog
      // views queried later are scoped per database.
      try (DataProvider dbProvider = platformInstance.createDataProvider(
          Map.of(NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), databaseEntities.getKey().getName()),
          DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
        // The quoter is obtained through this provider, so identifiers are quoted for the current
        // connection.
        SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dbProvider);
        // No abort source is passed on this path, so the readers below receive the reader's abort
        // source, whatever it holds when none is given.
        JdbcBaseMetadataReader reader =
            new JdbcBaseMetadataReader(dbProvider.getMetadata(), quoter);
        for (NetezzaEntityWithColumns entity : databaseEntities.getValue()) {
          NetezzaEntityWithColumnsMetadata entityMetadata =
              readEntityWithColumnsMetadata(entity, reader, dbProvider, quoter);
          result.add(entityMetadata);
        }
      }
    }
    return result;
  }

  /**
   * Builds table content metadata for all tables/views of the specified schema.
   */
  public NetezzaSchemaTableContentMetadata readSchemaTableContentMetadata(
      NetezzaPlatformInstance platformInstance,
      NetezzaSchema schema,
      AbortedSource abortedSource,
      DataProviderCreationOptions options) throws SQLException {
    // Unlike the entity path, the caller chooses the provider options here, for example whether
    // cached connections may be reused.
    try (DataProvider provider = platformInstance.createDataProvider(
        Map.of(NetezzaPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()), options)) {
      SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
      // The abort source is handed to the reader, and the private overload later reads it back
      // from there for every sub-reader and for the first abort check.
      JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), quoter, abortedSource);
      return readSchemaTableContentMetadata(schema, reader, provider, quoter);
    }
  }

  /**
   * Returns one metadata object per entity even when the entity no longer exists; in that case
   * entityFound is false. Columns are read first because an empty or failed column read is used to
   * decide whether the other queries run at all.
   */
  private static NetezzaEntityWithColumnsMetadata readEntityWithColumnsMetadata(
      NetezzaEntityWithColumns entity, JdbcBaseMetadataReader reader, DataProvider provider,
      SqlQuoter quoter) throws SQLException {
    NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder<?, ?> builder =
        NetezzaEntityWithColumnsMetadataFactory.createBuilder(entity);
    try {
      Try<List<BaseTableColumnInfo>> tryColumns = NetezzaColumnReader.readTableColumns(provider, quoter, entity.getId());
      // The Try is stored as it is, so a failed column read is still recorded in the result.
      builder.columns(tryColumns);
      // Try.isEmpty is true for a failure, so both a failed read and a successful read with zero
      // columns lead to the existence check.
      if (tryColumns.isEmpty() || tryColumns.get().isEmpty()) {
        // If the entity still exists despite having no columns, entityFound keeps its default and
        // no key, constraint or type-specific metadata is read.
        if (!reader.verifyTableExists(entity.getSchema().getUnquotedName(),
            ModelEntityUtils.entityCategoryToTableType(entity.getCategory()), entity.getUnquotedName())) {
          // table/view was deleted
          builder.entityFound(false);
        }
      } else {
        // These four reads run only when at least one column was found, in the order chained here,
        // and each one gets the reader's abort source.
        builder.primaryKeyColumns(NetezzaPrimaryKeyReader.readEntityPrimaryKeyColumns(
                entity, provider, quoter, reader.getAbortedSource()))
            .foreignKeyColumnsByFkName(NetezzaForeignKeyReader.readEntityForeignKeyColumns(
                entity, provider, quoter, reader.getAbortedSource()))
            .columnConstraints(NetezzaColumnConstraintReader.readEntityColumnConstraints(
                provider, quoter, entity, reader.getAbortedSource()))
            .referencedByColumnsByFkName(NetezzaReferencedByReader.readReferencedByByFkName(
                entity, provider, quoter, reader.getAbortedSource()));
        // The three append calls each check the builder's runtime subtype, so at most one of them
        // adds anything for a given entity.
        appendTableMetadata(entity, builder, provider, reader.getQuoter());
        appendExternalTableMetadata(entity, builder, provider);
        appendMaterializedViewMetadata(entity, builder, provider);
      }
    } catch (QuabevelRequiredRowNotObtainedException e) {
      log.error(CommonUtils.getExceptionMessage(e));
      builder.entityFound(false);
    }
    return builder.build();
  }

  /**
   * Adds distribution and organization keys to regular tables only. The cast to NetezzaTable
   * relies on the factory having created a table builder only for table entities.
   */
  private static void appendTableMetadata(
      NetezzaEntityWithColumns entity,
      NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder<?, ?> builder,
      DataProvider provider,
      SqlQuoter quoter) {
    if (builder instanceof NetezzaTableMetadata.NetezzaTableMetadataBuilder<?, ?> tableBuilder) {
      final NetezzaTable table = (NetezzaTable) entity;
      Try<NetezzaTableExtraInfo> extraMetadata =
          NetezzaTableExtraReader.readTableExtraMetadata(provider, quoter, table);
      // A successful read that yields null means the table disappeared, so both fields are left
      // unset. A failed read is not skipped: its failure is carried into both fields through map.
      if (extraMetadata.isSuccess() && extraMetadata.get() == null) {
        // table/view was deleted
        return;
      }
      tableBuilder
          .distributeOn(extraMetadata.map(NetezzaTableExtraInfo::getDistributeOn))
          .organizeOn(extraMetadata.map(NetezzaTableExtraInfo::getOrganizeOn));
    }
  }

  /**
   * Only external table builders receive options. As with tables, the cast relies on the builder
   * subtype matching the entity type.
   */
  private static void appendExternalTableMetadata(
      NetezzaEntityWithColumns entity,
      NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder<?, ?> builder,
      DataProvider provider) {
    if (builder instanceof NetezzaExternalTableMetadata.NetezzaExternalTableMetadataBuilder<?, ?> tableBuilder) {
      tableBuilder.externalTableOptions(
          NetezzaExternalTableOptionsReader.readExternalTableOptions(provider, (NetezzaExternalTable) entity));
    }
  }

  /**
   * Fills column numbers and order column numbers for materialized views. A null result from the
   * reader leaves both fields unset, and otherwise each field is projected from the same result
   * through map.
   */
  private static void appendMaterializedViewMetadata(
      NetezzaEntityWithColumns entity,
      NetezzaEntityWithColumnsMetadata.NetezzaEntityWithColumnsMetadataBuilder<?, ?> builder,
      DataProvider provider) {
    if (builder instanceof NetezzaMaterializedViewMetadata.NetezzaMaterializedViewMetadataBuilder<?, ?> viewBuilder) {
      Optional.ofNullable(NetezzaMaterializedViewExtraReader.readMaterializedViewInfo(
          provider, (NetezzaMaterializedView) entity))
          .ifPresent(info ->
              viewBuilder
                  .columnNumbers(info.map(NetezzaMaterializedViewExtraInfo::getColumnNumbers))
                  .orderColumnNumbers(info.map(NetezzaMaterializedViewExtraInfo::getOrderColumnNumbers)));
    }
  }

  /**
   * Abort is checked once, before any query. After that, each builder call below runs its own
   * schema-wide query in the order written, and the results are keyed by table id or by table.
   */
  private static NetezzaSchemaTableContentMetadata readSchemaTableContentMetadata(
      NetezzaSchema schema,
      JdbcBaseMetadataReader reader,
      DataProvider provider,
      SqlQuoter quoter) {
    checkAborted(reader.getAbortedSource());
    // The schema's table extras are read once and shared by the distributeOn and organizeOn
    // fields, so a single failure shows up in both.
    Try<NetezzaSchemaTableExtraMetadata> extraTableMetadata =
        NetezzaTableExtraReader.readSchemaTableExtraMetadata(
            provider, schema.getDatabase().getDbObjectName(), schema.getDbObjectName(), reader.getQuoter());
    return
        NetezzaSchemaTableContentMetadata.builder()
            .columnsByTableId(NetezzaColumnReader.readSchemaColumns(provider, reader.getQuoter(), schema.getId()))
            .foreignKeyColumnsByTableIdAndFk(NetezzaForeignKeyReader.readEntityForeignKeyColumns(
                schema.getId(), provider, quoter, reader.getAbortedSource()))
            .primaryKeyColumnsByTableId(NetezzaPrimaryKeyReader.readEntityPrimaryKeyColumns(
                schema.getId(), provider, quoter, reader.getAbortedSource()))
            .distributeOnByTable(extraTableMetadata.map(NetezzaSchemaTableExtraMetadata::getDistributeOnByTables))
            .organizeOnByTable(extraTableMetadata.map(NetezzaSchemaTableExtraMetadata::getOrganizeOnByTables))
            .externalTableOptionsByTable(NetezzaExternalTableOptionsReader.readSchemaExternalTablesOptions(
                provider, reader.getQuoter(), schema.getDbObjectName()))
            .columnConstraintsByTable(NetezzaColumnConstraintReader.readSchemaColumnConstraintsByTable(
                provider, reader.getQuoter(), schema.getId(), schema.getDbObjectName(), reader.getAbortedSource()))
            .referencedByColumnsByTableIdAndFk(NetezzaReferencedByReader.readReferencedByByTableIdAndFkName(
                schema.getId(), provider, reader.getQuoter(), reader.getAbortedSource()))
            .materializedViewsById(NetezzaMaterializedViewExtraReader.readSchemaMaterializedViews(
                provider, schema.getId()))
            .build();
  }

  /**
   * A null source means abort checking was not requested, so the check is skipped instead of
   * failing.
   */
  private static void checkAborted(AbortedSource abortedSource) {
    if (abortedSource != null) {
      abortedSource.checkAborted();
    }
  }

  /**
   * Returns the entities to refresh, without duplicates and in insertion order. For example, an
   * input of [V, T] where V has the refresh extension T gives [T, V]: T is added while V is
   * expanded, and the later T from the input is ignored as a duplicate.
   */
  private static Collection<NetezzaEntityWithColumns> extendRefreshList(Collection<NetezzaEntityWithColumns> originalList) {
    LinkedHashSet<NetezzaEntityWithColumns> result = new LinkedHashSet<>();
    for (NetezzaEntityWithColumns entity : originalList) {
      addEntityToRefresh(entity, result);
    }
    return result;
  }

  /**
   * Works depth-first: extensions, and their own extensions, are added before the entity that owns
   * them. Because the set keeps the first insertion, an entity already present stays at its
   * earlier position.
   */
  private static void addEntityToRefresh(NetezzaEntityWithColumns entity, LinkedHashSet<NetezzaEntityWithColumns> result) {
    if (entity instanceof NetezzaEntityWithColumnsExtensionProvider) {
      for (NetezzaEntityWithColumns extension : ((NetezzaEntityWithColumnsExtensionProvider) entity).getRefreshExtension()) {
        addEntityToRefresh(extension, result);
      }
    }
    result.add(entity);
  }
}
