/*
 * Builds the Hive tables used by a data import: an auxiliary staging table and the final target
 * table, each given columns and a storage descriptor derived from the user's advanced table
 * configuration (clustering, sorting, bucket count, location, input format). The base class drives
 * the import sequence, and these overrides supply the Hive SQL generator, primitive types, table
 * entities and insert-select parameters. One late-conversion processor, configured with the Hive
 * string type and date and timestamp formatters, is shared by three steps: building the aux
 * schema, generating the insert-select, and choosing how the aux table becomes the target.
 */
package platforms.hive.datainsert;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeDescriptor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeProcessor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.hive.HivePlatformInfo;
import platforms.hive.HivePlatformInstance;
import platforms.hive.model.entities.HiveColumnSet;
import platforms.hive.model.entities.HiveDatabase;
import platforms.hive.model.entities.HiveModifiableColumn;
import platforms.hive.model.entities.HiveSortColumn;
import platforms.hive.model.entities.HiveSortColumnSet;
import platforms.hive.model.entities.HiveTable;
import platforms.hive.model.info.datatype.HiveDataTypeChecker;
import platforms.hive.model.info.datatype.HiveDataTypes;
import platforms.hive.sql.HiveUserInputSqlQuoter;
import platforms.hive.sqlscript.HiveGeneratorUtil;
import platforms.hive.sqlscript.providers.HiveSqlGeneratorProvider;

public class HiveDataInsert extends AbstractDataInsert {

    private static final Logger log = LoggerFactory.getLogger(HiveDataInsert.class);

    /**
     * Written into every storage descriptor as "Stored as Subdirectories".
     */
    private static final Boolean DEFAULT_STORAGE_AS_SUBDIRECTORIES = false;
    /**
     * Used when sort_by_order is absent or matches no OrderType name.
     */
    private static final OrderType DEFAULT_SORT_BY_ORDER_TYPE = OrderType.ASC;

    /**
     * Keys read from the advanced table configuration; clustered_by and sort_by each name one
     * column by its user-input name.
     */
    private static final String CLUSTERED_BY_KEY = "clustered_by";
    private static final String SORT_BY_KEY = "sort_by";
    private static final String SORT_BY_ORDER_KEY = "sort_by_order";
    private static final String NUM_BUCKETS_KEY = "num_buckets";
    private static final String STORED_AS_KEY = "stored_as";
    private static final String LOCATION_KEY = "location";

    private static final String AVRO_FORMAT = "avro";
    private static final String TEXTFILE_FORMAT = "textfile";
    private static final String SEQUENCEFILE_FORMAT = "sequencefile";
    private static final String RCFILE_FORMAT = "rcfile";
    private static final String ORC_FORMAT = "orc";
    private static final String PARQUET_FORMAT = "parquet";

    /**
     * Translates the stored_as value into the input format class name stored as "Input Format";
     * lookup is an exact key match, so "ORC" does not match "orc".
     */
    private static final Map<String, String> STORED_AS_USER_INPUT_MAP = Map.ofEntries(
            Map.entry(SEQUENCEFILE_FORMAT, "org.apache.hadoop.mapred.SequenceFileInputFormat"),
            Map.entry(TEXTFILE_FORMAT, "org.apache.hadoop.mapred.TextInputFormat"),
            Map.entry(RCFILE_FORMAT, "org.apache.hadoop.hive.ql.io.RCFileInputFormat"),
            Map.entry(ORC_FORMAT, "org.apache.hadoop.hive.ql.io.orc.OrcInputFormat"),
            Map.entry(PARQUET_FORMAT, "org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat"),
            Map.entry("avro", "org.apache.hadoop.hive.ql.io.avro.AvroContainerInputFormat"));

    private final HiveSqlGeneratorProvider sqlGenerator = new HiveSqlGeneratorProvider();

    /**
     * Its isLateConversion result decides which path renameAuxTableIntoTarget takes, so
     * getAuxColumnSchema, getInsertSelectGeneratorParams and the rename must all use this one
     * instance.
     */
    private final LateConvertableTypeProcessor lateConvertableTypeProcessor = new LateConvertableTypeProcessor(
            new BaseDataType(HiveDataTypes.STRING.getName()),
            new LateConvertableTypeDescriptor(HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER::isDateDataType,
                    HiveGeneratorUtil::getFormattedDate),
            new LateConvertableTypeDescriptor(HiveDataTypeChecker.HIVE_DATA_TYPE_CHECKER::isTimestampDataType,
                    HiveGeneratorUtil::getFormattedTimestamp));

    public HiveDataInsert(@Nonnull HivePlatformInstance platformInstance, @Nonnull IdGenerator idGenerator,
                          @Nullable AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);
    }

    @Nonnull
    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    @Nonnull
    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return HiveDataTypes.PRIMITIVE_DATA_TYPES;
    }

    @Nonnull
    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(@Nonnull DataInsertParams params) {
        // Passes the root entity category's override name as the only entry of the first list and
        // an empty second list.
        return fixOverridesAndExtraProperties(params, List.of(HivePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName()),
                List.of());
    }

    @Nonnull
    @Override
    protected InsertSelectGeneratorParams getInsertSelectGeneratorParams(@Nonnull AbstractTable auxTable,
                                                                         @Nonnull AbstractTable table, @Nonnull DateTimeOptions dateTimeOptions) {
        // Handing over the same processor lets the generated insert-select apply the date and
        // timestamp formatters while copying aux rows.
        return new InsertSelectGeneratorParams(auxTable, table, dateTimeOptions, lateConvertableTypeProcessor);
    }

    @Nonnull
    @Override
    protected AbstractTable getAuxTable(@Nonnull String tableName, @Nonnull DataInsertParams params,
                                        @Nonnull DateTimeOptions dateTimeOptions) {
        // Temporary tables get no parent database; others are placed in the database derived from
        // the connection overrides.
        var table = new HiveTable(DataInsertUtils.getEntityHeader(tableName, HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER),
                params.isTemporary() ? null : getDatabase(params));
        // Unlike the target table, the aux table's columns may have date or timestamp types
        // replaced by the processor, depending on the date-time options.
        table.setStorageDescriptor(mapToStorageAttributes(
                getAuxColumnSchema(params.schema(), dateTimeOptions), params.advancedTableConfiguration(),
                table));
        return table;
    }

    @Nonnull
    @Override
    protected AbstractTable getTargetTable(@Nonnull String tableName, @Nonnull DataInsertParams params) {
        var table = new HiveTable(DataInsertUtils.getEntityHeader(tableName, HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER),
                params.isTemporary() ? null : getDatabase(params));
        table.setStorageDescriptor(mapToStorageAttributes(
                params.schema(), params.advancedTableConfiguration(),
                table));
        return table;
    }

    @Override
    protected void renameAuxTableIntoTarget(@Nonnull AbstractTable auxTable, @Nonnull AbstractTable targetTable,
                                            @Nonnull List<Column<?>> targetColumns, @Nonnull DateTimeOptions dateTimeOptions,
                                            @Nonnull DataProvider provider) {
        // Without late conversion, the base class's rename behaviour is used unchanged.
        if (!lateConvertableTypeProcessor.isLateConversion()) {
            super.renameAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider);
            return;
        }

        // Late conversion: copy the aux data into a freshly created target instead of renaming
        boolean success = false;
        // Order matters: the target must exist before the copy, and the aux table is dropped only
        // after the copy succeeds; success is set only after all three steps.
        try {
            createTable(targetTable, provider);
            appendAuxTableIntoTarget(auxTable, targetTable, targetColumns, dateTimeOptions, provider);
            dropTable(auxTable, provider, abortTracker);
            success = true;
        } finally {
            // Any failure removes the partly built target, with no abort tracker passed; a cleanup
            // error is only logged, so the original exception still propagates.
            if (!success) {
                try {
                    dropTableIfExists(targetTable, provider, null);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    private HiveDatabase getDatabase(@Nonnull DataInsertParams params) {
        // The parent header comes from the connection overrides, and ensureTableParents is passed
        // through; the second argument is null.
        return new HiveDatabase(
                DataInsertUtils.getEntityHeaderForParent(params.connectionOverrides(),
                        HivePlatformInfo.ROOT_ENTITY_CATEGORY, HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER,
                        params.ensureTableParents()),
                null);
    }

    @Nonnull
    private List<PlatformFieldRepresentation> getAuxColumnSchema(@Nonnull List<PlatformFieldRepresentation> schema,
                                                                 final @Nonnull DateTimeOptions dateTimeOptions) {
        // Empty options return the same schema list; otherwise each field is replaced by the
        // processor's converted field when it offers one and kept as-is when it does not.
        return dateTimeOptions.isEmpty() ? schema
                : schema.stream()
                .map(field -> lateConvertableTypeProcessor.convertTypeIfRequired(field, dateTimeOptions)
                        .map(PlatformFieldRepresentation.class::cast)
                        .orElse(field))
                .toList();
    }

    @Nonnull
    private static Optional<HiveColumnSet> mapToBucketHashKeySet(
            @Nonnull Map<String, HiveModifiableColumn> columnUserInputNameToColumn,
            @Nullable Map<String, Object> advancedTableConfiguration) {

        // Empty when the configuration is null, has no clustered_by entry, or names no known
        // column. For example, clustered_by "id" with a column named "id" yields a set holding
        // just that column. The value is matched through toString.
        return Optional.ofNullable(advancedTableConfiguration)
                .flatMap(config -> Optional.ofNullable(config.get(CLUSTERED_BY_KEY)))
                .flatMap(key -> Optional.ofNullable(columnUserInputNameToColumn.get(key.toString())))
                .map(column -> new HiveColumnSet(List.of(column)));
    }

    @Nonnull
    private List<KeyValue> mapToStorageAttributes(@Nonnull List<PlatformFieldRepresentation> columns,
                                                  @Nullable Map<String, Object> advancedTableConfiguration, @Nonnull HiveTable table) {
        // The stream index becomes each column's position, so the columns keep schema order. Keys
        // are user-input names; Collectors.toMap throws IllegalStateException if two fields share
        // a name.
        var columnUserInputNameToColumn = IntStream.range(0, columns.size())
                .boxed()
                .collect(Collectors.toMap(
                        i -> columns.get(i).name,
                        i -> addColumn(i, columns.get(i), table)));

        // Entries are added in a fixed order: bucket columns, sort columns, bucket count,
        // location, input format, subdirectories. The first four appear only when configured.
        var storageDescriptor = new ArrayList<KeyValue>();
        var possibleBucket = mapToBucketHashKeySet(columnUserInputNameToColumn, advancedTableConfiguration);
        possibleBucket.ifPresent(columnSet -> CommonPlatformKeyValueUtils.add(storageDescriptor, "Bucket Columns", columnSet));

        var possibleSort = mapToSortedByHashKeySet(columnUserInputNameToColumn, advancedTableConfiguration);
        possibleSort.ifPresent(columnSet -> CommonPlatformKeyValueUtils.add(storageDescriptor, "Sort Columns", columnSet));

        var possibleNumBuckets = getNumBuckets(advancedTableConfiguration);
        possibleNumBuckets.ifPresent(numBuckets -> CommonPlatformKeyValueUtils.add(storageDescriptor, "Buckets", numBuckets));

        getLocation(advancedTableConfiguration).ifPresent(location -> CommonPlatformKeyValueUtils.add(storageDescriptor, "Location", location));

        // Always added; with no stored_as entry the textfile default yields TextInputFormat.
        CommonPlatformKeyValueUtils.add(storageDescriptor, "Input Format", getStoredAs(advancedTableConfiguration));
        CommonPlatformKeyValueUtils.add(storageDescriptor, "Stored as Subdirectories", DEFAULT_STORAGE_AS_SUBDIRECTORIES);

        return storageDescriptor;
    }

    @Nonnull
    private HiveModifiableColumn addColumn(int index, @Nonnull PlatformFieldRepresentation column,
                                           @Nonnull HiveTable parent) {
        // The column header is quoted for Hive, and its data type is built from the field's type
        // name, precision and scale. The fifth argument is null.
        return new HiveModifiableColumn(DataInsertUtils.getEntityHeader(column.name, HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER),
                index, buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable, null, parent);
    }

    @Nonnull
    private static Optional<Object> getLocation(@Nullable Map<String, Object> advancedTableConfiguration) {
        // A blank location is treated the same as an absent one and produces no "Location" entry.
        return Optional.ofNullable(advancedTableConfiguration.get(LOCATION_KEY))
                .filter(location -> !CommonStringUtils.isBlank(location));
    }

    @Nonnull
    private static Object getStoredAs(@Nullable Map<String, Object> advancedTableConfiguration) {
        // For example, stored_as "parquet" maps to MapredParquetInputFormat.
        var userInputFormat = (String) advancedTableConfiguration.getOrDefault(STORED_AS_KEY, TEXTFILE_FORMAT);
        return STORED_AS_USER_INPUT_MAP.get(userInputFormat);
    }

    @Nonnull
    private static Optional<Object> getNumBuckets(@Nullable Map<String, Object> advancedTableConfiguration) {
        // The value is passed through as stored, without parsing or range checks.
        return Optional.ofNullable(advancedTableConfiguration.get(NUM_BUCKETS_KEY));
    }

    @Nonnull
    private static Optional<HiveSortColumnSet> mapToSortedByHashKeySet(
            @Nonnull Map<String, HiveModifiableColumn> columnUserInputNameToColumn,
            @Nullable Map<String, Object> advancedTableConfiguration) {
        // Order names match case-insensitively, so "asc" selects ASC; an unrecognised name falls
        // back to ASC rather than failing.
        var orderName = (String) advancedTableConfiguration.getOrDefault(SORT_BY_ORDER_KEY, DEFAULT_SORT_BY_ORDER_TYPE.name());
        var orderType = Arrays.stream(OrderType.values())
                .filter(order -> orderName.equalsIgnoreCase(order.name()))
                .findFirst()
                .orElse(DEFAULT_SORT_BY_ORDER_TYPE);
        // The named sort column is rebuilt from the matching column's header with the chosen order
        // and wrapped in a one-element set.
        return Optional.of(advancedTableConfiguration)
                .flatMap(config -> Optional.ofNullable(config.get(SORT_BY_KEY)))
                .flatMap(key -> Optional.ofNullable(columnUserInputNameToColumn.get(key.toString())))
                .map(column -> new HiveSortColumn(column.getHeader(), orderType))
                .map(column -> new HiveSortColumnSet(List.of(column)));
    }

}
