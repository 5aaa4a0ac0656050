/*
 * Refreshes the data type part of a Greenplum metadata tree for the path held in a RefreshContext.
 * The refresh method offers the context to six handlers in turn and stops at the first that claims
 * the path. Each handler finds the server, schema or database the path leads through and wraps it
 * in an EntityMetadataReaderContext. It then reads fresh metadata through the shared reader and
 * writes it back into the tree. Category handlers mark the refreshed category on the context,
 * while single-type and function handlers turn off the context's notification flag.
 */
package com.quabevel.pro.greenplum.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumDataTypeBuilder;
import com.quabevel.pro.greenplum.model.entities.datatype.GreenplumSystemDataType;
import com.quabevel.pro.greenplum.model.entities.datatype.GreenplumUserDefinedDataType;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.postgres.base.old.model.entity.builder.PostgresPlatformDataTypeBuilder;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource.PostgresDataTypePropertySource;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import static com.quabevel.amp.platformplugin.util.PathUtils.findExistingEntityInPath;
import static com.quabevel.amp.platformplugin.util.PathUtils.isPathToCategory;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_DEFINED_DATA_TYPES;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"platformInstance", "metadataReader", "notifier"})))
public class GreenplumDataTypeRefresher {
    private final GreenplumPlatformInstance platformInstance;
    private final GreenplumMetadataReader metadataReader;
    private final DbObjectUpdateNotifier notifier;

    // Because of ||, only handlers up to the first one returning true are called. Order matters
    // where two handlers can match one path: for a DataTypeFunctions path the system handler runs
    // first and returns false when the owning type is not a system type, so the user-defined
    // handler gets its turn. Returns false when no handler recognises the path.
    public boolean refresh(RefreshContext context) throws SQLException {
        return refreshSystemDataTypes(context) ||
                refreshSystemDataType(context) ||
                refreshSystemDataTypeFunctions(context) ||
                refreshUserDefinedDataTypes(context) ||
                refreshUserDefinedDataType(context) ||
                refreshUserDefinedDataTypeFunctions(context);
    }

    // Handles a path ending at the SYSTEM_DATA_TYPES category under a server, reading and
    // rebuilding the whole list at once.
    private boolean refreshSystemDataTypes(RefreshContext context) throws SQLException {
        GreenplumServer server = PathUtils.getPathEntityAboveCategory(
                context.getPath(), GreenplumServer.class, SYSTEM_DATA_TYPES);
        // No server above that category means the path belongs to another handler, so false lets
        // the chain move on.
        if (server == null) {
            return false;
        }

        EntityMetadataReaderContext<GreenplumServer> readerContext =
                new EntityMetadataReaderContext<>(server, platformInstance, null);
        List<PostgresPlatformDataTypeInfo> dataTypes = metadataReader.getDataTypeMetadataReader()
                .readSystemDataTypes(readerContext);
        GreenplumDataTypeBuilder.refreshSystemDataTypes(dataTypes, server);
        // Only the category is recorded here; unlike the single-type handlers, the notification
        // flag is left untouched.
        context.setRefreshedCategories(SYSTEM_DATA_TYPES);
        return true;
    }

    // Same flow as the system list, scoped to the schema directly above USER_DEFINED_DATA_TYPES.
    private boolean refreshUserDefinedDataTypes(RefreshContext context) throws SQLException {
        GreenplumSchema schema = PathUtils.getPathEntityAboveCategory(
                context.getPath(), GreenplumSchema.class, USER_DEFINED_DATA_TYPES);
        if (schema == null) {
            return false;
        }

        EntityMetadataReaderContext<GreenplumSchema> readerContext =
                new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<PostgresPlatformDataTypeInfo> dataTypes = metadataReader.getDataTypeMetadataReader()
                .readUserDefinedDataTypes(readerContext);
        GreenplumDataTypeBuilder.refreshUserDefinedDataTypes(dataTypes, schema);
        context.setRefreshedCategories(USER_DEFINED_DATA_TYPES);
        return true;
    }

    // Matches a path ending at one system data type. Without force refresh the existing entity is
    // kept, yet true is still returned so no later handler touches the path.
    private boolean refreshSystemDataType(RefreshContext context) throws SQLException {
        GreenplumSystemDataType dataType = PathUtils.getPathEntity(
                context.getPath(), GreenplumSystemDataType.class);

        if (dataType == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            // The parent is cast to GreenplumServer, so the read is server-scoped; the type's
            // unquoted name and schema select the single type.
            GreenplumServer server = (GreenplumServer) dataType.getParent();
            EntityMetadataReaderContext<GreenplumServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            PostgresPlatformDataTypeInfo info = metadataReader
                    .getDataTypeMetadataReader()
                    .readSystemDataType(dataType.getUnquotedName(), dataType.getProps().getUnquotedSchema(), readerContext);
            // The builder is given the notifier with the fresh info, and the context's own
            // notification is switched off below on both the forced and unforced path.
            PostgresPlatformDataTypeBuilder.refreshDataType(dataType, info, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    // Counterpart for a user-defined type: the reader context comes from the type's schema, so
    // only the unquoted name is passed.
    private boolean refreshUserDefinedDataType(RefreshContext context) throws SQLException {
        GreenplumUserDefinedDataType dataType = PathUtils.getPathEntity(
                context.getPath(), GreenplumUserDefinedDataType.class);

        if (dataType == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            GreenplumSchema schema = dataType.getSchema();
            EntityMetadataReaderContext<GreenplumSchema> readerContext =
                    new EntityMetadataReaderContext<>(schema, platformInstance, null);
            PostgresPlatformDataTypeInfo info = metadataReader
                    .getDataTypeMetadataReader()
                    .readUserDefinedDataType(dataType.getUnquotedName(), readerContext);
            PostgresPlatformDataTypeBuilder.refreshDataType(dataType, info,  notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    // Fills the functions map of a system data type under a DataTypeFunctions category. The map is
    // loaded lazily: it is read on force refresh or while still null, so a later visit without
    // force reuses the stored map.
    private boolean refreshSystemDataTypeFunctions(RefreshContext context) throws SQLException {
        List<Object> path = context.getPath();
        if (!isPathToCategory(path, "DataTypeFunctions")) {
            return false;
        }

        AbstractPostgresDataType rootDataType =
                (AbstractPostgresDataType) findExistingEntityInPath(path, AbstractPostgresDataType.class);
        // A DataTypeFunctions path under a user-defined type falls through here with false,
        // reaching refreshUserDefinedDataTypeFunctions later in the chain.
        if (rootDataType.getCategory() != SYSTEM_DATA_TYPES) {
            return false;
        }

        PostgresDataTypePropertySource dataType =
                (PostgresDataTypePropertySource) findExistingEntityInPath(path, PostgresDataTypePropertySource.class);
        if (context.isForceRefresh() || dataType.getBaseProps().getFunctions() == null) {
            GreenplumServer server = findExistingEntityInPath(path, GreenplumServer.class);
            EntityMetadataReaderContext<GreenplumServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            Map<PostgresDataTypeFunction, String> functions = metadataReader.getDataTypeMetadataReader()
                    .readSystemDataTypeFunctions(dataType.getUnquotedName(), dataType.getProps().getUnquotedSchema(), readerContext);
            dataType.getBaseProps().setFunctions(functions);
            // The functions live in the type's base properties, so the update event is raised for
            // the root data type found in the path.
            notifier.sendDbObjectsUpdatedEventWithRefresh(rootDataType, null);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    private boolean refreshUserDefinedDataTypeFunctions(RefreshContext context) throws SQLException {
        List<Object> path = context.getPath();
        if (!isPathToCategory(path, "DataTypeFunctions")) {
            return false;
        }

        AbstractPostgresDataType rootDataType =
                (AbstractPostgresDataType) findExistingEntityInPath(path, AbstractPostgresDataType.class);
        if (rootDataType.getCategory() != USER_DEFINED_DATA_TYPES) {
            return false;
        }

        PostgresDataTypePropertySource dataType =
                (PostgresDataTypePropertySource) findExistingEntityInPath(path, PostgresDataTypePropertySource.class);
        if (context.isForceRefresh() || dataType.getBaseProps().getFunctions() == null) {
            // Unlike the user-defined type handlers above, which use the schema, this lookup runs
            // in a database-level reader context with the schema passed by name.
            GreenplumDatabase database = findExistingEntityInPath(path, GreenplumDatabase.class);
            EntityMetadataReaderContext<GreenplumDatabase> readerContext =
                    new EntityMetadataReaderContext<>(database, platformInstance, null);
            Map<PostgresDataTypeFunction, String> functions = metadataReader.getDataTypeMetadataReader()
                    .readUserDefinedDataTypeFunctions(dataType.getUnquotedName(), dataType.getProps().getUnquotedSchema(), readerContext);
            dataType.getBaseProps().setFunctions(functions);
            notifier.sendDbObjectsUpdatedEventWithRefresh(rootDataType, null);
        }

        // Cleared on every matching path, reloaded or not, because any event was already sent
        // above.
        context.setNotificationNeeded(false);
        return true;
    }
}
