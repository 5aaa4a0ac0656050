/*
 * Describes the AlloyDB platform by reusing the Postgres platform description and changing only
 * the identity, the sensitive connection parameters, the runtime names and the instance type it
 * creates. Guice supplies the collaborators. The AlloyDB-qualified editor view, connection
 * service, SQL processor and event handler are taken alongside the Postgres command handler and
 * view builder. All of them are passed up unchanged to the parent. createPlatformInstance then
 * gives these inherited fields, plus a new per-user connection context, to an
 * AlloyDbPlatformInstance.
 */
package com.quabevel.pro.platform.alloydb.core;

import com.quabevel.pro.platform.alloydb.core.jdbc.AlloyDbJdbcConnectionInfo;
import com.quabevel.pro.platform.alloydb.di.AlloyDbScope;
import com.quabevel.pro.platform.api.background.PlatformBackgroundTaskService;
import com.quabevel.pro.platform.api.dbtree.cache.ConnectionContextCacheRepository;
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

public class AlloyDbPlatformInfo extends PostgresPlatformInfo {

  @Inject
  public AlloyDbPlatformInfo(
      @AlloyDbScope ConnectionEditorView connectionEditorView,
      UserClientService userService,
      @AlloyDbScope ConnectionService connectionService,
      @AlloyDbScope SqlProcessor sqlProcessor,
      PlatformEventSink events,
      PostgresCommandHandler commandHandler,
      @AlloyDbScope PlatformEventHandler eventHandler,
      ConnectionContextCacheRepository connectionContextCacheRepository,
      PostgresViewBuilder viewBuilder,
      PreferenceService preferenceService,
      UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator,
      PlatformBackgroundTaskService platformBackgroundTaskService) {
    // The arguments must follow the Postgres constructor's order, because the fields read in
    // createPlatformInstance are inherited from it.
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
    return AlloyDbPlatform.GOOGLE_ALLOY_DB;
  }

  @Override
  public SecurityParameters getSecurityParameters() {
    // The sensitive parameter set comes from the AlloyDB JDBC connection info, not from the
    // Postgres parent.
    return AlloyDbJdbcConnectionInfo.getSensitiveParameters();
  }

  @Override
  public PlatformInstance createPlatformInstance(
      String connectionId, String userId, ConnectionParameters connectionParameters) {
    // Each call builds a fresh ConnectionContext from userId and connectionId, so every instance
    // is tied to one user and one connection. Note that ConnectionContext takes userId first,
    // which is the reverse of this method's parameter order.
    return new AlloyDbPlatformInstance(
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
    // Gives the display name and the lowercase key used by the script support runtime.
    return new QuabevelScriptSupport.PlatformRuntimeInfo("AlloyDB", "alloydb");
  }
}
