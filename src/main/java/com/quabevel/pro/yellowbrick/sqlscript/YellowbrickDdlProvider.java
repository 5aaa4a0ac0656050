/*
 * Produces DDL for a batch of entities, taking it straight from generators that need no connection
 * and fetching it with DESCRIBE statements for those that do. Requests are grouped by catalog
 * override and then by schema override. One data provider is opened per catalog that needs a
 * connection and is switched between its schemas, and DESCRIBE results are mapped back to requests
 * by position. The result holds either one script set per catalog and schema pair or a single set
 * without overrides, with the entity and DDL lists in matching order.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderBaseResult;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInfo;
import com.quabevel.pro.yellowbrick.YellowbrickPlatformInstance;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class YellowbrickDdlProvider {

    /**
     * The first placeholder receives PROCEDURE plus a space for stored procedures and is empty
     * otherwise; the second receives the entity's describe path.
     */
    private static final String DESCRIBE = "DESCRIBE %s%s ONLY DDL;";
    private static final String PROCEDURE_SPACE = "PROCEDURE ";
    /**
     * Output lines starting with this prefix are dropped from the DDL.
     */
    private static final String COMMENT_PREFIX = "--";
    /**
     * Caps how many DESCRIBE statements are sent in one script.
     */
    private static final int MAX_SQL_CHUNK_OBJECTS = 500;

    public List<ScriptsWithOverrides> generateDdl(
            YellowbrickPlatformInstance platformInstance,
            Collection<SqlGenerator> entities,
            boolean groupByOverrides) throws SQLException {

        // Every entity must be a DdlSqlGenerator or the cast throws; DDL for generators that need
        // no connection is generated right here, inside the request constructor.
        List<BaseEntityDdlRequest> ddlRequests = entities.stream()
                .map(entity -> new BaseEntityDdlRequest((DdlSqlGenerator) entity))
                .toList();

        // Groups in two levels, by the catalog override and then by the schema override.
        // LinkedHashMap keeps groups in the order their first entity appears. groupingBy rejects
        // null keys, so each entity needs both overrides set.
        LinkedHashMap<Object, LinkedHashMap<Object, List<BaseEntityDdlRequest>>> ddlRequestsByCatalogAndSchema = ddlRequests.stream()
                .collect(Collectors.groupingBy(
                        e -> e.getEntity().getOverrides().get(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName()),
                        LinkedHashMap::new,
                        Collectors.collectingAndThen(
                                Collectors.toList(),
                                list -> list.stream()
                                        .collect(Collectors.groupingBy(
                                                e -> e.getEntity().getOverrides().get(YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName()),
                                                LinkedHashMap::new,
                                                Collectors.toList()))
                        )));

        for (Map.Entry<Object, LinkedHashMap<Object, List<BaseEntityDdlRequest>>> catalogRequests : ddlRequestsByCatalogAndSchema.entrySet()) {
            // Catalogs whose requests all have DDL already are skipped, so no connection is opened
            // for them.
            if (connectionIsNeeded(catalogRequests)) {
                // One cached-connection provider per catalog, closed by try-with-resources after
                // all its schemas are processed.
                try (DataProvider provider = platformInstance.createDataProvider(
                        Map.of(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalogRequests.getKey()),
                        DataProviderCreationOptions.USE_CACHED_CONNECTIONS)) {
                    for (Map.Entry<Object, List<BaseEntityDdlRequest>> schemaRequests : catalogRequests.getValue().entrySet()) {
                        if (connectionIsNeeded(schemaRequests.getValue())) {
                            // Points the shared provider at this schema's override before its
                            // DESCRIBE statements run; each later schema replaces the override.
                            provider.applyConnectionOverrides(Map.of(YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), schemaRequests.getKey()));
                            setDdl(schemaRequests.getValue(), provider);
                        }
                    }
                }
            }
        }

        if (groupByOverrides) {
            // One ScriptsWithOverrides per catalog and schema pair, carrying both overrides;
            // Map.of rejects null values, so both keys must be non-null here too.
            return ddlRequestsByCatalogAndSchema.entrySet().stream()
                    .flatMap(catalogEntry -> catalogEntry.getValue().entrySet().stream()
                            .map(schemaEntry -> new ScriptsWithOverrides(
                                    Map.of(YellowbrickPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(), catalogEntry.getKey(),
                                            YellowbrickPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(), schemaEntry.getKey()),
                                    schemaEntry.getValue().stream()
                                            .map(BaseEntityDdlRequest::getEntity)
                                            .map(SqlGenerator.class::cast)
                                            .toList(),
                                    schemaEntry.getValue().stream()
                                            .map(BaseEntityDdlRequest::getDdl)
                                            .toList()
                            )))
                    .toList();
        } else {
            // A single set with no overrides, keeping the caller's original entity order rather
            // than the grouped order.
            return List.of(new ScriptsWithOverrides(
                    Map.of(),
                    ddlRequests.stream()
                            .map(BaseEntityDdlRequest::getEntity)
                            .map(SqlGenerator.class::cast)
                            .toList(),
                    ddlRequests.stream()
                            .map(BaseEntityDdlRequest::getDdl)
                            .toList()
            ));
        }
    }

    /**
     * True when any schema in the catalog holds a request that needs a connection.
     */
    private static boolean connectionIsNeeded(Map.Entry<Object, LinkedHashMap<Object, List<BaseEntityDdlRequest>>> catalogRequests) {
        return catalogRequests.getValue().values().stream().anyMatch(YellowbrickDdlProvider::connectionIsNeeded);
    }

    private static boolean connectionIsNeeded(List<BaseEntityDdlRequest> schemaRequests) {
        return schemaRequests.stream().anyMatch(BaseEntityDdlRequest::needsConnection);
    }

    /**
     * Builds one DESCRIBE line per request and sends them in chunks of MAX_SQL_CHUNK_OBJECTS,
     * tracking each chunk's start index so results map back to the right requests. Each entity is
     * cast to YellowbrickDdlSqlConnectedGenerator, so every request in the list must wrap one.
     * E.g. 1200 requests run as chunks starting at 0, 500 and 1000, with 500, 500 and 200
     * statements.
     */
    public void setDdl(List<BaseEntityDdlRequest> requests, DataProvider provider) {
        StringBuilder sqlBuilder = new StringBuilder();
        int chunkCount = 0;
        int chunkStart = 0;
        for (BaseEntityDdlRequest request : requests) {
            if (!sqlBuilder.isEmpty()) {
                sqlBuilder.append("\n");
            }
            sqlBuilder.append(String.format(DESCRIBE,
                    (request.getEntity().getCategory() == EntityCategory.STORED_PROCEDURES ? PROCEDURE_SPACE : ""),
                    ((YellowbrickDdlSqlConnectedGenerator) request.getEntity()).getDescribeSqlPath()));
            chunkCount++;
            if (chunkCount == MAX_SQL_CHUNK_OBJECTS) {
                setDdl(sqlBuilder.toString(), requests, chunkStart, provider);
                chunkStart += chunkCount;
                chunkCount = 0;
                sqlBuilder.setLength(0);
            }
        }
        // Sends the last partial chunk; an empty list sends nothing.
        if (!sqlBuilder.isEmpty()) {
            setDdl(sqlBuilder.toString(), requests, chunkStart, provider);
        }
    }

    /**
     * Assigns results in order: the r-th result that has a result set goes to request chunkStart
     * plus r, and results without one are skipped. This relies on each DESCRIBE yielding exactly
     * one result set, in statement order.
     */
    private static void setDdl(String sql, List<BaseEntityDdlRequest> entities, int chunkStart, DataProvider provider) {
        int r = 0;
        for (ProviderBaseResult scriptResult : provider.getProviderResults(sql, null, QueryExecutionOptions.EMPTY)) {
            if (scriptResult.getResultSet().isEmpty()) {
                continue;
            }

            BaseEntityDdlRequest entityDdl = entities.get(chunkStart + r);
            String ddl = buildDdl((ProviderResultSet) scriptResult.getResultSet().get(), entityDdl.getEntity().getCategory(),
                    ((YellowbrickDdlSqlConnectedGenerator) entityDdl.getEntity()).getDbObjectName(),
                    ((YellowbrickDdlSqlConnectedGenerator) entityDdl.getEntity()).getSqlPath());
            entityDdl.setDdl(ddl);
            r++;
        }
    }

    private static String buildDdl(ProviderResultSet resultSet, EntityCategory category, DbObjectName name, String sqlPath) {
        StringBuilder sb = new StringBuilder();
        for (ProviderResultSet.ProviderResultRow row : resultSet.getData()) {
            // Reads the first column of each row as one DDL line.
            String line = (String) row.getByIndex(0);
            if (!line.startsWith(COMMENT_PREFIX)) {
                // The first kept line goes through addFirstLine; later kept lines are joined with
                // newlines.
                if (sb.isEmpty()) {
                    addFirstLine(sb, line, category, name, sqlPath);
                } else {
                    sb.append("\n").append(line);
                }
            }
        }
        return sb.toString();
    }

    // Replaces the object name in the leading CREATE clause with the full SQL path, if it can be recognized
    private static void addFirstLine(StringBuilder sb, String line, EntityCategory category, DbObjectName name, String sqlPath) {
        // Tries the name as getName returns it, then the unquoted name. E.g. for a table named
        // orders with path db.public.orders, CREATE TABLE orders ( becomes CREATE TABLE
        // db.public.orders (. If neither prefix matches, the line is kept unchanged.
        String expectedCategoryPrefix = getExpectedCategoryPrefix(category, sqlPath);
        String expectedPrefix = expectedCategoryPrefix + name.getName();
        if (!line.startsWith(expectedPrefix)) {
            expectedPrefix = expectedCategoryPrefix + name.getUnquotedName();
            if (!line.startsWith(expectedPrefix)) {
                sb.append(line);
                return;
            }
        }
        sb.append(expectedCategoryPrefix).append(sqlPath).append(line.substring(expectedPrefix.length()));
    }

    private static String getExpectedCategoryPrefix(EntityCategory category, String sqlPath) {
        String ddlType;
        // Only tables, views, their system variants and stored procedures are recognised; any
        // other category throws, so a connected generator of another category fails when its DDL
        // is built.
        if (category == EntityCategory.TABLES || category == EntityCategory.SYSTEM_TABLES) {
            ddlType = "TABLE";
        } else if (category == EntityCategory.VIEWS || category == EntityCategory.SYSTEM_VIEWS) {
            ddlType = "VIEW";
        } else if (category == EntityCategory.STORED_PROCEDURES) {
            ddlType = "PROCEDURE";
        } else {
            throw new QuabevelRuntimeException(Messages.getUnknownEntityCategoryOnFormingDdl(category, sqlPath));
        }
        return "CREATE " + ddlType + " ";
    }
}
