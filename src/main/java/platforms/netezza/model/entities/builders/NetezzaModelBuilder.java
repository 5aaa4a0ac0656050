/*
 * Turns fetched catalog metadata, where each part comes wrapped in a vavr Try, into a tree of
 * Netezza model entities: the server with its databases, users and groups; database schemas;
 * everything inside a schema; and the columns, constraints and keys of one table-like entity. Each
 * refresh method clears its target first. If the object is no longer found, it sends a deletion
 * event, deletes the object and stops. Otherwise it runs a fixed order of fill steps and finally
 * marks the target loaded. Every fill step creates child entities by passing the parent into their
 * constructors and discards the returned object. When a Try fails, the failure is recorded as an
 * error property on the parent through base-class helpers instead of being thrown, so one failed
 * category does not stop the others.
 */
package platforms.netezza.model.entities.builders;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseDistributeOn;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseOrganizeOn;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import io.vavr.control.Try;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.Messages;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.entities.NetezzaExternalTable;
import platforms.netezza.model.entities.NetezzaGroup;
import platforms.netezza.model.entities.NetezzaLibrary;
import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.NetezzaSequence;
import platforms.netezza.model.entities.NetezzaServer;
import platforms.netezza.model.entities.NetezzaSynonym;
import platforms.netezza.model.entities.NetezzaSystemTable;
import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.NetezzaUniqueConstraint;
import platforms.netezza.model.entities.NetezzaUser;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;
import platforms.netezza.model.entities.columns.NetezzaColumn;
import platforms.netezza.model.entities.columns.NetezzaColumnSet;
import platforms.netezza.model.entities.routine.NetezzaAggregateFunction;
import platforms.netezza.model.entities.routine.NetezzaArgument;
import platforms.netezza.model.entities.routine.NetezzaFunctionResultColumn;
import platforms.netezza.model.entities.routine.NetezzaNonAggregateFunctionProperties;
import platforms.netezza.model.entities.routine.NetezzaScalarFunction;
import platforms.netezza.model.entities.routine.NetezzaStoredProcedure;
import platforms.netezza.model.entities.routine.NetezzaTableFunction;
import platforms.netezza.model.entities.routine.NetezzaTableFunctionProperties;
import platforms.netezza.model.entities.views.NetezzaMaterializedView;
import platforms.netezza.model.entities.views.NetezzaSystemView;
import platforms.netezza.model.entities.views.NetezzaView;
import platforms.netezza.model.info.NetezzaColumnConstraintInfo;
import platforms.netezza.model.info.NetezzaEntityWithColumnsInfo;
import platforms.netezza.model.info.NetezzaLibraryInfo;
import platforms.netezza.model.info.NetezzaMaterializedViewInfo;
import platforms.netezza.model.info.NetezzaSequenceInfo;
import platforms.netezza.model.info.NetezzaSynonymInfo;
import platforms.netezza.model.info.NetezzaViewInfo;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;
import platforms.netezza.model.info.metadata.NetezzaDatabaseMetadata;
import platforms.netezza.model.info.metadata.NetezzaEntityWithColumnsMetadata;
import platforms.netezza.model.info.metadata.NetezzaExternalTableMetadata;
import platforms.netezza.model.info.metadata.NetezzaMaterializedViewMetadata;
import platforms.netezza.model.info.metadata.NetezzaSchemaMetadata;
import platforms.netezza.model.info.metadata.NetezzaSecurityMetadata;
import platforms.netezza.model.info.metadata.NetezzaStartupMetadata;
import platforms.netezza.model.info.metadata.NetezzaTableMetadata;
import platforms.netezza.model.info.routine.NetezzaAggregateFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaResultColumnInfo;
import platforms.netezza.model.info.routine.NetezzaScalarFunctionInfo;
import platforms.netezza.model.info.routine.NetezzaStoredProcedureInfo;
import platforms.netezza.model.info.routine.NetezzaTableFunctionInfo;
import platforms.netezza.model.info.security.NetezzaGroupInfo;
import platforms.netezza.model.info.security.NetezzaUserInfo;
import platforms.netezza.model.info.zonemap.NetezzaZoneMap;
import platforms.netezza.model.info.zonemap.NetezzaZoneMapsMetadata;

/**
 * Mixes static and instance methods. refreshSchema and every fill helper are static and touch only
 * the metadata and entities passed to them, so refreshDatabase can call refreshSchema directly.
 */
public class NetezzaModelBuilder extends BaseModelBuilder {
    @SuppressWarnings("unused")
    private static final Logger log = LoggerFactory.getLogger(NetezzaModelBuilder.class);

    /**
     * Operation labels passed with entity errors: argument parsing failures in
     * fillRoutineArguments, and a missing base table when materialized views are built.
     */
    public static final String OPERATION_ARGUMENT_PARSING = "Argument parsing";
    public static final String OPERATION_ENTITY_CREATION = "Entity creation";

    /**
     * Rebuilds one schema's contents from its metadata. Tables must be filled before materialized
     * views, because fillMaterializedViews finds each base table by name among this schema's
     * children. If the schema no longer exists, it is never marked loaded.
     */
    public static void refreshSchema(NetezzaSchemaMetadata metadata, DbObjectUpdateNotifier notifier) {
        var schema = metadata.getSchema();
        // Clears old children first, so a repeated refresh does not keep stale or duplicate
        // entities.
        schema.clear();
        if (!metadata.isSchemaFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(schema);
            schema.delete();
            return;
        }

        // Each map call turns the single Try of the type-to-list map into a Try for one table
        // type. A type missing from the map becomes a successful empty list, so that step creates
        // nothing. A failed fetch makes every derived Try fail, and each fill step then decides
        // whether to report it.
        var tablesByType = metadata.getTablesByType();
        fillTables(schema, tablesByType.map(m -> m.getOrDefault(TableType.TABLE, List.of())));
        fillRowSecureTables(schema, tablesByType.map(m -> m.getOrDefault(TableType.SECURE_TABLE, List.of())));
        fillViews(schema, tablesByType.map(m -> m.getOrDefault(TableType.VIEW, List.of())));
        fillExternalTables(schema, tablesByType.map(m -> m.getOrDefault(TableType.EXTERNAL_TABLE, List.of())));
        fillSystemTables(schema, tablesByType.map(m -> m.getOrDefault(TableType.SYSTEM_TABLE, List.of())));
        fillSystemViews(schema, tablesByType.map(m -> m.getOrDefault(TableType.SYSTEM_VIEW, List.of())));

        // Must stay after fillTables; otherwise every materialized view would get a null base
        // table and a non-refreshable error.
        fillMaterializedViews(schema, metadata.getMaterializedViews());

        // The routine, synonym, sequence and library steps take the whole metadata and read the
        // target schema from it, which refreshDatabase sets beforehand.
        fillStoredProcedures(metadata);
        fillScalarFunctions(metadata);
        fillTableFunctions(metadata);
        fillSynonyms(metadata);
        fillAggregateFunctions(metadata);
        fillSequences(metadata);
        fillLibraries(metadata);

        // Reached even when some categories failed. Those failures stay on the schema as error
        // properties rather than blocking the loaded state.
        schema.setLoaded(true);
    }

    /**
     * Builds the top of the model: a server from its version and configuration variables, with
     * databases, user groups and users attached to it. Groups and users are read only when
     * security metadata is present. When it is null, no security entities and no security errors
     * are added. Each category reports its own failure, so a failed user list still leaves groups
     * in place.
     */
    public NetezzaServer buildStartUpModel(NetezzaStartupMetadata startupMetadata) {
        var server = new NetezzaServer(
                startupMetadata.getServer().getVersion(),
                startupMetadata.getServer().getConfigVariables());

        startupMetadata.getDatabases().onSuccess(infos -> infos.forEach(
                        dbInfo -> new NetezzaDatabase(
                                dbInfo.getHeader(),
                                dbInfo.getDefaultSchemaId(),
                                dbInfo.getDefaultSchema(),
                                server)))
                .onFailure(addListErrorProperty(server, EntityCategory.DATABASES));

        NetezzaSecurityMetadata securityMetadata = startupMetadata.getSecurityMetadata();
        if (securityMetadata != null) {
            securityMetadata.getGroups().onSuccess(infos -> infos.forEach(
                            info -> new NetezzaGroup(info, server)))
                    .onFailure(addListErrorProperty(server, EntityCategory.USER_GROUPS));

            securityMetadata.getUsers().onSuccess(infos -> infos.forEach(
                            info -> new NetezzaUser(info, server)))
                    .onFailure(addListErrorProperty(server, EntityCategory.USERS));
        }
        return server;
    }

    /**
     * Rebuilds a database's schema list. Every schema gets an empty shell, but only the one whose
     * name equals the selected schema is filled through refreshSchema. For example, with ADMIN
     * selected, only the ADMIN schema gets tables and routines. The database is marked loaded even
     * if the schema list itself failed; that failure is kept as a list error property.
     */
    public void refreshDatabase(NetezzaDatabaseMetadata metadata, DbObjectUpdateNotifier notifier) {
        NetezzaDatabase database = metadata.getDatabase();
        database.clear();
        if (!metadata.isDatabaseFound()) {
            notifier.sendDbObjectsDeletedEventWithRefresh(database);
            database.delete();
            return;
        }

        metadata.getSchemas().onSuccess(infos -> {
                    for (var schemaInfo : infos) {
                        var schema = new NetezzaSchema(schemaInfo.getHeaderWithId(), database);
                        // Compares DbObjectName values with equals. If no schema matches, no
                        // schema contents are loaded.
                        if (schema.getDbObjectName().equals(metadata.getSelectedSchema())) {
                            metadata.getSelectedSchemaMetadata()
                                    .onSuccess(schemaMetadata -> {
                                        // A successful but null result means there is nothing to
                                        // load for the selected schema, so it stays an empty
                                        // shell.
                                        if (schemaMetadata != null) {
                                            // Binds the metadata to the newly created schema
                                            // object before refreshing. refreshSchema reads,
                                            // clears and fills whatever metadata.getSchema()
                                            // returns.
                                            schemaMetadata.setSchema(schema);
                                            refreshSchema(schemaMetadata, notifier);
                                        }
                                    })
                                    .onFailure(addErrorProperty(schema, getReadingFailurePropertyName(getCategoryContentText(EntityCategory.SCHEMAS))));
                        }
                    }
                })
                .onFailure(addListErrorProperty(database, EntityCategory.SCHEMAS));

        database.setLoaded(true);
    }

    /**
     * Replaces a table's zone maps. A null or empty result becomes List.of(), so the table never
     * holds null. The table is not cleared or marked loaded here.
     */
    public void refreshZoneMaps(NetezzaZoneMapsMetadata metadata) {
        NetezzaTable table = metadata.getTable();
        List<NetezzaZoneMap> zoneMaps = metadata.getZoneMaps();
        table.setZoneMaps(zoneMaps != null && !zoneMaps.isEmpty() ? zoneMaps : List.of());
    }

    /**
     * Rebuilds one table-like entity. On deletion, the boolean passed with the event is true only
     * for DIRECT_REFRESH. Columns are created first, then unique constraints and keys, then the
     * steps for specific kinds. Those last three do nothing unless the metadata is the matching
     * subclass, so for a view, say, only the shared steps run.
     */
    public void refreshEntityWithColumns(NetezzaEntityWithColumnsMetadata metadata, DbObjectUpdateNotifier notifier, RefreshMode mode) {
        NetezzaEntityWithColumns entity = metadata.getEntity();
        entity.clear();
        if (!metadata.isEntityFound()) {
            notifier.sendDbObjectsDeletedEvent(entity, mode == RefreshMode.DIRECT_REFRESH);
            entity.delete();
            return;
        }

        // Columns come first; the constraint and key steps below build column sets against this
        // same entity.
        fillColumns(metadata);
        fillUniqueColumnConstraints(entity, metadata.getColumnConstraints());
        NetezzaForeignKeyBuilder.fillForeignKeys(entity, metadata.getForeignKeyColumnsByFkName());
        NetezzaPrimaryKeyBuilder.fillPrimaryKeys(entity, metadata.getPrimaryKeyColumns());
        NetezzaReferencedByBuilder.fillReferencedBy(entity, metadata.getReferencedByColumnsByFkName());

        // At most one of these three acts, chosen by the runtime class of the metadata.
        fillTable(metadata);
        fillExternalTable(metadata);
        fillMaterializedView(metadata);

        entity.setLoaded(true);
    }

    /**
     * Replaces only the USERS category of the server and leaves databases and groups untouched.
     * After a failure that category stays empty and carries a list error.
     */
    public void fillUsers(NetezzaServer server, Try<List<NetezzaUserInfo>> users) {
        server.clear(EntityCategory.USERS);
        users.onSuccess(
                        infos -> infos.forEach(info -> new NetezzaUser(info, server)))
                .onFailure(addListErrorProperty(server, EntityCategory.USERS));
    }

    /**
     * Same as fillUsers, but for the USER_GROUPS category.
     */
    public void fillGroups(NetezzaServer server, Try<List<NetezzaGroupInfo>> groups) {
        server.clear(EntityCategory.USER_GROUPS);
        groups.onSuccess(
                        infos -> infos.forEach(info -> new NetezzaGroup(info, server)))
                .onFailure(addListErrorProperty(server, EntityCategory.USER_GROUPS));
    }

    /**
     * One library entity per info, all attached to the schema currently bound to the metadata.
     */
    private static void fillLibraries(NetezzaSchemaMetadata metadata) {
        metadata.getLibraries().onSuccess(infos -> {
                    for (NetezzaLibraryInfo lib : infos) {
                        new NetezzaLibrary(lib, metadata.getSchema());
                    }
                })
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.LIBRARIES));
    }

    /**
     * Reads the SCALAR_FUNCTIONS entry of the shared non-aggregate function map. Entries under
     * that key must be NetezzaScalarFunctionInfo, or the cast throws. fillTableFunctions reads the
     * same Try, so one failed fetch is reported under both categories. The four flags are copied
     * into a properties object before the function is built.
     */
    private static void fillScalarFunctions(NetezzaSchemaMetadata metadata) {
        metadata.getNonAggregateFunctions().onSuccess(
                        infos -> infos.getOrDefault(EntityCategory.SCALAR_FUNCTIONS, List.of())
                                .stream()
                                .map(NetezzaScalarFunctionInfo.class::cast)
                                .forEach(info -> {
                                    var function = new NetezzaScalarFunction(
                                            info.getHeaderWithId(),
                                            info.getExternalName(),
                                            NetezzaNonAggregateFunctionProperties.builder()
                                                    .builtIn(info.isBuiltIn())
                                                    .returnsNullOnNullInput(info.isReturnsNullOnNullInput())
                                                    .deterministic(info.isDeterministic())
                                                    .varArgs(info.isVarargs())
                                                    .build(),
                                            metadata.getSchema());
                                    // Arguments and result are attached after construction because
                                    // both take the new function as their parent.
                                    fillRoutineArguments(function, info.getArgumentTypes());
                                    fillFunctionResultType(function, info.getResultType());
                                }))
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.SCALAR_FUNCTIONS));
    }

    /**
     * Like fillScalarFunctions, but reads the TABLE_FUNCTIONS entry. Its entries must be
     * NetezzaTableFunctionInfo. The properties also carry the any-result-type flag, and the
     * function gets result columns instead of a single result type.
     */
    private static void fillTableFunctions(NetezzaSchemaMetadata metadata) {
        metadata.getNonAggregateFunctions().onSuccess(
                        infos -> infos.getOrDefault(EntityCategory.TABLE_FUNCTIONS, List.of())
                                .stream()
                                .map(NetezzaTableFunctionInfo.class::cast)
                                .forEach(info -> {
                                    var properties = NetezzaTableFunctionProperties
                                            .builder()
                                            .builtIn(info.isBuiltIn())
                                            .returnsNullOnNullInput(info.isReturnsNullOnNullInput())
                                            .deterministic(info.isDeterministic())
                                            .varArgs(info.isVarargs())
                                            .isAnyResultType(info.isAnyResultType())
                                            .build();
                                    var function = new NetezzaTableFunction(
                                            info.getHeaderWithId(),
                                            info.getExternalName(),
                                            properties,
                                            metadata.getSchema());
                                    fillRoutineArguments(function, info.getArgumentTypes());
                                    fillFunctionResultColumns(function, info.getResultColumns());
                                }))
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.TABLE_FUNCTIONS));
    }

    /**
     * Each synonym stores the referenced object's name together with its database and schema,
     * exactly as read, and is attached to the current schema.
     */
    private static void fillSynonyms(NetezzaSchemaMetadata metadata) {
        metadata.getSynonyms().onSuccess(
                        infos -> {
                            for (NetezzaSynonymInfo info : infos) {
                                new NetezzaSynonym(
                                        info.getHeaderWithId(),
                                        info.getBaseObjectName(),
                                        info.getRefDatabase(),
                                        info.getRefSchema(),
                                        metadata.getSchema());
                            }
                        })
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.SYNONYMS));
    }

    /**
     * Aggregate functions carry only the varargs flag rather than a properties object, but get
     * positional arguments and a scalar result just like scalar functions.
     */
    private static void fillAggregateFunctions(NetezzaSchemaMetadata metadata) {
        metadata.getAggregateFunctions().onSuccess(
                        infos -> {
                            for (NetezzaAggregateFunctionInfo info : infos) {
                                var aggregateFunction = new NetezzaAggregateFunction(
                                        info.getHeaderWithId(),
                                        info.getExternalName(),
                                        info.isVarargs(),
                                        metadata.getSchema());
                                fillRoutineArguments(aggregateFunction, info.getArgumentTypes());
                                fillFunctionResultType(aggregateFunction, info.getResultType());
                            }
                        })
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.AGGREGATE_FUNCTIONS));
    }

    /**
     * Copies the sequence settings from each info, in constructor order: interval, next value,
     * type, maximum, minimum and cycle flag.
     */
    private static void fillSequences(NetezzaSchemaMetadata metadata) {
        metadata.getSequences().onSuccess(
                        infos -> {
                            for (NetezzaSequenceInfo info : infos) {
                                new NetezzaSequence(
                                        info.getHeaderWithId(),
                                        info.getInterval(),
                                        info.getNextValue(),
                                        info.getDataType(),
                                        info.getMaxValue(),
                                        info.getMinValue(),
                                        info.isCycled(),
                                        metadata.getSchema());
                            }
                        })
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.SEQUENCES));
    }

    /**
     * Creates the result entity with both the raw type and its display text from
     * NetezzaDataTypes.formatDataType, attached to the function.
     */
    private static void fillFunctionResultType(EntityWithReturnType function, BaseDataType returnType) {
        new BaseScalarFunctionResult(returnType, NetezzaDataTypes.formatDataType(returnType), function);
    }

    /**
     * Procedure version of fillFunctionResultType, producing a stored procedure result instead.
     */
    private static void fillProcedureReturnType(NetezzaStoredProcedure procedure, BaseDataType returnType) {
        new BaseStoredProcedureResult(returnType, NetezzaDataTypes.formatDataType(returnType), procedure);
    }

    /**
     * Builds each procedure with its source, execute-as-owner, built-in and varargs flags, then
     * adds its positional arguments and its return type.
     */
    private static void fillStoredProcedures(NetezzaSchemaMetadata metadata) {
        metadata.getProcedures().onSuccess(
                        infos -> {
                            for (NetezzaStoredProcedureInfo procInfo : infos) {
                                var procedure = new NetezzaStoredProcedure(procInfo.getHeaderWithId(),
                                        procInfo.getSource(),
                                        procInfo.isExecutedAsOwner(),
                                        procInfo.isBuiltin(),
                                        procInfo.isVarArgs(),
                                        metadata.getSchema());
                                fillRoutineArguments(procedure, procInfo.getArgumentTypes());
                                fillProcedureReturnType(procedure, procInfo.getResult());
                            }
                        })
                .onFailure(addListErrorProperty(metadata.getSchema(), EntityCategory.STORED_PROCEDURES));
    }

    /**
     * Names arguments by position, because only their types are known. Names and positions start
     * at 1; for example, types [INTEGER, VARCHAR(10)] give $1 at position 1 and $2 at position 2.
     * If the argument types could not be parsed, the routine keeps no arguments and gets an error
     * with the exception message under OPERATION_ARGUMENT_PARSING.
     */
    private static void fillRoutineArguments(AbstractModelEntity routine, Try<List<BaseDataType>> argumentTypes) {
        argumentTypes.onSuccess(argTypes -> {
                    var i = 1;
                    for (var dataType : argTypes) {
                        String argPositionalName = String.format("$%d", i);
                        new NetezzaArgument(new EntityHeader(argPositionalName), i, dataType, routine);
                        i++;
                    }
                })
                .onFailure(e -> routine.addError(e.getMessage(), OPERATION_ARGUMENT_PARSING));
    }

    /**
     * Result column positions start at 0, unlike argument positions. Three columns get positions
     * 0, 1 and 2 in list order. The list is a plain List, not a Try, so it must be non-null; an
     * empty list adds no columns.
     */
    private static void fillFunctionResultColumns(NetezzaTableFunction function, List<NetezzaResultColumnInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            NetezzaResultColumnInfo info = infos.get(i);
            new NetezzaFunctionResultColumn(info.getHeader(), i, info.getType(), function);
        }
    }

    /**
     * Rebuilds the header from id, name, unquoted name and description. A failure is reported only
     * in a regular schema, so a system schema shows no table error.
     */
    private static void fillTables(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> tables) {
        tables.onSuccess(infos -> {
                    for (NetezzaEntityWithColumnsInfo info : infos) {
                        new NetezzaTable(
                                new EntityWithIdHeader(info.getId(), info.getName(), info.getUnquotedName(), info.getDescription()),
                                false,
                                schema);
                    }
                })
                .onFailure(t -> {
                    if (schema.isRegularSchema())
                        addListErrorProperty(schema, EntityCategory.TABLES).accept(t);
                });
    }

    /**
     * Row-secure tables are modeled as plain NetezzaTable with the same header as ordinary tables.
     * With no failure handler, a failed fetch simply leaves none.
     */
    private static void fillRowSecureTables(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> secureTables) {
        secureTables.onSuccess(infos -> {
                    for (NetezzaEntityWithColumnsInfo info : infos) {
                        new NetezzaTable(
                                new EntityWithIdHeader(info.getId(), info.getName(), info.getUnquotedName(), info.getDescription()),
                                false,
                                schema);
                    }
                });
    }

    /**
     * Entries under the VIEW key must be NetezzaViewInfo, since the cast below needs the view
     * source. A failure is reported only for regular schemas.
     */
    private static void fillViews(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> tryViews) {
        tryViews.onSuccess(views -> {
                    for (NetezzaEntityWithColumnsInfo view : views) {
                        NetezzaViewInfo viewInfo = (NetezzaViewInfo) view;
                        new NetezzaView(
                                viewInfo.getHeaderWithId(),
                                viewInfo.getSource(),
                                schema);
                    }
                })
                .onFailure(t -> {
                    if (schema.isRegularSchema())
                        addListErrorProperty(schema, EntityCategory.VIEWS).accept(t);
                });
    }

    /**
     * Each base table is looked up by name under TABLES among this schema's existing children, so
     * it must be in the same schema and already built. The cast requires the entity found there to
     * be a NetezzaTable.
     */
    private static void fillMaterializedViews(NetezzaSchema schema, Try<List<NetezzaMaterializedViewInfo>> tryViews) {
        tryViews.onSuccess(views -> {
                    for (NetezzaMaterializedViewInfo view : views) {
                        NetezzaTable baseTable = (NetezzaTable) schema.getChildren().getEntityByNameAndCategory(
                                view.getBaseTableName().getName(), EntityCategory.TABLES).orElse(null);

                        NetezzaMaterializedView result = new NetezzaMaterializedView(
                                view.getHeaderWithId(),
                                baseTable,
                                schema);

                        // The view is still created with a null base table. It carries a
                        // non-refreshable error naming the missing table, and fillMaterializedView
                        // later skips its column sets.
                        if (baseTable == null) {
                            result.addNonRefreshableError(OPERATION_ENTITY_CREATION,
                                    Messages.baseTableNotFound(view.getBaseTableName()));
                        }
                    }
                })
                .onFailure(t -> {
                    if (schema.isRegularSchema())
                        addListErrorProperty(schema, EntityCategory.MATERIALIZED_VIEWS).accept(t);
                });
    }

    /**
     * The reverse of the regular-schema rule: a system table failure is reported only in a system
     * schema.
     */
    private static void fillSystemTables(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> tryTables) {
        tryTables.onSuccess(tables -> {
                    for (var info : tables) {
                        new NetezzaSystemTable(info.getHeaderWithId(), schema);
                    }
                })
                .onFailure(t -> {
                    if (schema.isSystemSchema())
                        addListErrorProperty(schema, EntityCategory.SYSTEM_TABLES).accept(t);
                });
    }

    /**
     * Same rule as fillSystemTables: failures show only in system schemas.
     */
    private static void fillSystemViews(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> tryViews) {
        tryViews.onSuccess(views -> {
                    for (var view : views) {
                        new NetezzaSystemView(view.getHeaderWithId(), schema);
                    }
                })
                .onFailure(t -> {
                    if (schema.isSystemSchema())
                        addListErrorProperty(schema, EntityCategory.SYSTEM_VIEWS).accept(t);
                });
    }

    /**
     * External tables get only a header here; their options are read later by fillExternalTable
     * during an entity refresh.
     */
    private static void fillExternalTables(NetezzaSchema schema, Try<List<NetezzaEntityWithColumnsInfo>> tryTables) {
        tryTables.onSuccess(tables -> {
                    for (var table : tables) {
                        new NetezzaExternalTable(table.getHeaderWithId(), schema);
                    }
                })
                .onFailure(t -> {
                    if (schema.isRegularSchema())
                        addListErrorProperty(schema, EntityCategory.EXTERNAL_TABLES).accept(t);
                });
    }

    /**
     * Hands each column's header, position, data type, nullability and default value to
     * NetezzaTableColumnFactory, with the entity as the parent.
     */
    private static void fillColumns(NetezzaEntityWithColumnsMetadata metadata) {
        NetezzaEntityWithColumns entity = metadata.getEntity();
        metadata.getColumns().onSuccess(infos -> {
                    for (BaseTableColumnInfo columnInfo : infos) {
                        NetezzaTableColumnFactory.createTableColumn(
                                columnInfo.getHeader(),
                                columnInfo.getPosition(),
                                columnInfo.getDataType(),
                                columnInfo.isNullable(),
                                columnInfo.getDefaultValue(),
                                entity);
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.TABLE_COLUMNS));
    }

    /**
     * Keeps only constraint rows of type "u", groups them by constraint name and sorts each group
     * in place by position. Example: rows (UK1, B, pos 2), (UK1, A, pos 1) and a row of another
     * type give UK1 with columns [A, B]. groupingBy builds a hash map, so the order in which
     * constraints are created is not defined.
     */
    private static void fillUniqueColumnConstraints(NetezzaEntityWithColumns entity, Try<List<NetezzaColumnConstraintInfo>> columnConstraints) {
        columnConstraints.onSuccess(infos -> {
                    // An empty list would also produce no constraints through the filter;
                    // returning early just skips the stream.
                    if (infos.isEmpty()) return;

                    Map<DbObjectName, List<NetezzaColumnConstraintInfo>> uniqueConstraints = infos.stream()
                            .filter(c -> "u".equals(c.getConstraintType()))
                            .collect(Collectors.groupingBy(
                                    NetezzaColumnConstraintInfo::getConstraintName,
                                    Collectors.collectingAndThen(
                                            Collectors.toList(),
                                            l -> {
                                                l.sort(Comparator.comparing(NetezzaColumnConstraintInfo::getPosition));
                                                return l;
                                            })));

                    for (var entry : uniqueConstraints.entrySet()) {
                        DbObjectName constraintName = entry.getKey();
                        List<NetezzaColumnConstraintInfo> value = entry.getValue();
                        List<DbObjectName> constraintColumnNames = value.stream()
                                .map(NetezzaColumnConstraintInfo::getColumnName)
                                .toList();
                        // groupingBy never makes an empty group, so get(0) is the lowest-position
                        // row. Its deferrable and deferred flags are used for the whole
                        // constraint.
                        NetezzaColumnConstraintInfo firstConstraint = value.get(0);
                        new NetezzaUniqueConstraint(
                                new EntityHeader(constraintName),
                                firstConstraint.getDeferrable(),
                                firstConstraint.getDeferred(),
                                new NetezzaColumnSet(constraintColumnNames, entity));
                    }
                })
                .onFailure(addListErrorProperty(entity, EntityCategory.UNIQUE_KEYS));
    }

    /**
     * Runs only for table metadata. The distribution and organize-on keys are built from the map's
     * values, in the order that map returns them. An empty map adds no key entity, and a failure
     * is recorded as a single-entity error on the table.
     */
    private static void fillTable(NetezzaEntityWithColumnsMetadata metadata) {
        if (metadata instanceof NetezzaTableMetadata) {
            NetezzaTableMetadata tableMetadata = (NetezzaTableMetadata) metadata;

            tableMetadata.getDistributeOn().onSuccess(info -> {
                        if (!info.isEmpty()) {
                            new BaseDistributeOn<>(new NetezzaColumnSet(info.values(), tableMetadata.getTable()));
                        }
                    })
                    .onFailure(addSingleEntityErrorProperty(tableMetadata.getTable(), EntityCategory.DISTRIBUTION_KEY));

            tableMetadata.getOrganizeOn().onSuccess(info -> {
                        if (!info.isEmpty()) {
                            new BaseOrganizeOn<>(new NetezzaColumnSet(info.values(), tableMetadata.getTable()));
                        }
                    })
                    .onFailure(addSingleEntityErrorProperty(tableMetadata.getTable(), EntityCategory.ORGANIZE_ON));
        }
    }

    /**
     * Runs only for external table metadata. It sets the options on the table, or records a
     * reading failure under the "Options" property.
     */
    private static void fillExternalTable(NetezzaEntityWithColumnsMetadata metadata) {
        if (metadata instanceof NetezzaExternalTableMetadata) {
            NetezzaExternalTableMetadata tableMetadata = (NetezzaExternalTableMetadata) metadata;

            tableMetadata.getExternalTableOptions()
                    .onSuccess(options -> tableMetadata.getTable().setOptions(options))
                    .onFailure(addErrorProperty(tableMetadata.getTable(),
                            "Options", getReadingFailurePropertyName("Options")));
        }
    }

    /**
     * Runs only for materialized view metadata. Column numbers are positions in the base table,
     * which getTableColumnSet turns into that table's column objects.
     */
    private static void fillMaterializedView(NetezzaEntityWithColumnsMetadata metadata) {
        if (metadata instanceof NetezzaMaterializedViewMetadata) {
            NetezzaMaterializedViewMetadata viewMetadata = (NetezzaMaterializedViewMetadata) metadata;
            NetezzaMaterializedView view = viewMetadata.getView();
            // Resets both column sets first so no stale sets survive. They stay null when the base
            // table is missing, when a list is empty, or when reading fails.
            view.setTableColumns(null);
            view.setOrderColumns(null);
            NetezzaTable baseTable = view.getBaseTable();

            if (baseTable != null) {
                // A column number with no entry in this map becomes a null element in the
                // resulting column list.
                Map<Integer, NetezzaColumn> baseTableColumnsByPosition = baseTable.getColumnsByPosition();

                viewMetadata.getColumnNumbers().onSuccess(c -> {
                            if (!c.isEmpty()) {
                                NetezzaColumnSet columnSet = getTableColumnSet(baseTableColumnsByPosition, c);
                                view.setTableColumns(columnSet);
                            }
                        })
                        .onFailure(addErrorProperty(view, getEntityContentFailureSource("Base Table Columns")));

                viewMetadata.getOrderColumnNumbers().onSuccess(c -> {
                            if (!c.isEmpty()) {
                                NetezzaColumnSet orderColumnSet = getTableColumnSet(baseTableColumnsByPosition, c);
                                view.setOrderColumns(orderColumnSet);
                            }
                        })
                        .onFailure(addErrorProperty(view, getEntityContentFailureSource("Base Table Order Columns")));
            }
        }
    }

    /**
     * Keeps the order of the given numbers. For example, [3, 1] yields the column at position 3
     * followed by the one at position 1. Stream.toList allows null elements, so a missing position
     * is kept as null.
     */
    private static NetezzaColumnSet getTableColumnSet(Map<Integer, NetezzaColumn> columnsByPosition, List<Integer> columnNumbers) {
        List<NetezzaColumn> columns = columnNumbers.stream().map(columnsByPosition::get).toList();
        return new NetezzaColumnSet(columns);
    }

    /**
     * Builds a failure label such as "Failed to get Base Table Order Columns".
     */
    private static String getEntityContentFailureSource(String what) {
        return String.format("Failed to get %s", what);
    }
}
