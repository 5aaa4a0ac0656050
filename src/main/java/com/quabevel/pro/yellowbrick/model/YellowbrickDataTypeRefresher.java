/*
 * Reloads Yellowbrick system data type metadata for a tree path carried by a RefreshContext.
 * refresh offers the context to three handlers in turn: the whole system data types category, one
 * system data type, and a data type's functions category. It stops at the first handler that
 * claims the path, and that handler reads fresh metadata through the data type reader with a
 * context built from the server and the platform instance. Each claiming handler records its
 * effect on the context, either the refreshed category or that no further notification is needed.
 */
package com.quabevel.pro.yellowbrick.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.builder.PostgresPlatformDataTypeBuilder;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.propsource.PostgresDataTypePropertySource;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeFunction;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickDataTypeBuilder;
import com.quabevel.pro.yellowbrick.model.entity.datatype.YellowbrickSystemDataType;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import lombok.RequiredArgsConstructor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import static com.quabevel.amp.platformplugin.util.PathUtils.findExistingEntityInPath;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntity;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntityAboveCategory;
import static com.quabevel.amp.platformplugin.util.PathUtils.isPathToCategory;

@RequiredArgsConstructor
public class YellowbrickDataTypeRefresher {
    private final YellowbrickPlatformInstance platformInstance;
    private final YellowbrickMetadataReader metadataReader;
    private final DbObjectUpdateNotifier notifier;

    /**
     * Returns true when a handler took the path and false when none matched, for example for a
     * DataTypeFunctions path under a data type outside the system category.
     */
    public boolean refresh(final RefreshContext context)
            throws SQLException {
        if (refreshSystemDataTypes(context)
                || refreshSystemDataType(context)
                || refreshSystemDataTypeFunctions(context)) {
            return true;
        }
        return false;
    }

    /**
     * Matches only when a server sits above the SYSTEM_DATA_TYPES category in the path. The full
     * list is reread on every call, with no force-refresh check, and rebuilt under that server.
     */
    private boolean refreshSystemDataTypes(final RefreshContext context)
            throws SQLException {
        final YellowbrickServer server = getPathEntityAboveCategory(context.getPath(), YellowbrickServer.class,
                EntityCategory.SYSTEM_DATA_TYPES);
        if (server == null) {
            return false;
        }
        final EntityMetadataReaderContext<YellowbrickServer> readerContext = new EntityMetadataReaderContext<>(server,
                platformInstance, null);
        final List<PostgresPlatformDataTypeInfo> systemDataTypes =
                metadataReader.getDataTypeMetadataReader().readSystemDataTypes(readerContext);
        YellowbrickDataTypeBuilder.refreshSystemDataTypes(systemDataTypes, server);

        // Marks the category as refreshed on the context, and this handler leaves the notification
        // setting unchanged.
        context.setRefreshedCategories(EntityCategory.SYSTEM_DATA_TYPES);
        return true;
    }

    /**
     * A type that is already cached is reread only on a forced refresh. Without force, the path is
     * still claimed, so no later handler runs and nothing is fetched.
     */
    private boolean refreshSystemDataType(final RefreshContext context)
            throws SQLException {
        final YellowbrickSystemDataType systemDataType = getPathEntity(context.getPath(),
                YellowbrickSystemDataType.class);
        if (systemDataType == null) {
            return false;
        }
        if (context.isForceRefresh()) {
            // The cast requires the type's parent to be the server, and any other parent type
            // would throw ClassCastException.
            final YellowbrickServer server = (YellowbrickServer) systemDataType.getParent();
            final EntityMetadataReaderContext<YellowbrickServer> readerContext = new EntityMetadataReaderContext<>(
                    server, platformInstance, null);
            final PostgresPlatformDataTypeInfo dataTypeInfo =
                    metadataReader.getDataTypeMetadataReader().readSystemDataType(systemDataType.getUnquotedName(),
                            systemDataType.getProps().getUnquotedSchema(), readerContext);
            PostgresPlatformDataTypeBuilder.refreshDataType(systemDataType, dataTypeInfo, notifier);
        }

        // Notification is turned off in both branches, and when a reread happens the notifier is
        // handed to refreshDataType instead.
        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * Functions are loaded lazily: they are fetched when the property source has none yet (null)
     * or when a refresh is forced. An empty map read earlier is therefore kept until a forced
     * refresh.
     */
    private boolean refreshSystemDataTypeFunctions(final RefreshContext context)
            throws SQLException {
        final List<Object> path = context.getPath();
        if (!isPathToCategory(path, "DataTypeFunctions")) {
            return false;
        }

        // Only data types from the system data types category are handled here
        final AbstractPostgresDataType dataType = findExistingEntityInPath(path, AbstractPostgresDataType.class);
        // A type from another category makes this handler, and so refresh, return false.
        if (dataType.getCategory() != EntityCategory.SYSTEM_DATA_TYPES) {
            return false;
        }
        final PostgresDataTypePropertySource dataTypePropertySource =
                findExistingEntityInPath(path, PostgresDataTypePropertySource.class);
        if (context.isForceRefresh() || dataTypePropertySource.getBaseProps().getFunctions() == null) {
            final YellowbrickServer server = findExistingEntityInPath(path, YellowbrickServer.class);
            final EntityMetadataReaderContext<YellowbrickServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            final Map<PostgresDataTypeFunction, String> functions =
                    metadataReader.getDataTypeMetadataReader().readSystemDataTypeFunctions(
                            dataTypePropertySource.getUnquotedName(), dataTypePropertySource.getProps()
                                    .getUnquotedSchema(), readerContext);
            // The functions are stored before the update event is sent on the data type, so
            // receivers of the event see the new map.
            dataTypePropertySource.getBaseProps().setFunctions(functions);
            notifier.sendDbObjectsUpdatedEventWithRefresh(dataType, null);
        }
        context.setNotificationNeeded(false);
        return true;
    }
}
