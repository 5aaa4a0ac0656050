package platforms.snowflake.datainsert;

import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.toMap;
import static platforms.snowflake.SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY;
import static platforms.snowflake.sql.SnowflakeUserInputSqlQuoter.SNOWFLAKE_INPUT_SQL_QUOTER;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.AbstractDataInsert;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.DataInsertUtils;
import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider.DataInsertSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import platforms.snowflake.SnowflakePlatformInfo;
import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.model.entities.SnowflakeDatabase;
import platforms.snowflake.model.entities.SnowflakeSchema;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakeSqlGeneratorProvider;
import platforms.snowflake.model.entities.table.SnowflakeClusteringKey;
import platforms.snowflake.model.entities.table.SnowflakeColumn;
import platforms.snowflake.model.entities.table.SnowflakeColumnSet;
import platforms.snowflake.model.entities.table.SnowflakeTable;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypes;

/**
 * Main object for data inserts.
 */
public class SnowflakeDataInsert extends AbstractDataInsert {

    private static final String CLUSTERING_KEY = "clustering_key";

    private final SnowflakeSqlGeneratorProvider sqlGenerator;

    /**
     * Constructs the object.
     *
     * @param platformInstance The platform instance.
     * @param idGenerator      The ID generator.
     * @param abortTracker     The abort tracker.
     */
    public SnowflakeDataInsert(
            @Nonnull final SnowflakePlatformInstance platformInstance,
            @Nonnull final IdGenerator idGenerator,
            @Nullable final AbortTracker abortTracker) {
        super(platformInstance, idGenerator, abortTracker);

        // Built once per instance and returned on every getSqlGeneratorProvider call.
        this.sqlGenerator = new SnowflakeSqlGeneratorProvider(platformInstance.getPlatformInfo().getSqlProcessor());
    }

    /**
     * Gets the SQL generator.
     *
     * @return The SQL generator.
     */
    @Override
    protected DataInsertSqlGeneratorProvider getSqlGeneratorProvider() {
        return sqlGenerator;
    }

    /**
     * Gets the primitive data types.
     *
     * @return The primitive data types.
     */
    @Override
    protected Collection<DataTypeDescription> getPrimitiveDataTypes() {
        return SnowflakeDataTypes.PRIMITIVE_DATA_TYPES;
    }

    /**
     * This method checks {@link DataInsertParams} override and extra properties.
     *
     * @param dataInsertParams data insert parameters the method should check
     * @return checked data insert parameters
     */
    @Override
    protected DataInsertParams fixOverridesAndExtraProperties(final DataInsertParams dataInsertParams) {
        // Database name, warehouse and role are accepted as overrides, and the schema name as an
        // extra property. getSchema and getDatabase read them from exactly these places.
        return fixOverridesAndExtraProperties(
                dataInsertParams,
                List.of(
                        SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
                        "warehouse", // override
                        "role" // override
                ),
                List.of(
                        SnowflakePlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()
                )
        );
    }

    /**
     * This method obtains {@link AbstractTable} instance for the auxiliary table, which is built the same way as
     * the target table.
     *
     * @param formattedTable name of target table as defined in platform dependent format
     * @param params         insert parameters
     * @return prepared {@link AbstractTable} instance for auxiliary table
     */
    @Override
    protected AbstractTable getAuxTable(
            final String formattedTable,
            final DataInsertParams params,
            final DateTimeOptions dateTimeOptions) {
        // The auxiliary table mirrors the target table exactly; the date-time options are not
        // used.
        return getTargetTable(formattedTable, params);
    }

    /**
     * This method obtains {@link AbstractTable} instance for target table (used for obtain insert statement).
     *
     * @param formattedTable name of target table as defined in platform dependent format
     * @param params         data insert parameters
     * @return prepared {@link AbstractTable} instance
     */
    @Override
    protected AbstractTable getTargetTable(final String formattedTable, final DataInsertParams params) {
        // Temporary tables get no parent schema, so neither schema nor database headers are built
        // for them; permanent tables resolve both from the connection settings.
        final SnowflakeTable table = new SnowflakeTable(
                DataInsertUtils.getEntityWithIdHeader(formattedTable, SNOWFLAKE_INPUT_SQL_QUOTER),
                params.isTemporary()
                        ? null
                        : getSchema(params));
        // Keys are the unquoted field names from the schema, so the clustering key lookup below
        // matches on the raw name rather than the quoted header. Duplicate field names make toMap
        // throw IllegalStateException, and a null name also fails there.
        final Map<String, SnowflakeColumn> columnUnquotedNameToColumn =
                IntStream.range(0, params.schema().size()).boxed()
                        .collect(
                                toMap(
                                        i -> params.schema().get(i).name, i -> mapToColumn(
                                                i,
                                                params.schema().get(i),
                                                table)));
        // The key joins the table through its column set, so the result need not be kept.
        mapToClusteringKey(columnUnquotedNameToColumn, params.advancedTableConfiguration());
        return table;
    }

    /**
     * The schema header comes from the connection extra properties, while the database header
     * comes from the overrides. This matches the two lists passed in
     * fixOverridesAndExtraProperties.
     */
    private SnowflakeSchema getSchema(final DataInsertParams params) {
        return new SnowflakeSchema(
                DataInsertUtils.getEntityHeaderForParent(
                        params.connectionExtraProperties(),
                        NEXT_TO_ROOT_ENTITY_CATEGORY,
                        SNOWFLAKE_INPUT_SQL_QUOTER,
                        params.ensureTableParents()),
                getDatabase(params));
    }

    private SnowflakeDatabase getDatabase(final DataInsertParams params) {
        return new SnowflakeDatabase(
                DataInsertUtils.getEntityHeaderForParent(
                        params.connectionOverrides(),
                        ROOT_ENTITY_CATEGORY,
                        SNOWFLAKE_INPUT_SQL_QUOTER,
                        params.ensureTableParents()),
                null);
    }

    private SnowflakeColumn mapToColumn(
            final Integer ordinal,
            final PlatformFieldRepresentation column,
            final SnowflakeTable snowflakeTable) {
        // The ordinal is the field's position in the schema, starting at 0.
        return new SnowflakeColumn(
                DataInsertUtils.getEntityHeader(column.name, SNOWFLAKE_INPUT_SQL_QUOTER),
                ordinal,
                buildDataType(column.type.name, column.getPrecision(), column.getScale()),
                column.nullable,
                null,
                snowflakeTable);
    }

    private static Optional<SnowflakeClusteringKey> mapToClusteringKey(
            final Map<String, SnowflakeColumn> originalColumnNameToColumn,
            final Map<String, Object> advancedTableConfiguration) {
        // Any missing step (no configuration, no clustering_key entry, or a key naming no column)
        // yields an empty Optional instead of failing. Only a single column is ever used for the
        // key.
        return ofNullable(advancedTableConfiguration)
                .flatMap(config -> ofNullable(config.get(CLUSTERING_KEY)))
                .flatMap(key -> ofNullable(originalColumnNameToColumn.get(key)))
                .map(column -> new SnowflakeClusteringKey(
                        new SnowflakeColumnSet(
                                List.of(column))));
    }
}
