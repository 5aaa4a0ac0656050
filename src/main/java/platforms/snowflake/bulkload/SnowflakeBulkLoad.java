/*
 * Adapts the generic bulk load to Snowflake by supplying its data type checker, primitive types,
 * SQL generator provider and a model of the target table. getTargetTable builds that table under a
 * schema named by the connection extra properties, inside a database named by the connection
 * overrides. It then turns each incoming field into a column at the field's position.
 * fixOverridesAndExtraProperties tells the base class which override and extra property keys this
 * platform uses, matching where getDatabase and getSchema read them. The SQL generator provider is
 * built once, from the platform's SQL processor, and reused for every load.
 */
package platforms.snowflake.bulkload;

import static platforms.snowflake.SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER;
import static platforms.snowflake.model.info.datatype.SnowflakeDataTypes.PRIMITIVE_DATA_TYPES;
import static platforms.snowflake.sql.SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER;

import com.quabevel.amp.platformplugin.api.dataimport.bulkload.AbstractBulkLoad;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.BulkLoadSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadParams;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeSqlGeneratorProvider;
import platforms.snowflake.model.entities.table.SnowflakeClusteringKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.entities.table.SnowflakeTable;

public class SnowflakeBulkLoad extends AbstractBulkLoad {
  private static final Logger log = LoggerFactory.getLogger(SnowflakeBulkLoad.class);
  private final SnowflakeSqlGeneratorProvider sqlGeneratorProvider;
  public SnowflakeBulkLoad(
      final SnowflakePlatformInstance platformInstance,
      final ExternalFileSystemManager externalFileSystemManager,
      @Nullable final AbortTracker abortTracker) {
    super(platformInstance, externalFileSystemManager, abortTracker);
    // Built once per instance from the platform's SQL processor; getBulkLoadSqlGeneratorProvider
    // returns this same object each time.
    this.sqlGeneratorProvider =
        new SnowflakeSqlGeneratorProvider(platformInstance.getPlatformInfo().getSqlProcessor());
  }

  @Override
  protected BulkLoadParams fixOverridesAndExtraProperties(final BulkLoadParams params) {
    // The database-level category name, "warehouse" and "role" go in the override list, and the
    // schema-level category name goes in the extra property list, which matches getDatabase
    // reading connectionOverrides and getSchema reading connectionExtraProperties.
    return fixOverridesAndExtraProperties(
        params,
        List.of(ROOT_ENTITY_CATEGORY.getOverrideName(), "warehouse", "role"),
        List.of(NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()));
  }

  @Override
  protected DataTypeChecker getDataTypeChecker() {
    return SNOWFLAKE_DATA_TYPE_CHECKER;
  }

  @Override
  protected BulkLoadSqlGeneratorProvider getBulkLoadSqlGeneratorProvider() {
    return sqlGeneratorProvider;
  }

  @Override
  protected AbstractTable getTargetTable(final String tableName, final BulkLoadParams params) {
    final SnowflakeTable table =
        new SnowflakeTable(
            DataInsertUtils.getEntityWithIdHeader(tableName, SNOWFLAKE_INPUT_SQL_QUOTER),
            getSchema(params));
    // Keys are the field names exactly as they appear in params.schema(), before quoting, and each
    // column's ordinal is the field's position, so fields [id, name] become columns with ordinals
    // 0 and 1. Collectors.toMap throws IllegalStateException if two fields share a name.
    final Map<String, SnowflakeColumn> columnUnquotedNameToColumn =
        IntStream.range(0, params.schema().size())
            .boxed()
            .collect(
                Collectors.toMap(
                    i -> params.schema().get(i).name, i -> mapToColumn(i, params.schema().get(i), table)));
    // The resulting clustering key is not applied to the table.
    mapToClusteringKey(columnUnquotedNameToColumn, params.advancedTableConfiguration());

    return table;
  }

  /**
   * The schema header comes from the connection extra properties under the schema-level category
   * and is quoted with the user-input quoter; its parent database is built from the overrides.
   */
  private SnowflakeSchema getSchema(BulkLoadParams params) {
    return new SnowflakeSchema(
        DataInsertUtils.getExistingEntityHeader(
            params.connectionExtraProperties(),
            NEXT_TO_ROOT_ENTITY_CATEGORY,
            SNOWFLAKE_INPUT_SQL_QUOTER),
        getDatabase(params.connectionOverrides()));
  }

  /**
   * The database header is read from the connection overrides under the root category, the same
   * key fixOverridesAndExtraProperties lists first.
   */
  private SnowflakeDatabase getDatabase(BaseReadOnlyParameters connectionOverrides) {
    return new SnowflakeDatabase(
        DataInsertUtils.getExistingEntityHeader(
            connectionOverrides, ROOT_ENTITY_CATEGORY, SNOWFLAKE_INPUT_SQL_QUOTER),
        null);
  }

  /**
   * The column name is quoted with the user-input quoter, and the data type is built from the
   * field's type name, precision and scale; nullability is copied unchanged.
   */
  private SnowflakeColumn mapToColumn(
      Integer index, PlatformFieldRepresentation column, SnowflakeTable table) {
    return new SnowflakeColumn(
        DataInsertUtils.getEntityHeader(column.name, SNOWFLAKE_INPUT_SQL_QUOTER),
        index,
        buildDataType(column.type.name, column.getPrecision(), column.getScale()),
        column.nullable,
        null,
        table);
  }

  /**
   * Gives a key only when the configuration is non-null, contains "clustering_key", and that value
   * equals a field name exactly. With {"clustering_key": "id"} and a field named id, the result is
   * a key over that one column. With "ID", or with no such entry, the result is empty. The lookup
   * uses String equality, so it is case-sensitive.
   */
  private static Optional<SnowflakeClusteringKey> mapToClusteringKey(Map<String, SnowflakeColumn> originalColumnNameToColumn, Map<String, Object> advancedTableConfiguration) {
    return Optional.ofNullable(advancedTableConfiguration)
            .flatMap(config -> Optional.ofNullable(config.get("clustering_key")))
            .flatMap(key -> Optional.ofNullable(originalColumnNameToColumn.get(key)))
            .map(column -> new SnowflakeClusteringKey(new SnowflakeColumnSet(List.of(column))));
  }

  @Override
  protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
    return PRIMITIVE_DATA_TYPES;
  }
}
