/*
 * Adapts the SQL Server platform description to the Cloud SQL variant. It injects collaborators
 * qualified with CloudSqlMsSqlScope and passes them to the SQL Server base class. It also reports
 * its own Platform constant and runtime names. It builds Cloud SQL platform instances, which carry
 * the application info read once at construction.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.pro.common.appinfo.api.ApplicationInfo;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.ms.base.authentication.MsAuthenticationParametersFactory;
import com.quabevel.pro.ms.sql.MsSqlPlatformInfo;
import com.quabevel.pro.ms.sql.model.entities.builders.MsSqlModelBuilder;
import com.quabevel.pro.ms.sql.model.info.readers.MsSqlMetadataReader;
import com.quabevel.pro.ms.sql.model.view.MsSqlViewBuilder;
import com.quabevel.pro.platform.cloudsql.sqlserver.di.CloudSqlMsSqlScope;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.pro.platform.commonapi.RootEntityCategory;
import com.quabevel.pro.platform.commonapi.aginityscript.QuabevelScriptSupport;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionService;
import com.quabevel.pro.platform.commonapi.connection.PlatformEventHandler;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;
import com.quabevel.pro.platform.commonapi.event.internal.PlatformEventSink;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

public class CloudSqlMsSqlPlatformInfo extends MsSqlPlatformInfo {
    /**
     * Root entities of this platform are databases.
     */
    public static final RootEntityCategory ROOT_ENTITY_CATEGORY = RootEntityCategory.DATABASE;
    /**
     * Read once in the constructor and handed to every instance created later.
     */
    private final ApplicationInfo appInfo;

    /**
     * Qualified parameters pull the Cloud SQL SQL Server bindings, while the unqualified ones
     * share services common to all platforms.
     */
    @Inject
    public CloudSqlMsSqlPlatformInfo(
            final @CloudSqlMsSqlScope ConnectionService connectionService,
            final PlatformEventSink events,
            final UserClientService userService,
            final @CloudSqlMsSqlScope PlatformEventHandler evenHandler,
            final @CloudSqlMsSqlScope SqlProcessor sqlProcessor,
            final MsSqlViewBuilder viewBuilder,
            final @CloudSqlMsSqlScope ConnectionEditorView connectionEditorView,
            final ApplicationInfoService appInfoService) {
        super(connectionService, events, userService, evenHandler, sqlProcessor, viewBuilder,
                connectionEditorView);
        // Captured here so that createPlatformInstance does not query the service on each call.
        this.appInfo = appInfoService.getInfo();
    }

    @Override
    public Platform getPlatform() {
        return CloudSqlMsSqlPlatform.CLOUD_SQL_MS_SQL;
    }

    @Override
    public SecurityParameters getSecurityParameters() {
        // Reuses the SQL Server authentication parameter set, so security options match the plain
        // SQL Server platform.
        return MsAuthenticationParametersFactory.getSecurityParameters();
    }

    @Override
    public LegacyPlatformInstance createPlatformInstance(final String connectionId,
                                                         final String userId,
                                                         final ConnectionParameters connectionParameters) {
        // Each call yields a new instance whose ConnectionContext pairs the given user and
        // connection ids.
        final CloudSqlMsSqlPlatformInstance platformInstance = new CloudSqlMsSqlPlatformInstance(
                this, connectionParameters, COMMAND_HANDLER, MsSqlMetadataReader.READER,
                MsSqlModelBuilder.BUILDER, (MsSqlViewBuilder) viewBuilder,
                events, connectionService, new ConnectionContext(userId, connectionId), userService, appInfo);

        // The refresher must be built after the instance exists, because createRefresher is an
        // instance method, and is then attached to that same instance.
        platformInstance.setRefresher(platformInstance.createRefresher(MsSqlMetadataReader.READER,
                MsSqlModelBuilder.BUILDER, viewBuilder));
        return platformInstance;
    }

    @Override
    public QuabevelScriptSupport.PlatformRuntimeInfo getRuntimeInfo() {
        // Supplies the two names this platform is known by in script support.
        return new QuabevelScriptSupport.PlatformRuntimeInfo("SQLServerCloudSQL", "sql_server_cloud_sql");
    }
}
