/*
 * Reads SQL Server triggers at four scopes: the server, the current database, every object-level
 * trigger in one schema, and the triggers of one object. Each public method runs one catalog query
 * and maps every row through toMsSqlTriggerInfo into an id, a quoted and unquoted name, a
 * definition and a parent id. Server triggers are read through a provider opened on the master
 * database and closed afterwards; the other methods use the provider the caller gives.
 */
package com.quabevel.pro.ms.sql.model.info.readers;

import com.quabevel.amp.platformplugin.LegacyPlatformInstance;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.AbstractMsPlatformInfo;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsSqlTriggerReader {
    private static final String MASTER_DATABASE = "master";
    /**
     * Server-level triggers are listed from sys.server_triggers, so this query is run against
     * master.
     */
    private static final String GET_SERVER_TRIGGERS =
        """
            SELECT name      AS TRIGGER_NAME,
                   object_id AS TRIGGER_ID,
                   parent_id AS PARENT_ID,
                   OBJECT_DEFINITION (object_id) AS TRIGGER_DEFINITION
            FROM sys.server_triggers;""";

    /**
     * Only SQL triggers (type TR) whose parent is the database itself, not a table or view.
     */
    private static final String GET_DATABASE_TRIGGERS =
        """
            SELECT name      AS TRIGGER_NAME,
                   object_id AS TRIGGER_ID,
                   parent_id AS PARENT_ID,
                   OBJECT_DEFINITION(object_id) AS TRIGGER_DEFINITION
            FROM sys.triggers
            WHERE type = 'TR'
              AND parent_class_desc = 'DATABASE'""";

    /**
     * Keeps triggers whose parent object lies in the given schema, found by turning the parent's
     * schema name back into a schema id.
     */
    private static final String GET_SCHEMA_TABLES_TRIGGERS =
        """
            SELECT name                         AS TRIGGER_NAME,
                   object_id                    AS TRIGGER_ID,
                   OBJECT_DEFINITION(object_id) AS TRIGGER_DEFINITION,
                   parent_id                    AS PARENT_ID
            FROM sys.triggers
            WHERE parent_class_desc = 'OBJECT_OR_COLUMN'
              AND SCHEMA_ID(OBJECT_SCHEMA_NAME(parent_id))=%s""";

    private static final String GET_TABLE_TRIGGERS =
        """
            SELECT name                         AS TRIGGER_NAME,
                   object_id                    AS TRIGGER_ID,
                   OBJECT_DEFINITION(object_id) AS TRIGGER_DEFINITION,
                   parent_id                    AS PARENT_ID
            FROM sys.triggers
            WHERE parent_class_desc = 'OBJECT_OR_COLUMN'
              AND parent_id=%s""";

    private MsSqlTriggerReader() {
    }

    public static List<MsSqlTriggerInfo> readServerTriggers(LegacyPlatformInstance platformInstance) throws SQLException {
        // The provider is opened with the root entity category overridden to master and closed by
        // try-with-resources; toList finishes reading every row before the close.
        try (var provider = platformInstance.createDataProvider(
            Map.of(AbstractMsPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), MASTER_DATABASE),
            DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
            // The quoter is obtained for this master provider, not for any caller's connection.
            var quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);

            return provider.getSingleResultRows(GET_SERVER_TRIGGERS, null).stream()
                .map(r -> toMsSqlTriggerInfo(r, quoter)).toList();
        }
    }

    public static List<MsSqlTriggerInfo> readDatabaseTriggers(DataProvider dataProvider, SqlQuoter quoter) {
        return dataProvider.getSingleResultRows(GET_DATABASE_TRIGGERS, null).stream()
            .map(r -> toMsSqlTriggerInfo(r, quoter)).toList();
    }

    public static Map<String, List<MsSqlTriggerInfo>> readSchemaTriggers(String schemaId, DataProvider dataProvider, SqlQuoter quoter) {
        // Grouped by parent id, so each table or view maps to its own triggers and objects without
        // triggers have no key.
        return dataProvider.getSingleResultRows(GET_SCHEMA_TABLES_TRIGGERS.formatted(schemaId), null).stream()
            .map(r -> toMsSqlTriggerInfo(r, quoter))
            .collect(Collectors.groupingBy(MsSqlTriggerInfo::getParentId));
    }

    public static List<MsSqlTriggerInfo> readTableTriggers(MsPlatformEntityWithColumns entity, DataProvider dataProvider, SqlQuoter quoter,
                                                           AbortedSource abortedSource) {
        // Entities whose children do not support triggers return an empty list without any query.
        if (!entity.getChildren().supports(EntityCategory.TRIGGERS)) {
            return List.of();
        }
        // Only this read passes an abort source, so it alone can be stopped by the caller.
        return dataProvider.getSingleResultRows(GET_TABLE_TRIGGERS.formatted(entity.getId()), abortedSource).stream()
            .map(r -> toMsSqlTriggerInfo(r, quoter)).toList();
    }

    private static MsSqlTriggerInfo toMsSqlTriggerInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName("TRIGGER_NAME");
        return new MsSqlTriggerInfo(
            new EntityWithIdHeader(row.getByName("TRIGGER_ID").toString(), new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName)),
            (String) row.getByName("TRIGGER_DEFINITION"),
            row.getByName("PARENT_ID").toString()
        );
    }
}
