/*
 * Builds and refreshes the Trino model tree from metadata fetched elsewhere: a server with
 * catalogs at startup, then schemas, tables, views, columns and functions on demand. Each result
 * arrives as a vavr Try, so a failed fetch never throws here; instead an error property is
 * attached to the parent entity under the category that could not be read. Refresh methods clear
 * the target entity first, then either delete it when the metadata says it no longer exists or
 * rebuild its children and mark it loaded. refreshCatalog calls refreshSchema for the selected
 * schema, so one catalog refresh can also fill that schema's tables and views.
 */
package platform.trino.model.entity.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import platform.trino.TrinoEntityCategories;
import platform.trino.model.TrinoSchemaUtils;
import platform.trino.model.entity.TrinoAggregateFunction;
import platform.trino.model.entity.TrinoArgument;
import platform.trino.model.entity.TrinoCatalog;
import platform.trino.model.entity.TrinoColumn;
import platform.trino.model.entity.TrinoMaterializedView;
import platform.trino.model.entity.TrinoScalarFunction;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.entity.TrinoServer;
import platform.trino.model.entity.TrinoSystemSchema;
import platform.trino.model.entity.TrinoSystemTable;
import platform.trino.model.entity.TrinoSystemView;
import platform.trino.model.entity.TrinoTable;
import platform.trino.model.entity.TrinoView;
import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.info.function.TrinoFunctionInfo;
import platform.trino.model.info.metadata.TrinoCatalogMetadata;
import platform.trino.model.info.metadata.TrinoEntityWithColumnsMetadata;
import platform.trino.model.info.metadata.TrinoSchemaMetadata;
import platform.trino.model.info.metadata.TrinoStartupMetadata;
import platform.trino.model.info.table.TrinoTableInfo;
import platform.trino.model.info.table.TrinoTableType;

public class TrinoModelBuilder extends BaseModelBuilder {

    /**
     * Startup builds only catalogs and function counts; no schemas, tables or function entities
     * are created here.
     */
    public TrinoServer buildStartUpModel(final TrinoStartupMetadata trinoStartupMetadata) {
        final TrinoServer server = new TrinoServer(trinoStartupMetadata.getServer().getVersion());

        buildCatalogs(trinoStartupMetadata.getCatalogs(), server);
        buildScalarFunctionsCount(trinoStartupMetadata.getScalarFunctionCount(), server);
        buildAggregateFunctionsCount(trinoStartupMetadata.getAggregateFunctionCount(), server);

        return server;
    }

    private void buildCatalogs(final Try<List<BaseDatabaseInfo>> tryCatalogs, final TrinoServer server) {
        tryCatalogs
                .onSuccess(catalogs -> {
                    // The constructed catalog is not stored in this method; the server is passed
                    // to its constructor as parent.
                    for (BaseDatabaseInfo schemaInfo : catalogs) {
                        new TrinoCatalog(schemaInfo.getHeader(), server);
                    }
                })
                .onFailure(addListErrorProperty(server, TrinoEntityCategories.CATALOGS));
    }

    /**
     * A successful count is forced onto the server's children, so the category shows a number
     * without any function entities being built.
     */
    private static void buildScalarFunctionsCount(Try<Integer> scalarFunctionCount, TrinoServer server) {
        scalarFunctionCount
                .onSuccess(count -> addScalarFunctionCount(count, server))
                .onFailure(addListErrorProperty(server, EntityCategory.SCALAR_FUNCTIONS));
    }

    private static void buildAggregateFunctionsCount(Try<Integer> aggregateFunctionCount, TrinoServer server) {
        aggregateFunctionCount
                .onSuccess(count -> addAggregateFunctionCount(count, server))
                .onFailure(addListErrorProperty(server, EntityCategory.AGGREGATE_FUNCTIONS));
    }

    public void refreshCatalog(final TrinoCatalogMetadata metadata, final DbObjectUpdateNotifier notifier) {
        final TrinoCatalog catalog = metadata.getCatalog();
        // Clearing comes before the existence check, so even a catalog about to be deleted loses
        // its old children first.
        catalog.clear();
        if (!metadata.isCatalogFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(catalog);
            catalog.delete();
            // A deleted catalog returns early and is never marked loaded.
            return;
        }
        metadata.getSchemas()
                .onSuccess(schemas -> schemas.forEach(info -> {
                    // System schemas get their own subclass, which later makes refreshSchema build
                    // system tables and views instead of regular ones.
                    final TrinoSchema schema = TrinoSchemaUtils.isTrinoSystemSchema(info.getDbObjectName())
                            ? new TrinoSystemSchema(info.getHeader(), catalog)
                            : new TrinoSchema(info.getHeader(), catalog);
                    // Only the schema matching the selected name is refreshed in depth; the others
                    // are created empty.
                    if (schema.getDbObjectName().equals(metadata.getSelectedSchema())) {
                        metadata.getSelectedSchemaMetadata()
                                .onSuccess(schemaMetadata -> {
                                    // The freshly built schema object is bound into its metadata
                                    // before refreshSchema, which reads the schema back from that
                                    // metadata.
                                    schemaMetadata.setSchema(schema);
                                    refreshSchema(schemaMetadata, notifier);
                                })
                                .onFailure(addErrorProperty(schema, getReadingFailurePropertyName(getCategoryContentText(EntityCategory.SCHEMAS))));
                    }
                }))
                .onFailure(addListErrorProperty(catalog, EntityCategory.SCHEMAS));
        // Reached even when the schema list failed, so the catalog is marked loaded with only an
        // error property for its schemas.
        catalog.setLoaded(true);
    }

    public TrinoSchema refreshSchema(final TrinoSchemaMetadata metadata, final DbObjectUpdateNotifier notifier) {
        final TrinoSchema schema = metadata.getSchema();
        schema.clear();
        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            // The deleted schema is still returned, so callers get an object even when nothing was
            // rebuilt.
            return schema;
        }
        // A single Try feeds every builder below; map keeps a failure as a failure, so each
        // builder attaches its own error for the same cause.
        final Try<Map<TrinoTableType, List<TrinoTableInfo>>> tryTables = metadata.getTablesByType();
        if (schema.isSystemSchema()) {
            // A table type absent from the map yields an empty list, which creates nothing and
            // adds no error; system schemas skip materialized views entirely.
            buildSystemTables(schema, tryTables.map(t -> t.getOrDefault(TrinoTableType.TABLE, List.of())));
            buildSystemViews(schema, tryTables.map(t -> t.getOrDefault(TrinoTableType.VIEW, List.of())));
        } else {
            buildTables(schema, tryTables.map(t -> t.getOrDefault(TrinoTableType.TABLE, List.of())));
            buildViews(schema, tryTables.map(t -> t.getOrDefault(TrinoTableType.VIEW, List.of())));
            buildMaterializedViews(schema, tryTables.map(t -> t.getOrDefault(TrinoTableType.MATERIALIZED_VIEW, List.of())));
        }

        schema.setLoaded(true);
        return schema;
    }

    public void refreshScalarFunctions(final TrinoServer server, final Try<List<TrinoFunctionInfo>> scalarFunctions) {
        // Only the scalar function category is cleared, leaving catalogs and aggregate functions
        // in place.
        server.clear(EntityCategory.SCALAR_FUNCTIONS);
        scalarFunctions
                .onSuccess(infos -> infos.forEach(function -> {
                    var scalarFunction = new TrinoScalarFunction(function.header(), function.deterministic(), server);
                    // Arguments are created before the result type, both with the new function as
                    // parent.
                    fillFunctionInputArguments(scalarFunction, function.inputArguments());
                    fillFunctionResultType(scalarFunction, function.returnType());
                }))
                .onFailure(addListErrorProperty(server, EntityCategory.SCALAR_FUNCTIONS));
    }

    public void refreshAggregateFunctions(final TrinoServer server, final Try<List<TrinoFunctionInfo>> aggregateFunctions) {
        // Mirrors refreshScalarFunctions but clears and fills only the aggregate category.
        server.clear(EntityCategory.AGGREGATE_FUNCTIONS);
        aggregateFunctions
                .onSuccess(infos -> infos.forEach(function -> {
                    var scalarFunction = new TrinoAggregateFunction(function.header(), function.deterministic(), server);
                    fillFunctionInputArguments(scalarFunction, function.inputArguments());
                    fillFunctionResultType(scalarFunction, function.returnType());
                }))
                .onFailure(addListErrorProperty(server, EntityCategory.AGGREGATE_FUNCTIONS));
    }

    public void refreshEntityWithColumns(final TrinoEntityWithColumnsMetadata metadata,
                                         final DbObjectUpdateNotifier notifier,
                                         final RefreshMode mode) {
        final TrinoEntityWithColumns entity = metadata.getEntity();
        // Columns are cleared before the existence check, as in the other refresh methods.
        entity.clear();
        if (!metadata.isEntityFound()) {
            // The boolean tells the notifier whether this was a direct refresh; any other mode
            // passes false.
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }
        // A failed column fetch still leaves the entity marked loaded, carrying an error property
        // instead of columns.
        buildColumns(entity, metadata);
        entity.setLoaded(true);
        // The update event is sent only after loading is flagged, and only for entities that still
        // exist; the deleted path sends a delete event instead.
        notifier.sendDbObjectsUpdatedEvent(entity, null, mode == RefreshMode.DIRECT_REFRESH);
    }

    private static void buildTables(final TrinoSchema schema, final Try<List<TrinoTableInfo>> tryTables) {
        // Regular tables, views and materialized views each report failures under their own
        // category, so the same fetch error appears once per category.
        tryTables.onSuccess(tables -> tables.forEach(t -> new TrinoTable(t.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.TABLES));
    }

    private static void buildSystemTables(final TrinoSchema schema, final Try<List<TrinoTableInfo>> tryTables) {
        tryTables.onSuccess(tables -> tables.forEach(t -> new TrinoSystemTable(t.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.SYSTEM_TABLES));
    }

    private static void buildViews(final TrinoSchema schema, final Try<List<TrinoTableInfo>> tryViews) {
        tryViews.onSuccess(views -> views.forEach(v -> new TrinoView(v.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.VIEWS));
    }

    private static void buildSystemViews(final TrinoSchema schema, final Try<List<TrinoTableInfo>> tryViews) {
        tryViews.onSuccess(views -> views.forEach(v -> new TrinoSystemView(v.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.SYSTEM_VIEWS));
    }

    private static void buildMaterializedViews(final TrinoSchema schema, final Try<List<TrinoTableInfo>> tryViews) {
        tryViews.onSuccess(views -> views.forEach(v -> new TrinoMaterializedView(v.header(), schema)))
                .onFailure(addListErrorProperty(schema, EntityCategory.MATERIALIZED_VIEWS));
    }

    private static void buildColumns(final TrinoEntityWithColumns entity, final TrinoEntityWithColumnsMetadata metadata) {
        // Position, type, nullability and default value come straight from each column info; the
        // entity passed in is the parent of every column.
        metadata.getColumns()
                .onSuccess(infos -> infos.forEach(columnInfo -> new TrinoColumn(columnInfo.getHeader(),
                        columnInfo.getPosition(), columnInfo.getDataType(), columnInfo.isNullable(),
                        columnInfo.getDefaultValue(), entity)))
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }

    private static void addScalarFunctionCount(int scalarFunctionCount, TrinoServer parent) {
        // forceCount sets the category count directly, independent of how many children are
        // actually present.
        parent.getChildren().forceCount(EntityCategory.SCALAR_FUNCTIONS, scalarFunctionCount);
    }

    private static void addAggregateFunctionCount(int aggregateFunctionCount, TrinoServer parent) {
        parent.getChildren().forceCount(EntityCategory.AGGREGATE_FUNCTIONS, aggregateFunctionCount);
    }

    /**
     * Arguments have no real names, so each is named by its 1-based position: a function taking
     * two types gets "$1" at position 1 and "$2" at position 2; an empty list creates no
     * arguments.
     */
    private static void fillFunctionInputArguments(ModelEntity entity, List<BaseDataType> baseDataTypes) {
        for (int i = 0; i < baseDataTypes.size(); i++) {
            new TrinoArgument(new EntityHeader(new DbObjectName(String.format("$%d", i + 1))),
                    i + 1,
                    baseDataTypes.get(i),
                    entity);
        }
    }

    private static void fillFunctionResultType(AbstractModelEntity function, BaseDataType returnType) {
        // The result carries both the raw return type and its default formatted text, with the
        // function as parent.
        new BaseScalarFunctionResult(returnType, DataTypeUtils.defaultFormatDataType(returnType), function);
    }
}
