/*
 * Reads the table-content metadata of Snowflake entities (columns, primary keys, unique keys,
 * foreign keys and external-table details) through JDBC metadata, either for chosen entities or
 * for a whole schema in one pass. Each public entry point opens a DataProvider in
 * try-with-resources, binds a SQL quoter to it, writes that quoter back into the caller's context
 * and builds one JdbcBaseMetadataReader that the private static helpers share. The helpers turn
 * JDBC key rows into Snowflake key infos flagged for generated constraint names, and sort columns
 * and key columns by position. The schema-wide path also groups them by table and key name. The
 * provider is closed when the public method returns.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.BaseKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcForeignKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.JdbcPrimaryKeyColumnInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.MetadataReaderContextWithQuoterOutput;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.validation.Validations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.SnowflakePlatformInfo;
import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.info.SnowflakeForeignKeyColumnInfo;
import platforms.snowflake.model.info.SnowflakePrimaryKeyColumnInfo;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeEntityWithColumnsMetadataFactory;
import platforms.snowflake.model.info.metadata.SnowflakeExternalTableMetadata;
import platforms.snowflake.model.info.metadata.SnowflakeSchemaTableMetadata;

/**
 * Functions that allows reading the table content metadata.
 */
public class SnowflakeTableContentMetadataReader {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeTableContentMetadataReader.class);

    /**
     * The name is checked with matches(), so the whole name must fit: the literal SYS_CONSTRAINT_
     * prefix followed by a hex group shaped 8-4-4-4-12 like a UUID; a user-chosen name such as
     * PK_ORDERS never matches.
     */
    private static final Pattern GENERATED_NAME_PATTERN =
            Validations.getEntireStringPattern("SYS_CONSTRAINT_",
                    "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}");

    /**
     * Reads metadata for {@link SnowflakeEntityWithColumns}.
     *
     * @param entity the entity to read metadata for
     * @param context metadata reader context
     * @return the metadata for the entity
     *
     * @throws SQLException if cannot read metadata from the platform
     */
    public SnowflakeEntityWithColumnsMetadata readEntityWithColumnsMetadata(SnowflakeEntityWithColumns entity,
                                                                            MetadataReaderContextWithQuoterOutput context)
            throws SQLException {
        // Delegates to the batch overload with a one-element list, which yields one result per
        // entity in order, so index 0 is this entity's metadata.
        List<SnowflakeEntityWithColumnsMetadata> result =
                this.readEntityWithColumnsMetadata(List.of(entity), context);

        return result.get(0);
    }

    /**
     * Reads metadata for {@link SnowflakeEntityWithColumns}.
     *
     * @param entities entities to read metadata for
     * @param context metadata reader context
     * @return the metadata for the given entities
     *
     * @throws SQLException if cannot read metadata from the platform
     */
    public List<SnowflakeEntityWithColumnsMetadata> readEntityWithColumnsMetadata(
            Collection<SnowflakeEntityWithColumns> entities,
            MetadataReaderContextWithQuoterOutput context)
            throws SQLException {
        // Null or empty input returns this empty list without opening a provider or setting a
        // quoter on the context.
        List<SnowflakeEntityWithColumnsMetadata> result = new ArrayList<>();

        if (entities == null || entities.isEmpty()) {
            return result;
        }

        // one provider for all
        try (DataProvider provider = context.getPlatformInstance().createDataProvider(null,
                DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The quoter is stored on the caller's context so the caller can still use it after
            // this method closes the provider.
            context.setQuoter(context.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));

            // One reader over the shared provider's metadata serves every entity; no aborted
            // source is given here, unlike the schema path.
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(), context.getQuoter());

            for (SnowflakeEntityWithColumns entity : entities) {
                // Each entity gets its own connected context wrapping the same provider and
                // quoter; results are added in the collection's iteration order.
                SnowflakeEntityWithColumnsMetadata entityMetadata = SnowflakeTableContentMetadataReader.readEntityWithColumnsMetadata(
                        entity, reader, new ConnectedMetadataReaderContextWithQuoter(context.getPlatformInstance(),
                                context.getAbortedSource(), context.getQuoter(), provider));

                // Save result
                result.add(entityMetadata);
            }
        }

        // The provider is closed at this point, so nothing read lazily from it may be used after
        // return.
        return result;
    }

    /**
     * Load schema table metadata for {@link AbstractSnowflakeSchema}.
     *
     * @param schema the schema to read metadata for
     * @param metadataReaderContext metadata reader context
     * @param dataProviderCreationOptions the options for data provider
     * @return created schema table metadata
     * @throws SQLException if cannot read metadata from the platform
     */
    public SnowflakeSchemaTableMetadata readSchemaTableContentMetadata(AbstractSnowflakeSchema schema,
            MetadataReaderContextWithQuoterOutput metadataReaderContext, DataProviderCreationOptions dataProviderCreationOptions)
            throws SQLException {
        // The override maps the root entity category's override name to the schema's database
        // name, so the connection targets that database; the creation options come straight from
        // the caller.
        try (DataProvider provider = metadataReaderContext.getPlatformInstance().createDataProvider(
                Map.of(SnowflakePlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getDatabase().getName()),
                dataProviderCreationOptions)) {
            // Wraps the schema, the platform instance and the aborted source in an entity context
            // bound to the new provider.
            var context = new ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema>(
                    new EntityMetadataReaderContext<>(schema, metadataReaderContext.getPlatformInstance(),
                    metadataReaderContext.getAbortedSource()), provider);

            // The quoter is set on both contexts: the local one for the readers below, the
            // caller's one so it can quote names in the results after the provider is closed.
            context.setQuoter(metadataReaderContext.getPlatformInstance().getOrCreateSqlQuoter(() -> provider));
            metadataReaderContext.setQuoter(context.getQuoter());

            // Passing the aborted source lets the JDBC reads stop when the work is cancelled.
            JdbcBaseMetadataReader reader = new JdbcBaseMetadataReader(provider.getMetadata(),
                    context.getQuoter(), context.getAbortedSource());

            // Calls the private static overload, which does the actual schema-wide reads.
            return readSchemaTableContentMetadata(reader, context);
        }
    }

    /**
     * Checks that the constraint name was generated by Snowflake (does not have name).
     *
     * @param unquotedPkName unquoted name of the PK
     * @return true if the name of restriction is generated
     */
    public static boolean isKeyNameGenerated(String unquotedPkName) {
        // Returns true only for names fully matching the generated pattern, so both key converters
        // flag Snowflake-named constraints and leave user-named ones unflagged.
        return GENERATED_NAME_PATTERN.matcher(unquotedPkName).matches();
    }

    private static List<SnowflakePrimaryKeyColumnInfo> readPrimaryKeyColumns(SnowflakeEntityWithColumns entity,
                                                                             JdbcBaseMetadataReader reader)
            throws SQLException {
        // check if PK are not supported
        if (!entity.getChildren().supports(EntityCategory.PRIMARY_KEYS)) {
            // An entity whose children do not support PRIMARY_KEYS gets an immutable empty list
            // and no query is sent.
            return List.of();
        }

        // Sorting by key position puts the key's first column first, e.g. positions 2,1 become
        // 1,2; toList returns an unmodifiable list.
        return reader.readPkColumnsForDatabaseAndSchemaAndTable(entity.getDatabase().getUnquotedName(),
                        entity.getSchema().getUnquotedName(), entity.getUnquotedName())
                .stream()
                .map(SnowflakeTableContentMetadataReader::toSnowflakePrimaryKeyColumnInfo)
                .sorted(Comparator.comparing(BaseKeyColumnInfo::getPosition)).toList();
    }

    private static Map<String, List<SnowflakeForeignKeyColumnInfo>> readForeignKeyColumnsByFk(
            SnowflakeEntityWithColumns entity, JdbcBaseMetadataReader reader)
            throws SQLException {
        if (!entity.getChildren().supports(EntityCategory.FOREIGN_KEYS)) {
            // An entity whose children do not support FOREIGN_KEYS gets an immutable empty map and
            // no query is sent.
            return Map.of();
        }

        // Rows come back flat for the whole table and are grouped by constraint name, so each
        // composite foreign key becomes one list.
        Map<String, List<SnowflakeForeignKeyColumnInfo>> columnsByFk = reader.readForeignKeyColumnsForDatabaseAndSchemaAndTable(
                entity.getDatabase().getUnquotedName(), entity.getSchema().getUnquotedName(), entity.getUnquotedName())
                .stream()
                .map(SnowflakeTableContentMetadataReader::toSnowflakeForeignKeyColumnInfo)
                .collect(Collectors.groupingBy(BaseKeyColumnInfo::getKeyName));

        // Each key's columns are sorted by position, so the list order follows the key's column
        // order.
        columnsByFk.values().forEach(
                fkColumns -> fkColumns.sort(Comparator.comparing(BaseKeyColumnInfo::getPosition)));

        return columnsByFk;
    }

    private static List<JdbcBaseColumnInfo> readColumns(SnowflakeEntityWithColumns entity, JdbcBaseMetadataReader reader)
            throws SQLException {
        // Copying into an ArrayList makes the list sortable whatever list type the reader returns.
        ArrayList<JdbcBaseColumnInfo> columns = new ArrayList<>(reader.readColumnsForDatabaseAndSchemaAndTable(
                entity.getDatabase().getUnquotedName(), entity.getSchema().getUnquotedName(), entity.getUnquotedName(),
                SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER));

        if (columns.isEmpty()) {
            // An empty result is what readEntityWithColumnsMetadata uses to decide whether to
            // check that the table exists at all.
            return List.of();
        }

        // Sorted by column position so the metadata lists columns in table order.
        columns.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition));

        return columns;
    }

    private static SnowflakeEntityWithColumnsMetadata readEntityWithColumnsMetadata(SnowflakeEntityWithColumns entity,
                                                                                   JdbcBaseMetadataReader reader,
                                                                                   ConnectedMetadataReaderContextWithQuoter context)
            throws SQLException {
        // The factory picks the builder for the entity's type; appendExternalTableMetadata relies
        // on it returning an external-table builder for external tables.
        var builder = SnowflakeEntityWithColumnsMetadataFactory.create(entity);

        List<JdbcBaseColumnInfo> columns = readColumns(entity, reader);

        builder.columns(columns);

        // Key and external-table reads run only when columns were found, sparing queries for
        // tables that are missing.
        if (!columns.isEmpty()) {
            builder.primaryKeyColumns(readPrimaryKeyColumns(entity, reader))
                    .uniqueKeys(SnowflakeUniqueKeyReader.readTableUniqueKeys(entity.getFqn(), context))
                    .foreignKeyColumnsByFk(readForeignKeyColumnsByFk(entity, reader));

            // Only adds anything when the builder is the external-table one.
            appendExternalTableMetadata(builder, entity, context);
        } else {
            // table not found or no columns found
            if (!reader.verifyTableExists(entity.getDatabase().getUnquotedName(), entity.getSchema().getUnquotedName(),
                    ModelEntityUtils.entityCategoryToTableType(entity.getCategory()), entity.getUnquotedName())) {
                // No columns can mean the table is gone or simply has none; only a confirmed
                // missing table is marked not found, otherwise the metadata holds empty columns
                // and no keys.
                builder.isEntityFound(false);
            }
        }

        return builder.build();
    }

    private static void appendExternalTableMetadata(SnowflakeEntityWithColumnsMetadata.SnowflakeEntityWithColumnsMetadataBuilder metadataBuilder,
                                                    SnowflakeEntityWithColumns entity,
                                                    ConnectedMetadataReaderContextWithQuoter context) {
        // Any other builder type returns unchanged; the pattern variable gives typed access to
        // tableInfo.
        if (!(metadataBuilder instanceof SnowflakeExternalTableMetadata.SnowflakeExternalTableMetadataBuilder builder)) {
            return;
        }

        // The entity cast holds because the factory made an external-table builder, which it does
        // for SnowflakeExternalTable entities.
        builder.tableInfo(SnowflakeExternalTableReader.readExternalTableWithExceptions(
                (SnowflakeExternalTable) entity, context));
    }

    private static SnowflakeSchemaTableMetadata readSchemaTableContentMetadata(
            JdbcBaseMetadataReader reader, ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context)
            throws SQLException {
        // Stops before any query if the work was already cancelled; a null source skips the check.
        checkAborted(reader.getAbortedSource());

        // The entity is the schema itself, so its unquoted name is the schema and its parent gives
        // the database.
        String unquotedDatabase = context.getEntity().getDatabase().getUnquotedName();
        String unquotedSchema = context.getEntity().getUnquotedName();

        SnowflakeSchemaTableMetadata.SnowflakeSchemaTableMetadataBuilder builder = SnowflakeSchemaTableMetadata.builder();

        // no table and external tables for information schema
        if (!SnowflakeMetadataReader.isInformationSchema(context.getEntity().getUnquotedName())) {
            // Each entity list is read only when the schema forces a count for that category, so
            // categories without a forced count keep their current children.
            if (context.getEntity().getChildren().isForcedCount(EntityCategory.TABLES)) {
                builder.tables(SnowflakeTableReader.readTablesWithExceptions(context));
            }

            if (context.getEntity().getChildren().isForcedCount(EntityCategory.EXTERNAL_TABLES)) {
                builder.externalTables(SnowflakeExternalTableReader.readExternalTablesWithExceptions(context));
            }
        }

        // Views are read for the information schema too, unlike tables and external tables.
        if (context.getEntity().getChildren().isForcedCount(EntityCategory.VIEWS, EntityCategory.SYSTEM_VIEWS)) {
            builder.views(SnowflakeViewReader.readViewsWithExceptions(context));
        }

        // Columns, primary keys, unique keys and foreign keys are always read schema-wide, one
        // query each, whatever the forced categories.
        return builder.columnsByTable(readColumnsByTable(unquotedDatabase, unquotedSchema, reader))
                .primaryKeyColumnsByTable(readPkColumnsByTable(unquotedDatabase, unquotedSchema, reader))
                .uniqueKeysByTable(SnowflakeUniqueKeyReader.readSchemaUniqueKeys(context.getEntity().getFqn(), context.getProvider(), null,
                        reader.getQuoter()))
                .foreignKeyColumnsByTableAndFk(
                        readForeignKeyColumnsByTableAndFk(unquotedDatabase, unquotedSchema, reader))
                .build();
    }

    private static Map<String, List<JdbcBaseColumnInfo>> readColumnsByTable(String unquotedDatabase,
                                                                            String unquotedSchema,
                                                                            JdbcBaseMetadataReader reader)
            throws SQLException {
        // One query for every column in the schema, grouped by table name, so no per-table round
        // trips are needed.
        var columnsByTable = reader.readColumnsForDatabaseAndSchema(unquotedDatabase, unquotedSchema,
                        SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER)
                .stream()
                .collect(Collectors.groupingBy(JdbcBaseColumnInfo::getTable));

        // Sorting each table's list by position gives table column order.
        columnsByTable.values().forEach(
                tableColumns -> tableColumns.sort(Comparator.comparing(JdbcBaseColumnInfo::getPosition)));

        return columnsByTable;
    }

    private static Map<String, Map<String, List<SnowflakeForeignKeyColumnInfo>>> readForeignKeyColumnsByTableAndFk(
            String unquotedDatabase, String unquotedSchema, JdbcBaseMetadataReader reader)
            throws SQLException {
        // Two-level grouping, table name then constraint name, e.g. a table with keys FK_A and
        // FK_B maps to a map holding those two lists.
        Map<String, Map<String, List<SnowflakeForeignKeyColumnInfo>>> columnsByTableAndFk =
                reader.readForeignKeyColumnsForDatabaseAndSchema(unquotedDatabase, unquotedSchema)
                        .stream()
                        .map(SnowflakeTableContentMetadataReader::toSnowflakeForeignKeyColumnInfo)
                        .collect(Collectors.groupingBy(BaseKeyColumnInfo::getTable,
                                Collectors.groupingBy(BaseKeyColumnInfo::getKeyName)));

        // Each key's columns are sorted by position inside every table's map.
        columnsByTableAndFk.values().forEach(tableFks ->
                tableFks.values().forEach(fkColumns -> fkColumns.sort(Comparator.comparing(BaseKeyColumnInfo::getPosition))));
        return columnsByTableAndFk;
    }

    private static Map<String, List<SnowflakePrimaryKeyColumnInfo>> readPkColumnsByTable(String unquotedDatabase,
                                                                                         String unquotedSchema,
                                                                                         JdbcBaseMetadataReader reader)
            throws SQLException {
        // Primary-key rows for the whole schema, grouped by table name and sorted by key position.
        Map<String, List<SnowflakePrimaryKeyColumnInfo>> columnsByTable = reader.readPkColumnsForDatabaseAndSchema(
                unquotedDatabase, unquotedSchema)
                .stream()
                .map(SnowflakeTableContentMetadataReader::toSnowflakePrimaryKeyColumnInfo)
                .collect(Collectors.groupingBy(BaseKeyColumnInfo::getTable));

        columnsByTable.values().forEach(
                pkColumns -> pkColumns.sort(Comparator.comparing(BaseKeyColumnInfo::getPosition)));

        return columnsByTable;
    }

    private static void checkAborted(AbortedSource abortedSource) {
        // A null source means the work cannot be cancelled, so no check is made.
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }

    private static SnowflakePrimaryKeyColumnInfo toSnowflakePrimaryKeyColumnInfo(JdbcPrimaryKeyColumnInfo info) {
        // The generated flag comes from the unquoted key name, so quoting does not affect the
        // match.
        return new SnowflakePrimaryKeyColumnInfo(info.getDatabase(), info.getSchema(), info.getTable(),
                info.getKeyHeader(), info.getName(), info.getPosition(),
                isKeyNameGenerated(info.getKeyUnquotedName()));
    }

    private static SnowflakeForeignKeyColumnInfo toSnowflakeForeignKeyColumnInfo(JdbcForeignKeyColumnInfo info) {
        // Copies every JDBC field as read and adds only the generated-name flag taken from the
        // unquoted key name.
        return new SnowflakeForeignKeyColumnInfo(info.getDatabase(), info.getSchema(), info.getTable(),
                info.getKeyName(), info.getKeyUnquotedName(), info.getName(), info.getPosition(),
                info.getJoinedDatabase(), info.getJoinedSchema(), info.getJoinedTable(),
                info.getJoinedColumn(), info.getActions(), info.getDeferrability(),
                isKeyNameGenerated(info.getKeyUnquotedName()));
    }
}
