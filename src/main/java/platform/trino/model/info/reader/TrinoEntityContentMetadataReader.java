/*
 * Gathers column metadata for a whole Trino schema or for a set of entities with columns by
 * opening a TrinoDataProvider, obtaining a SqlQuoter for it and delegating the queries to
 * TrinoColumnReader. A schema read points the connection at the schema's catalog through a
 * connection override and fetches all its tables' columns in one query. An entity read groups the
 * entities by catalog, opens one provider per group with cached connections, and reads each
 * entity's columns separately. Column read failures stay inside the Try values stored in the built
 * metadata; creating or closing a provider may throw SQLException.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.trino.TrinoPlatformInfo;
import platform.trino.TrinoPlatformInstance;
import platform.trino.jdbc.TrinoDataProvider;
import platform.trino.model.entity.TrinoCatalogOverrideSource;
import platform.trino.model.entity.TrinoSchema;
import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.info.metadata.TrinoEntityWithColumnsMetadata;
import platform.trino.model.info.metadata.TrinoSchemaTableMetadata;

public class TrinoEntityContentMetadataReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoEntityContentMetadataReader.class);

    public TrinoSchemaTableMetadata readSchemaTableContentMetadata(
            final TrinoPlatformInstance platformInstance, final TrinoSchema schema,
            final AbortedSource abortedSource,
            final DataProviderCreationOptions options) throws SQLException {

        // The override keyed by the root entity category's override name, with the catalog name as
        // value, targets the connection at that catalog; try-with-resources closes the provider
        // once the read returns or throws.
        try (TrinoDataProvider provider = platformInstance.createDataProvider(
                Map.of(TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), schema.getCatalog().getName()),
                options)) {
            SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
            return readSchemaTableContentMetadata(schema, provider, quoter, abortedSource);
        }
    }

    private static TrinoSchemaTableMetadata readSchemaTableContentMetadata(TrinoSchema schema, DataProvider provider,
                                                                           final SqlQuoter quoter,
                                                                           final AbortedSource abortedSource) {
        // The abort state is checked once, before the query; a null AbortedSource skips the check.
        checkAborted(abortedSource);
        Try<Map<DbObjectName, List<BaseTableColumnInfo>>> tryColumns = TrinoColumnReader.readColumnsByTable(
                schema.getCatalog().getDbObjectName(), schema.getDbObjectName(), provider, quoter);
        // The Try goes into the builder unchanged, so a failed column query becomes part of the
        // metadata instead of an exception.
        return TrinoSchemaTableMetadata.builder()
                .columnsByTable(tryColumns)
                .build();
    }

    public TrinoEntityWithColumnsMetadata readEntityWithColumnsMetadata(
            final TrinoPlatformInstance platformInstance,
            final TrinoEntityWithColumns entityWithColumns) throws SQLException {

        // A single entity gives exactly one group and one result, so get(0) returns its metadata.
        List<TrinoEntityWithColumnsMetadata> result = readEntityContentMetadata(
                platformInstance, List.of(entityWithColumns));
        return result.get(0);
    }

    public List<TrinoEntityWithColumnsMetadata> readEntityContentMetadata(
            final TrinoPlatformInstance platformInstance, final Collection<ModelEntity> entities) throws SQLException {

        final List<TrinoEntityWithColumnsMetadata> result = new ArrayList<>();

        // Null or empty input returns an empty mutable list without opening any provider.
        if (entities == null || entities.isEmpty()) {
            return result;
        }

        // Entities that are not TrinoCatalogOverrideSource all share the "" key; because
        // groupingBy builds a HashMap, groups and therefore results need not follow the input
        // order.
        Map<String, List<ModelEntity>> entitiesByCatalog = entities.stream()
                .collect(Collectors.groupingBy(TrinoEntityContentMetadataReader::getConnectionCatalogName));

        for (Map.Entry<String, List<ModelEntity>> catalogEntities : entitiesByCatalog.entrySet()) {
            // A blank key means no override, so that group uses the provider's default catalog;
            // for example, two entities in catalog hive plus one entity without an override give
            // two providers, one overriding to hive and one with an empty map.
            final Map<String, Object> connectionOverrides = CommonStringUtils.isBlank(catalogEntities.getKey())
                    ? Map.of() :
                    Map.of(TrinoPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalogEntities.getKey());

            try (TrinoDataProvider provider = platformInstance.createDataProvider(connectionOverrides,
                    DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
                SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> provider);
                // Every entity is cast to TrinoEntityWithColumns, so any other ModelEntity makes
                // this throw ClassCastException.
                for (ModelEntity entity : catalogEntities.getValue()) {
                    result.add(readEntityWithColumnsMetadata((TrinoEntityWithColumns) entity, provider, quoter));
                }
            }
        }
        return result;
    }

    private static TrinoEntityWithColumnsMetadata readEntityWithColumnsMetadata(TrinoEntityWithColumns entity,
                                                                                DataProvider provider,
                                                                                SqlQuoter quoter) {
        Try<List<BaseTableColumnInfo>> tryColumns = TrinoColumnReader.readColumns(entity, provider, quoter);
        return TrinoEntityWithColumnsMetadata.createBuilder(entity)
                .columns(tryColumns)
                .isEntityFound(!tryColumns.map(List::isEmpty).getOrElse(true))
                .build();
    }

    private static void checkAborted(final AbortedSource abortedSource) {
        if (abortedSource != null) {
            abortedSource.checkAborted();
        }
    }

    /**
     * Supplies the grouping key: the override catalog's name, or "" for entities that name no
     * catalog.
     */
    private static String getConnectionCatalogName(final ModelEntity entity) {
        if (entity instanceof TrinoCatalogOverrideSource overrideSource) {
            return overrideSource.getCatalog().getName();
        }
        return "";
    }

}
