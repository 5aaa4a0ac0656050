/*
 * Turns Db2 catalog metadata into model entities. A startup pass creates the server and its schema
 * list, a schema refresh repopulates one schema with its tables, views, synonyms, sequences and
 * routines, and an entity refresh repopulates one table-like object with columns, keys, indexes,
 * triggers and related details. Each piece of metadata arrives as a vavr Try. On success one
 * entity is constructed per info item and given its owner; on failure an error property for that
 * category is recorded on the owner, so one failed query does not stop the other categories from
 * loading.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.Db2ExternalTable;
import com.quabevel.pro.db2.model.entities.Db2Mqt;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.Db2Sequence;
import com.quabevel.pro.db2.model.entities.Db2Server;
import com.quabevel.pro.db2.model.entities.Db2SystemTable;
import com.quabevel.pro.db2.model.entities.Db2SystemView;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.Db2TableSynonym;
import com.quabevel.pro.db2.model.entities.Db2Trigger;
import com.quabevel.pro.db2.model.entities.Db2UniqueConstraint;
import com.quabevel.pro.db2.model.entities.Db2View;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.Db2TableInfo;
import com.quabevel.pro.db2.model.info.Db2TriggerInfo;
import com.quabevel.pro.db2.model.info.Db2UniqueKeyInfo;
import com.quabevel.pro.db2.model.info.metadata.Db2EntityWithColumnsMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2ExternalTableMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SchemaMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2SourceMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2StartupMetadata;
import com.quabevel.pro.db2.model.info.metadata.Db2TableMetadata;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Db2ModelBuilder extends BaseModelBuilder {

    private static final Logger log = LoggerFactory.getLogger(Db2ModelBuilder.class);

    /**
     * Used as both the property name and the source of the reading-failure property name when an
     * entity's source text cannot be read.
     */
    public static final String ENTITY_SOURCE_NAME = "Entity Source";

    /**
     * Only the server and its schema headers are built here; each schema's contents are filled
     * later by refreshSchema.
     */
    public Db2Server buildStartUpModel(Db2StartupMetadata startupMetadata) {
        var server = new Db2Server(startupMetadata.getServer().getVersion());

        buildSchemas(startupMetadata.getSchemas(), server);

        return server;
    }

    public void refreshSchema(Db2SchemaMetadata metadata, DbObjectUpdateNotifier notifier) {
        var schema = metadata.getSchema();

        // Clear existing schema children before reloading
        schema.clear();

        // A schema missing from the database is announced to listeners before it is deleted from
        // the model, and nothing further is filled.
        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return;
        }

        // One Try holds tables of every type keyed by TableType, so a single failed query records
        // an error for all six categories below. A type absent from the map yields an empty list
        // rather than an error. When the result is null, no table-like category is filled and no
        // error is recorded.
        var databaseTables = metadata.getTablesByType();
        if (databaseTables != null) {
            fillTables(schema, databaseTables.map(m -> m.getOrDefault(TableType.TABLE, List.of())));
            fillViews(schema, databaseTables.map(m -> m.getOrDefault(TableType.VIEW, List.of())));
            fillMqts(schema, databaseTables.map(m -> m.getOrDefault(TableType.MATERIALIZED_QUERY_TABLE, List.of())));
            fillExternalTables(schema,  databaseTables.map(m -> m.getOrDefault(TableType.EXTERNAL_TABLE, List.of())));
            fillSystemTables(schema,  databaseTables.map(m -> m.getOrDefault(TableType.SYSTEM_TABLE, List.of())));
            fillSystemViews(schema, databaseTables.map(m -> m.getOrDefault(TableType.SYSTEM_VIEW, List.of())));
        }

        // Synonyms, sequences and routines come from their own Try results, so they still load
        // when the table query fails.
        fillSynonyms(metadata);
        fillSequences(metadata);
        Db2RoutineBuilder.fillStoredProcedures(metadata);
        Db2RoutineBuilder.fillScalarFunctions(metadata);
        Db2RoutineBuilder.fillAggregateFunctions(metadata);
        Db2RoutineBuilder.fillTableFunctions(metadata);

        // Set only after every category has been filled or has recorded its error.
        schema.setLoaded(true);
    }

    /**
     * Each constructed table is not kept here; it receives the schema in its constructor. Only
     * plain tables copy tablespace and compression settings from the info; the other table kinds
     * below use the header alone.
     */
    private static void fillTables(Db2Schema schema, Try<List<Db2TableInfo>> tryTables) {
        tryTables.onSuccess(tables -> tables.forEach(tableInfo -> {
                    var table = new Db2Table(tableInfo.getHeader(), schema);
                    table.setTablespaceData(tableInfo.getTablespaceData());
                    table.setTablespaceIndex(tableInfo.getTablespaceIndex());
                    table.setTablespaceLong(tableInfo.getTablespaceLong());
                    table.setTableCompression(tableInfo.getTableCompression());
                    table.setRowCompression(tableInfo.getRowCompression());
                }))
                .onFailure(addListErrorProperty(schema, EntityCategory.TABLES));
    }

    private static void fillViews(Db2Schema schema, Try<List<Db2TableInfo>> tryViews) {
        tryViews.onSuccess(views -> views.forEach(info -> new Db2View(info.getHeader(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.VIEWS));
    }

    private static void fillMqts(Db2Schema schema, Try<List<Db2TableInfo>> tryMqts) {
        tryMqts.onSuccess(mqts -> mqts.forEach(info -> new Db2Mqt(info.getHeader(), schema)))
                .onFailure(addListErrorProperty(schema, Db2EntityCategories.MATERIALIZED_QUERY_TABLES));
    }

    private static void fillExternalTables(Db2Schema schema, Try<List<Db2TableInfo>> tryTables) {
        tryTables.onSuccess(tables -> tables.forEach(tableInfo -> new Db2ExternalTable(tableInfo.getHeader(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.EXTERNAL_TABLES));
    }

    private static void fillSystemTables(Db2Schema schema,
            Try<List<Db2TableInfo>> tryTables) {
        tryTables.onSuccess(tables -> tables.forEach(tableInfo -> new Db2SystemTable(tableInfo.getHeader(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.SYSTEM_TABLES));
    }

    private static void fillSystemViews(Db2Schema schema, Try<List<Db2TableInfo>> tryViews) {
        tryViews.onSuccess(tables -> tables.forEach(tableInfo -> new Db2SystemView(tableInfo.getHeader(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.SYSTEM_VIEWS));
    }

    /**
     * Each synonym carries the base object name and the schema it refers to, which can differ from
     * the schema that owns the synonym.
     */
    private static void fillSynonyms(Db2SchemaMetadata metadata) {
        metadata.getSynonyms().onSuccess(synonyms -> synonyms.forEach(
                        synonymInfo -> new Db2TableSynonym(synonymInfo.getHeader(), synonymInfo.getBaseObjectName(), synonymInfo.getRefSchema(), metadata.getSchema())))
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.SYNONYMS));
    }

    /**
     * Order matters: columns are created first because the primary key, referenced-by and
     * partition builders look up the existing columns by name. Table-only details such as
     * organization, distribution and partitions run only for Db2TableMetadata.
     */
    public void refreshEntityWithColumns(Db2EntityWithColumnsMetadata metadata, DbObjectUpdateNotifier notifier, RefreshMode mode) {
        var entity = metadata.getEntity();
        entity.clear();

        if (!metadata.isEntityFound()) {
            // The second argument is true only for a direct refresh; a missing entity is then
            // deleted and nothing else is filled.
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }

        fillColumns(entity, metadata);
        fillUniqueColumnConstraints(entity, metadata.getUniqueKeys());
        Db2ForeignKeyBuilder.fillForeignKeys(entity, metadata.getForeignKeyColumnsByFkName());
        Db2ReferencedByBuilder.fillReferencedBy(entity, metadata.getReferencedKeyColumnsByFkName());
        Db2PrimaryKeyBuilder.fillPrimaryKeys(entity, metadata.getPrimaryKeyColumns());
        Db2IndexBuilder.fillIndexes(entity, metadata.getIndexColumnsByIndexName());
        Db2CheckConstraintBuilder.fillCheckConstraints(entity, metadata.getCheckConstrainsByName());
        fillTriggers(entity, metadata.getTriggers());
        fillExternalTable(metadata);
        fillSource(metadata);

        if (metadata instanceof Db2TableMetadata) {
            var tableMetadata = (Db2TableMetadata)metadata;
            Db2DistributionBuilder.fillOrganizedBy(tableMetadata);
            Db2DistributionBuilder.fillDistributeBy(tableMetadata);
            Db2PartitionBuilder.fillPartitions(tableMetadata);
        }

        entity.setLoaded(true);
    }

    /**
     * Only external-table metadata carries options; for any other metadata this method does
     * nothing.
     */
    private static void fillExternalTable(Db2EntityWithColumnsMetadata metadata) {
        if (metadata instanceof Db2ExternalTableMetadata) {
            var tableMetadata = (Db2ExternalTableMetadata) metadata;

            tableMetadata.getExternalTableOptions()
                    .onSuccess(options -> tableMetadata.getEntity().setOptions(options))
                    .onFailure(addErrorProperty(tableMetadata.getEntity(), "Options", getReadingFailurePropertyName("Options")));
        }
    }

    private static void fillSource(Db2EntityWithColumnsMetadata metadata) {
        if (metadata instanceof Db2SourceMetadata) {
            var sourceMetadata = (Db2SourceMetadata) metadata;

            // Surrounding whitespace is trimmed before the source text is stored.
            sourceMetadata.getSource()
                    .onSuccess(source -> sourceMetadata.getEntity().setSource(source.trim()))
                    .onFailure(addErrorProperty(sourceMetadata.getEntity(), ENTITY_SOURCE_NAME, getReadingFailurePropertyName(ENTITY_SOURCE_NAME)));
        }
    }

    private static void fillTriggers(Db2EntityWithColumns entity, Try<List<Db2TriggerInfo>> tryTriggers) {
        tryTriggers.onSuccess(triggerInfos -> triggerInfos.forEach(
                        info -> new Db2Trigger(info.getHeader(), info.getTriggerTime(), info.getTriggerEvent(), info.isValid(), info.getDefinition(), entity)))
                .onFailure(addListErrorProperty(entity, EntityCategory.TRIGGERS));
    }

    private static void fillColumns( Db2EntityWithColumns entity,
            Db2EntityWithColumnsMetadata metadata) {
        // Hidden columns are skipped, so they are not found by the later key and partition lookups
        // by name.
        metadata.getColumns().onSuccess(columnInfos -> columnInfos.stream()
                        .filter(Predicate.not(Db2TableColumnInfo::isHidden))
                        .forEach(columnInfo -> Db2ColumnFactory.createColumn(columnInfo.getHeader(),
                        		columnInfo.getPosition(), columnInfo.getDataType(), columnInfo.isNullable(), columnInfo.getDefaultValue(), entity)))
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }

    private static void fillUniqueColumnConstraints( Db2EntityWithColumns entity,
            Try<List<Db2UniqueKeyInfo>> tryColumnConstraints) {
        tryColumnConstraints.onSuccess(list -> {
            // Rows arrive one per constraint column and are grouped by constraint name, each group
            // sorted by column position. For example, rows (UQ1, B, position 2) and (UQ1, A,
            // position 1) become UQ1 with columns [A, B]. The order in which different constraints
            // are created follows the grouping map, not the input.
            var uniqueConstraints = list.stream().collect(Collectors.groupingBy(keyInfo -> keyInfo.getConstraintHeader().getDbObjectName(),
                    Collectors.collectingAndThen(Collectors.toList(),
                            l -> {
                                l.sort(Comparator.comparing(Db2UniqueKeyInfo::getPosition));

                                return l;
                            })));

            uniqueConstraints.forEach((constraintName, value) -> {
                var constraintColumnNames = value.stream().map(col -> col.getColumnName().getName()).toList();
                // After sorting, every row in a group shares the constraint header, so the first
                // row supplies it.
                var firstConstraint = value.get(0);

                new Db2UniqueConstraint(firstConstraint.getConstraintHeader(), new Db2ColumnSet(constraintColumnNames, entity));
            });
        }).onFailure(addListErrorProperty(entity, EntityCategory.UNIQUE_KEYS));
    }

    private static void fillSequences(Db2SchemaMetadata metadata) {
        metadata.getSequences()
                .onSuccess(sequences -> sequences.forEach(info -> new Db2Sequence(info.getHeader(), info.getInterval(), info.getNextValue(),
                        metadata.getSchema(), info.getDataType(), info.getStartValue(), info.getMaxValue(), info.getMinValue(), info.isCycled())))
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.SEQUENCES));
    }

    /**
     * A failed schema query records a list error on the server, and the server is still returned
     * with no schemas.
     */
    private static void buildSchemas(Try<List<BaseSchemaInfo>> trySchemas, Db2Server server) {
        trySchemas.onSuccess(
                        schemas -> schemas.forEach(info -> new Db2Schema(info.getHeader(), server, false)))
                .onFailure(addListErrorProperty(server, EntityCategory.SCHEMAS));
    }
}
