/*
 * Builds and refreshes the Greenplum object tree, from the server down to a single table.
 * buildStartUpModel creates the server with its databases, security objects and system type and
 * operator counts. refreshDatabase rebuilds a database's schemas and fully refreshes only the
 * selected one through refreshSchema, which fills a schema by calling the other builders. Each
 * refresh clears its entity first, deletes it with a notification when its info is null, and marks
 * it loaded at the end.
 */
package com.quabevel.pro.greenplum.model.entities.builders;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.enums.RefreshMode;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.greenplum.model.GreenplumSchemaUtils;
import com.quabevel.pro.greenplum.model.entities.GreenplumDatabase;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.GreenplumSystemSchema;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumDatabaseMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumSchemaMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumStartupMetadata;
import com.quabevel.pro.greenplum.model.info.metadatas.GreenplumTableContentMetadata;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.routine.PostgresPlatformRoutines;

import io.vavr.control.Try;

import java.util.List;

public class GreenplumModelBuilder extends BaseModelBuilder {

  /**
   * The server is created first because every later step attaches children to it. Databases are
   * built shallowly here, with no schemas.
   */
  public GreenplumServer buildStartUpModel(GreenplumStartupMetadata startupMetadata) {
    GreenplumServer server =
        new GreenplumServer(startupMetadata.getServer().getVersion(), startupMetadata.getServer().getServerProperties());

    buildDatabases(startupMetadata.getDatabases(), server);
    GreenplumSecurityBuilder.buildSecurity(startupMetadata, server);
    GreenplumDataTypeBuilder.registerSystemDataTypeCount(startupMetadata.getSystemDataTypeCount(), server);
    GreenplumOperatorBuilder.registerSystemOperatorCount(startupMetadata.getSystemOperatorCount(), server);

    return server;
  }

  public void refreshDatabase(GreenplumDatabaseMetadata metadata, DbObjectUpdateNotifier notifier) {
    GreenplumDatabase database = metadata.getDatabase();

    // Clearing before the null check means a vanished database is emptied before the deleted event
    // and the delete call.
    database.clear();

    GreenplumDatabaseInfo info = metadata.getDatabaseInfo();
    if (info == null) {
      notifier.sendDbObjectsDeletedEventWithRefresh(database);
      database.delete();
      return;
    }

    database.refresh(info.getHeader(), info.getOwner());

    metadata.getSchemas()
        .onSuccess(schemas -> {
          for (BaseSchemaInfo schemaInfo : schemas) {
            // The class is chosen by name through GreenplumSchemaUtils. Every schema in the list
            // is created, but only the selected one is refreshed below.
            GreenplumSchema schema = GreenplumSchemaUtils.isGreenplumSystemSchema(schemaInfo.getDbObjectName())
                ? new GreenplumSystemSchema(schemaInfo.getHeader(), database)
                : new GreenplumSchema(schemaInfo.getHeader(), database);

            // A null selected schema matches no name, so in that case no schema is refreshed.
            if (schema.getDbObjectName().equals(metadata.getSelectedSchema())) {
              // A failure to read the selected schema's contents marks only that schema with a
              // reading-failure property; the database refresh carries on.
              metadata.getSelectedSchemaMetadata()
                  .onSuccess(schemaMetadata -> {
                    // The schema metadata arrives without its entity, so the schema just created
                    // is attached before refreshSchema reads it back through getSchema.
                    schemaMetadata.setSchema(schema);
                    refreshSchema(schemaMetadata, notifier);
                  })
                  .onFailure(addErrorProperty(schema, getReadingFailurePropertyName(
                      getCategoryContentText(EntityCategory.SCHEMAS))));
            }
          }
        })
        .onFailure(addListErrorProperty(database, EntityCategory.SCHEMAS));

    // Set even when the schema list failed; that failure remains as a list error on the database.
    database.setLoaded(true);
  }

  public void refreshSchema(GreenplumSchemaMetadata metadata, DbObjectUpdateNotifier notifier) {
    GreenplumSchema schema = metadata.getSchema();

    // Cleared before the null check, so a deleted schema is emptied before the event is sent.
    schema.clear();

    BaseSchemaInfo info = metadata.getSchemaInfo();
    if (info == null) {
      notifier.sendDbObjectsDeletedEventWithRefresh(schema);
      schema.delete();
      return;
    }

    schema.refresh(info.getHeader());

    GreenplumEntityWithColumnsBuilder.buildEntitiesWithColumns(metadata.getTablesByType(), metadata.getSchema());
    GreenplumSequenceBuilder.buildSequences(metadata.getSequences(), metadata.getSchema());

    // The same routines Try is mapped three times, so one failed routine read reaches all three
    // function categories.
    GreenplumRoutineBuilder
        .buildScalarFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getScalarFunctions),
            metadata.getSchema());
    GreenplumRoutineBuilder
        .buildTableFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getTableFunctions),
            metadata.getSchema());
    GreenplumRoutineBuilder
        .buildAggregateFunctions(metadata.getRoutines().map(PostgresPlatformRoutines::getAggregateFunctions),
            metadata.getSchema());
    // These two count calls have no effect for a system schema.
    GreenplumDataTypeBuilder.registerUserDefinedDataTypeCount(metadata.getUserDefinedDataTypeCount(),
        metadata.getSchema());
    GreenplumOperatorBuilder.registerUserDefinedOperatorCount(metadata.getUserDefinedOperatorCount(),
        metadata.getSchema());

    schema.setLoaded(true);
  }

  public void refreshEntityWithColumns(GreenplumTableContentMetadata metadata,
      DbObjectUpdateNotifier notifier, RefreshMode mode) {
    // Delegates unchanged, so callers need only this builder.
    GreenplumEntityWithColumnsBuilder.refreshEntityWithColumns(metadata, notifier, mode);
  }

  /**
   * Each database is created with its owner and attached to the server. A failed list read marks
   * the DATABASES category on the server instead.
   */
  private static void buildDatabases(Try<List<GreenplumDatabaseInfo>> tryDatabases, GreenplumServer server) {
    tryDatabases
        .onSuccess(databases -> {
          for (GreenplumDatabaseInfo info : databases) {
            new GreenplumDatabase(info.getHeaderWithId(), info.getOwner(), server);
          }
        })
        .onFailure(addListErrorProperty(server, EntityCategory.DATABASES));
  }


}
