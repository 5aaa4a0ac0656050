/*
 * Refreshes the operator part of a Greenplum metadata tree for the path held in a RefreshContext.
 * The refresh method tries six handlers in a fixed order and stops at the first that claims the
 * path. Each handler finds its anchor entity in the path, wraps the server or schema in an
 * EntityMetadataReaderContext and reads from the shared operator metadata reader. Results go back
 * into the tree through a builder or utility; single-operator and function updates are handed the
 * notifier. List handlers mark the refreshed category, and single-operator and function handlers
 * clear the context's notification flag.
 */
package com.quabevel.pro.greenplum.model;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.RefreshContext;
import com.quabevel.amp.platformplugin.model.info.reader.EntityMetadataReaderContext;
import com.quabevel.amp.platformplugin.util.PathUtils;
import com.quabevel.pro.greenplum.GreenplumPlatformInstance;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.builders.GreenplumOperatorBuilder;
import com.quabevel.pro.greenplum.model.entities.operator.GreenplumSystemOperator;
import com.quabevel.pro.greenplum.model.entities.operator.GreenplumUserDefinedOperator;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumMetadataReader;
import com.quabevel.pro.postgres.base.old.model.entity.PostgresOperatorFunction;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorBuilder;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.amp.platformplugin.util.PathUtils.findEntityInPath;
import static com.quabevel.amp.platformplugin.util.PathUtils.isPathToCategory;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_OPERATORS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_DEFINED_OPERATORS;
import static com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils.setOperatorFunctions;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"platformInstance", "metadataReader", "notifier"})))
public class GreenplumOperatorRefresher {
    private final GreenplumPlatformInstance platformInstance;
    private final GreenplumMetadataReader metadataReader;
    private final DbObjectUpdateNotifier notifier;

    // Because of ||, handlers after the first true result are skipped. The two OperatorFunctions
    // handlers can see the same path; they are told apart by operator type, since each returns
    // false when its operator class is not in the path.
    public boolean refresh(RefreshContext context) throws SQLException {
        return refreshSystemOperators(context) ||
                refreshSystemOperator(context) ||
                refreshSystemOperatorFunctions(context) ||
                refreshUserDefinedOperators(context) ||
                refreshUserDefinedOperator(context) ||
                refreshUserDefinedOperatorFunctions(context);
    }

    // Rebuilds all system operators of the server directly above the SYSTEM_OPERATORS category; a
    // path without that shape returns false for the next handler.
    private boolean refreshSystemOperators(RefreshContext context) throws SQLException {
        GreenplumServer server = PathUtils.getPathEntityAboveCategory(
                context.getPath(), GreenplumServer.class, SYSTEM_OPERATORS);
        if (server == null) {
            return false;
        }

        EntityMetadataReaderContext<GreenplumServer> readerContext =
                new EntityMetadataReaderContext<>(server, platformInstance, null);
        List<PostgresPlatformOperatorInfo> systemOperators = metadataReader.getOperatorMetadataReader()
                .readSystemOperators(readerContext);
        GreenplumOperatorBuilder.fillSystemOperators(systemOperators, server);
        context.setRefreshedCategories(SYSTEM_OPERATORS);
        return true;
    }

    // Schema-scoped twin of the system list: operators are read for the schema above
    // USER_DEFINED_OPERATORS and filled into it.
    private boolean refreshUserDefinedOperators(RefreshContext context) throws SQLException {
        GreenplumSchema schema = PathUtils.getPathEntityAboveCategory(
                context.getPath(), GreenplumSchema.class, USER_DEFINED_OPERATORS);
        if (schema == null) {
            return false;
        }

        EntityMetadataReaderContext<GreenplumSchema> readerContext =
                new EntityMetadataReaderContext<>(schema, platformInstance, null);
        List<PostgresPlatformOperatorInfo> operators = metadataReader.getOperatorMetadataReader()
                .readUserDefinedOperators(readerContext);
        GreenplumOperatorBuilder.fillUserDefinedOperators(operators, schema);
        context.setRefreshedCategories(USER_DEFINED_OPERATORS);
        return true;
    }

    // Claims any path ending at a system operator but reloads it only on force refresh; otherwise
    // the cached entity stays and true is still returned.
    private boolean refreshSystemOperator(RefreshContext context) throws SQLException {
        GreenplumSystemOperator operator = PathUtils.getPathEntity(
                context.getPath(), GreenplumSystemOperator.class);

        if (operator == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            // The parent is cast to GreenplumServer, and the whole operator entity is passed to
            // the reader to identify which one to fetch.
            GreenplumServer server = (GreenplumServer) operator.getParent();
            EntityMetadataReaderContext<GreenplumServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            PostgresPlatformOperatorInfo info = metadataReader
                    .getOperatorMetadataReader()
                    .readSystemOperator(operator, readerContext);
            PostgresPlatformOperatorBuilder.refreshOperator(operator, info, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    // User-defined twin, with its reader context built from the operator's schema instead of a
    // server.
    private boolean refreshUserDefinedOperator(RefreshContext context) throws SQLException {
        GreenplumUserDefinedOperator operator = PathUtils.getPathEntity(
                context.getPath(), GreenplumUserDefinedOperator.class);

        if (operator == null) {
            return false;
        }

        if (context.isForceRefresh()) {
            GreenplumSchema schema = operator.getSchema();
            EntityMetadataReaderContext<GreenplumSchema> readerContext =
                    new EntityMetadataReaderContext<>(schema, platformInstance, null);
            PostgresPlatformOperatorInfo info = metadataReader
                    .getOperatorMetadataReader()
                    .readUserDefinedOperator(operator, readerContext);
            PostgresPlatformOperatorBuilder.refreshOperator(operator, info, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    // Loads the functions of a system operator under an OperatorFunctions category. They are read
    // on force refresh or when the operator reports it is not loaded yet, so repeat visits reuse
    // what is stored.
    private boolean refreshSystemOperatorFunctions(RefreshContext context) throws SQLException {
        List<Object> path = context.getPath();
        if (!isPathToCategory(path, "OperatorFunctions")) {
            return false;
        }

        Optional<GreenplumSystemOperator> optionalOperator = findEntityInPath(path, GreenplumSystemOperator.class);
        // An OperatorFunctions path under a user-defined operator has no system operator, so false
        // hands it to refreshUserDefinedOperatorFunctions.
        if (!optionalOperator.isPresent()) {
            return false;
        }

        GreenplumSystemOperator operator = optionalOperator.get();
        if (context.isForceRefresh() || !operator.isLoaded()) {
            // Here the server comes from getServer rather than the parent cast used for a single
            // system operator.
            GreenplumServer server = operator.getServer();
            EntityMetadataReaderContext<GreenplumServer> readerContext =
                    new EntityMetadataReaderContext<>(server, platformInstance, null);
            Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions = metadataReader.getOperatorMetadataReader()
                    .readSystemOperatorFunctions(operator, readerContext);
            // The utility receives the notifier along with the map, and the context flag is
            // cleared below whether or not a read happened.
            setOperatorFunctions(operator, functions, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }

    // Mirrors the system variant, differing only in the operator class looked up and in using the
    // operator's schema for the reader context.
    private boolean refreshUserDefinedOperatorFunctions(RefreshContext context) throws SQLException {
        List<Object> path = context.getPath();
        if (!isPathToCategory(path, "OperatorFunctions")) {
            return false;
        }

        Optional<GreenplumUserDefinedOperator> optionalOperator = findEntityInPath(path, GreenplumUserDefinedOperator.class);
        if (!optionalOperator.isPresent()) {
            return false;
        }

        GreenplumUserDefinedOperator operator = optionalOperator.get();
        if (context.isForceRefresh() || !operator.isLoaded()) {
            GreenplumSchema schema = operator.getSchema();
            EntityMetadataReaderContext<GreenplumSchema> readerContext =
                    new EntityMetadataReaderContext<>(schema, platformInstance, null);
            Map<PostgresOperatorFunction, PostgresPlatformEntityWithSchema> functions = metadataReader.getOperatorMetadataReader()
                    .readUserDefinedOperatorFunctions(operator, readerContext);
            setOperatorFunctions(operator, functions, notifier);
        }

        context.setNotificationNeeded(false);
        return true;
    }
}
