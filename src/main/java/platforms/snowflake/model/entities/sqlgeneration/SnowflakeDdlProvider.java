/*
 * Turns a mixed set of Snowflake DDL generators into SQL scripts grouped by override key.
 * generateDdl first wraps each generator in a request, and disconnected generators get their DDL
 * at once. If any request needs a connection, one data provider is opened and setDdl fills in the
 * rest. It does this either with one describe query per request or with batched GET_DDL selects.
 * The requests are then grouped by override key, and addUseSchema turns each group into an ordered
 * list of scripts; the requests carry the schema and DDL between these steps.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.OverrideKey;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.ScriptsWithOverrides;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SqlGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import platforms.snowflake.SnowflakePlatformInstance;
import platforms.snowflake.jdbc.SnowflakeDataProvider;
import platforms.snowflake.model.entities.SnowflakeDatabaseAndSchemaOverrideSource;
import platforms.snowflake.model.entities.sqlgeneration.describe.DescribedPropertyReader;
import platforms.snowflake.model.entities.sqlgeneration.describe.EntityDdlWithDescribeRequest;
import platforms.snowflake.model.entities.sqlgeneration.describe.SnowflakeDdlSqlConnectedViaDescribeGenerator;

@SuppressWarnings("checkstyle:AbbreviationAsWordInName")
public class SnowflakeDdlProvider {
    /**
     * Filled with the schema name exactly as stored on the request; no quoting is added here.
     */
    private static final String USE_SCHEMA_STATEMENT = "USE SCHEMA %s;";
    /**
     * The first placeholder takes the DDL type as given, the second the fully qualified name after
     * its single quotes are doubled.
     */
    private static final String SELECT_GET_DDL = "SELECT GET_DDL('%s', '%s')";

    // Length after which a batched GET_DDL query is sent
    private static final int MAX_SQL_CHUNK_SIZE = 500_000;

    /**
     * Platform line separator, so the text joining UNION ALL selects differs between Windows and
     * Unix hosts.
     */
    private static final String NEW_LINE = System.lineSeparator();

    /**
     * Used only on the describe path, to read an object's properties over the open connection.
     */
    private final DescribedPropertyReader describedPropertyReader;

    @Inject
    public SnowflakeDdlProvider(DescribedPropertyReader describedPropertyReader) {
        this.describedPropertyReader = describedPropertyReader;
    }

    /**
     * Returns one ScriptsWithOverrides per distinct override key, in order of first appearance.
     * When groupByOverrides is false, every request falls under OverrideKey.EMPTY, so a single
     * entry comes back, or none for empty input.
     */
    public List<ScriptsWithOverrides> generateDdl(
            SnowflakePlatformInstance snowflakePlatformInstance,
            Collection<SqlGenerator> entities,
            boolean groupByOverrides)
            throws SQLException {
        // toRequest fails with ClassCastException for a generator that is neither a connected nor
        // a disconnected Snowflake generator.
        List<BaseEntityDdlRequest> tblDdl = entities.stream()
                .map(SnowflakeDdlProvider::toRequest)
                .toList();

        // process generators that need a connection
        if (tblDdl.stream().anyMatch(AbstractEntityDdlViaConnectionRequest.class::isInstance)) {
            // The provider is closed when this block ends, so all connection-based DDL must be
            // produced inside setDdl. The quoter supplier is called only for describe requests, so
            // no quoter is requested when there are none.
            try (SnowflakeDataProvider dp =
                    snowflakePlatformInstance.createDataProvider(
                            null, DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)) {
                setDdl(tblDdl, dp, () -> snowflakePlatformInstance.getOrCreateSqlQuoter(() -> dp));
            }
        }

        // group ddl entities by overrides
        LinkedHashMap<OverrideKey, List<BaseEntityDdlRequest>> tblDdlByOverrides =
                tblDdl.stream()
                        .collect(
                                Collectors.groupingBy(
                                        ddl ->
                                                groupByOverrides
                                                        ? new OverrideKey(
                                                                ddl.getOverrideSource()
                                                                        .getOverrides())
                                                        : OverrideKey.EMPTY,
                                        LinkedHashMap::new,
                                        Collectors.toList()));

        // The LinkedHashMap used for grouping keeps the groups in the order their first request
        // appeared, so the output order follows the input order.
        List<ScriptsWithOverrides> scriptsByOverrides = new ArrayList<>();
        for (Map.Entry<OverrideKey, List<BaseEntityDdlRequest>> overrideTblDdl :
                tblDdlByOverrides.entrySet()) {
            List<String> scripts = new ArrayList<>();
            // addUseSchema can reorder a group's DDL by schema and can add USE SCHEMA lines, so
            // scripts do not line up index by index with the override-source list built below.
            addUseSchema(overrideTblDdl.getValue(), scripts);
            scriptsByOverrides.add(
                    new ScriptsWithOverrides(
                            overrideTblDdl.getKey().getOverrides(),
                            overrideTblDdl.getValue().stream()
                                    .map(BaseEntityDdlRequest::getOverrideSource)
                                    .toList(),
                            scripts));
        }

        return scriptsByOverrides;
    }

    /**
     * Fills the DDL of each connection request using dp. Describe requests are answered one at a
     * time, while GET_DDL requests are joined with UNION ALL and sent in chunks. Requests that
     * need no connection are left untouched, and any other connection request fails the cast
     * below.
     */
    public void setDdl(
            List<BaseEntityDdlRequest> ddlRequests,
            DataProvider dp,
            Supplier<SqlQuoter> quoterSupplier) {
        if (ddlRequests.isEmpty()) {
            return;
        }

        StringBuilder sqlBuilder = new StringBuilder();
        int chunkStart = 0;
        int chunkCount = 0;

        for (BaseEntityDdlRequest request : ddlRequests) {
            // counts every request of the chunk so chunkStart stays an index into ddlRequests
            chunkCount++;
            // Skipped requests stay part of the current chunk and are stepped over later, when
            // rows are matched back to requests.
            if (processNonGetDdlRequest(request, dp, quoterSupplier)) {
                continue;
            }

            EntityDdlViaGetDdlRequest viaGetDdlRequest = (EntityDdlViaGetDdlRequest) request;
            // For type T and name a'b this yields SELECT GET_DDL('T', 'a''b').
            String ddlSql =
                    SELECT_GET_DDL.formatted(
                            viaGetDdlRequest.getGenerator().getDdlType(),
                            SqlValueUtils.escapeSingleQuotesWithDuplicating(
                                    viaGetDdlRequest.getGenerator().getFqn()));

            if (sqlBuilder.length() > 0) {
                sqlBuilder.append(NEW_LINE).append("UNION ALL").append(NEW_LINE);
            }
            sqlBuilder.append(ddlSql);

            // The size check runs after appending, so a chunk may pass 500,000 characters by one
            // select. A flush therefore always ends right after a GET_DDL request, with chunkCount
            // covering every request from chunkStart up to it.
            if (sqlBuilder.length() > MAX_SQL_CHUNK_SIZE) {
                setDdl(sqlBuilder.toString(), ddlRequests, chunkStart, dp);
                chunkStart += chunkCount;
                chunkCount = 0;
                sqlBuilder.setLength(0);
            }
        }

        // Sends the last partial chunk. Non-GET_DDL requests after the final select are counted
        // but need no row.
        if (sqlBuilder.length() > 0) {
            setDdl(sqlBuilder.toString(), ddlRequests, chunkStart, dp);
        }
    }

    /**
     * Matches result rows to GET_DDL requests by position, so the i-th row must come from the i-th
     * select of the chunk, and baseRequestShift accumulates the requests stepped over. Example
     * with chunk [describe, A, disconnected, B] from chunkStart 0: row 0 tries index 0, the shift
     * becomes 1 and A gets it; row 1 tries 1+1=2, the shift becomes 2 and B at index 3 gets it.
     */
    private static void setDdl(
            String sql, List<BaseEntityDdlRequest> entities, int chunkStart, DataProvider dp) {
        Collection<ProviderResultSet.ProviderResultRow> rows = dp.getSingleResultRows(sql, null);
        int rowIndex = 0;
        int baseRequestShift = 0;
        for (ProviderResultSet.ProviderResultRow row : rows) {
            // The first column holds the DDL text; a value of any other type fails the String
            // cast.
            String ddl = (String) row.getByIndex(0);
            BaseEntityDdlRequest entityDdl = entities.get(chunkStart + baseRequestShift + rowIndex);
            // Stops at the next GET_DDL request; more rows than selects would reach past the end
            // of the list.
            while (!(entityDdl instanceof EntityDdlViaGetDdlRequest)) {
                baseRequestShift++;
                entityDdl = entities.get(chunkStart + baseRequestShift + rowIndex);
            }
            entityDdl.setDdl(ddl);
            rowIndex++;
        }
    }

    /**
     * True when the request needs no GET_DDL row, either because it needs no connection or because
     * its DDL was just built through describe.
     */
    private boolean processNonGetDdlRequest(
            BaseEntityDdlRequest request, DataProvider dp, Supplier<SqlQuoter> quoterSupplier) {
        return bypassDisconnectedRequest(request)
                || generateDdlWithDesribe(request, dp, quoterSupplier);
    }

    private static boolean bypassDisconnectedRequest(BaseEntityDdlRequest request) {
        return !(request instanceof AbstractEntityDdlViaConnectionRequest);
    }

    /**
     * Runs one describe query on dp and lets the generator build DDL from the described properties
     * and the quoter. Returns false for any other request, so the caller treats that request as
     * GET_DDL.
     */
    private boolean generateDdlWithDesribe(
            BaseEntityDdlRequest request, DataProvider dp, Supplier<SqlQuoter> quoterSupplier) {
        if (!(request instanceof EntityDdlWithDescribeRequest describeRequest)) {
            return false;
        }

        request.setDdl(
                describeRequest
                        .getGenerator()
                        .generateDdl(
                                describedPropertyReader.describeProperties(
                                        describeRequest.getGenerator().getDescribe(), dp),
                                quoterSupplier.get()));

        return true;
    }

    /**
     * The schema stays empty when the entity carries none, which later suppresses USE SCHEMA for
     * it. Disconnected generators get their DDL right here and never touch a connection.
     */
    private static BaseEntityDdlRequest toRequest(Object entity) {
        String schema = "";
        if (entity instanceof SnowflakeDatabaseAndSchemaOverrideSource entityWithSchema
                && entityWithSchema.getSchema() != null) {
            schema = entityWithSchema.getSchema().getName();
        }

        BaseEntityDdlRequest request;
        if (entity instanceof SnowflakeDdlSqlConnectedGenerator) {
            if (entity instanceof SnowflakeDdlSqlConnectedViaDescribeGenerator describeGenerator) {
                request = new EntityDdlWithDescribeRequest(describeGenerator, schema);
            } else {
                request =
                        new EntityDdlViaGetDdlRequest(
                                (SnowflakeDdlSqlConnectedViaGetDdlGenerator) entity, schema);
            }
        } else {
            SnowflakeDdlSqlDisconnectedGenerator generator =
                    (SnowflakeDdlSqlDisconnectedGenerator) entity;
            request = new BaseEntityDdlRequest(generator, schema);
            request.setDdl(generator.generateDdl());
        }
        return request;
    }

    /**
     * Groups requests by schema in order of first appearance and emits each group together, so
     * schemas [s1, s2, s1] come out as s1, s1, s2. A USE SCHEMA line precedes a group only when
     * its schema is non-empty and the group holds a GET_DDL request; groups with only describe or
     * disconnected DDL get none.
     */
    private static void addUseSchema(Collection<BaseEntityDdlRequest> requests, List<String> scripts) {
        requests.stream()
                .collect(
                        Collectors.groupingBy(
                                BaseEntityDdlRequest::getSchema,
                                LinkedHashMap::new,
                                Collectors.toList()))
                .forEach(
                        (schema, entityDdls) -> {
                            if (!CommonStringUtils.isNullOrEmpty(schema)
                                    && entityDdls.stream()
                                            .anyMatch(EntityDdlViaGetDdlRequest.class::isInstance)) {
                                scripts.add(String.format(USE_SCHEMA_STATEMENT, schema));
                            }
                            entityDdls.forEach(ddl -> scripts.add(ddl.getDdl()));
                        });
    }
}
