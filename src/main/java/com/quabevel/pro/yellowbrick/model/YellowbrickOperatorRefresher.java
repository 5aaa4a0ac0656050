/*
 * Reloads Yellowbrick system operator metadata for a tree path carried by a RefreshContext, using
 * the same three handlers as the data type refresher: the system operators category, one system
 * operator, then an operator's functions category. refresh stops at the first handler that claims
 * the path. Each handler reads through the operator metadata reader with a context built from the
 * server and the platform instance.
 */
package com.quabevel.pro.yellowbrick.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorBuilder;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.builder.YellowbrickOperatorBuilder;
import com.quabevel.pro.yellowbrick.model.entity.operator.YellowbrickSystemOperator;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickMetadataReader;
import lombok.RequiredArgsConstructor;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.amp.platformplugin.util.PathUtils.findEntityInPath;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntity;
import static com.quabevel.amp.platformplugin.util.PathUtils.getPathEntityAboveCategory;
import static com.quabevel.amp.platformplugin.util.PathUtils.isPathToCategory;

@RequiredArgsConstructor
public class YellowbrickOperatorRefresher {
    private final YellowbrickPlatformInstance platformInstance;
    private final YellowbrickMetadataReader metadataReader;
    private final DbObjectUpdateNotifier notifier;

    /**
     * Order matters because of short-circuiting: a path that one handler claims is never seen by
     * the later ones, and false is returned only when no handler matches.
     */
    public boolean refresh(final RefreshContext context)
            throws SQLException {
        if (refreshSystemOperators(context)
                || refreshSystemOperator(context)
                || refreshSystemOperatorFunctions(context)) {
            return true;
        }
        return false;
    }

    /**
     * Claims the path only when a server lies above the SYSTEM_OPERATORS category. All operators
     * are reread unconditionally and filled in under that server, and then the category is marked
     * refreshed on the context.
     */
    private boolean refreshSystemOperators(final RefreshContext context)
            throws SQLException {
        final YellowbrickServer server = getPathEntityAboveCategory(context.getPath(), YellowbrickServer.class,
                EntityCategory.SYSTEM_OPERATORS);
        if (server == null) {
            return false;
        }
        final EntityMetadataReaderContext<YellowbrickServer> readerContext = new EntityMetadataReaderContext<>(server,
                platformInstance, null);
        final List<PostgresPlatformOperatorInfo> systemOperators =
                metadataReader.getOperatorMetadataReader().readSystemOperators(readerContext);
        YellowbrickOperatorBuilder.fillSystemOperators(systemOperators, server);

        context.setRefreshedCategories(EntityCategory.SYSTEM_OPERATORS);
        return true;
    }

    /**
     * An operator already in the tree is reread only on a forced refresh. Without force, the
     * handler still returns true and does nothing but suppress notification.
     */
    private boolean refreshSystemOperator(final RefreshContext context)
            throws SQLException {
        final YellowbrickSystemOperator systemOperator = getPathEntity(context.getPath(),
                YellowbrickSystemOperator.class);
        if (systemOperator == null) {
            return false;
        }
        if (context.isForceRefresh()) {
            // The server comes from casting the operator's parent, which throws if the parent is
            // not a YellowbrickServer; the functions handler asks the operator for its server
            // instead.
            final YellowbrickServer server = (YellowbrickServer) systemOperator.getParent();
            final EntityMetadataReaderContext<YellowbrickServer> readerContext = new EntityMetadataReaderContext<>(
                    server, platformInstance, null);
            final PostgresPlatformOperatorInfo operatorInfo =
                    metadataReader.getOperatorMetadataReader().readSystemOperator(systemOperator, readerContext);
            PostgresPlatformOperatorBuilder.refreshOperator(systemOperator, operatorInfo, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    /**
     * Unlike the data type version, no category filter applies here: any YellowbrickSystemOperator
     * found in the path qualifies, and an OperatorFunctions path without one yields false.
     */
    private boolean refreshSystemOperatorFunctions(final RefreshContext context)
            throws SQLException {
        final List<Object> path = context.getPath();
        if (!isPathToCategory(path, "OperatorFunctions")) {
            return false;
        }

        final Optional<YellowbrickSystemOperator> optionalOperator = findEntityInPath(path,
                YellowbrickSystemOperator.class);
        if (!optionalOperator.isPresent()) {
            return false;
        }
        final YellowbrickSystemOperator operator = optionalOperator.get();
        // Functions are fetched when the operator reports it is not loaded yet or when a refresh
        // is forced; otherwise the existing functions stay as they are.
        if (context.isForceRefresh() || !operator.isLoaded()) {
            final YellowbrickServer server = operator.getServer();

            final EntityMetadataReaderContext<YellowbrickServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            final Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions =
                    metadataReader.getOperatorMetadataReader().readSystemOperatorFunctions(operator, readerContext);
            // Storing the functions is delegated together with the notifier, so any update event
            // is left to that utility rather than sent here.
            PostgresPlatformOperatorUtils.setOperatorFunctions(operator, functions, notifier);
        }
        // Notification is disabled even when nothing was reread.
        context.setNotificationNeeded(false);
        return true;
    }
}
