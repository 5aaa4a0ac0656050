/*
 * Registers Cloud SQL Postgres as a variant of the Postgres platform by reusing
 * PostgresPlatformInfo wiring. It swaps in Cloud SQL-scoped collaborators, its own Platform
 * constant, its security parameters and its script runtime names. It also acts as the factory for
 * per-connection CloudSqlPostgresPlatformInstance objects. Each instance receives this info object
 * plus the shared handlers, services and cache held by the superclass. Fields such as
 * commandHandler, events and connectionService are read from the superclass when an instance is
 * built, so they must be set by the time createPlatformInstance is called.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core;

import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
import com.quabevel.pro.platform.cloudsql.postgres.core.jdbc.CloudSqlPostgresJdbcConnectionInfo;
import com.quabevel.pro.platform.cloudsql.postgres.di.CloudSqlPostgresScope;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.PlatformInstance;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInfo;
import com.quabevel.pro.platform.postgres.core.command.handler.PostgresCommandHandler;
import com.quabevel.pro.platform.postgres.core.dbtree.PostgresViewBuilder;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

public class CloudSqlPostgresPlatformInfo extends PostgresPlatformInfo {

    @Inject
    public CloudSqlPostgresPlatformInfo(
            @CloudSqlPostgresScope ConnectionEditorView connectionEditorView,
            UserClientService userService,
            @CloudSqlPostgresScope ConnectionService connectionService,
            @CloudSqlPostgresScope SqlProcessor sqlProcessor,
            PlatformEventSink events,
            PostgresCommandHandler commandHandler,
            @CloudSqlPostgresScope PlatformEventHandler eventHandler,
            ConnectionContextCacheRepository connectionContextCacheRepository,
            PostgresViewBuilder viewBuilder,
            PreferenceService preferenceService,
            UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator,
            PlatformBackgroundTaskService platformBackgroundTaskService) {

        super(
                connectionEditorView,
                userService,
                connectionService,
                sqlProcessor,
                events,
                commandHandler,
                eventHandler,
                connectionContextCacheRepository,
                viewBuilder,
                preferenceService,
                uniqueDbObjectNameGenerator,
                platformBackgroundTaskService);
    }


    @Override
    public Platform getPlatform() {
        // Returns the shared constant, so every instance of this info reports the same Platform
        // object.
        return CloudSqlPostgresPlatform.CLOUD_SQL_POSTGRES;
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        // Takes the sensitive parameter set from the Cloud SQL JDBC connection info, keeping the
        // secrets handling in line with how that class builds connections.
        return CloudSqlPostgresJdbcConnectionInfo.getSensitiveParameters();
    }

    @Override
    public PlatformInstance createPlatformInstance(
            String connectionId,
            String userId,
            ConnectionParameters connectionParameters) {

        // Builds a new instance on every call; nothing is cached here. The ConnectionContext
        // constructor takes userId before connectionId, the reverse of this method's parameter
        // order.
        return new CloudSqlPostgresPlatformInstance(
                this,
                connectionParameters,
                commandHandler,
                events,
                connectionService,
                new ConnectionContext(userId, connectionId),
                viewBuilder,
                connectionContextCache,
                preferenceService,
                platformBackgroundTaskService);
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Runtime names used for this platform in Quabevel scripts.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("PostgresCloudSQL", "postgres_cloud_sql");
    }
}
