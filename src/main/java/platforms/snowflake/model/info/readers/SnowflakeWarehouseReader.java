/*
 * Reads Snowflake warehouse metadata by running SHOW WAREHOUSES, alone or filtered with LIKE,
 * through the context's provider. Each result row becomes a SnowflakeWarehouseInfo. All public
 * entry points that map rows share toSnowflakeWarehouseInfo. It builds the entity header from the
 * name and comment columns and fills a properties builder. The state and type text are mapped onto
 * enums, and boolean and timestamp columns are handed to SnowflakeValueReader. readWarehouseCount
 * wraps its query in a Try and logs failures, while readWarehouses and readWarehouse let
 * exceptions from the provider or the mapper propagate to the caller.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseProperties;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseState;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseStatistics;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouseType;
import platforms.snowflake.model.info.SnowflakeWarehouseInfo;

/**
 * This is a utility class for reading Snowflake Warehouse related
 * information using Snowflake SHOW SQL commands.
 */
public final class SnowflakeWarehouseReader {
    /**
     * Only readWarehouseCount writes to this logger, logging the failure message together with its
     * stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(SnowflakeWarehouseReader.class);

    public static final String QUERY_SHOW_WAREHOUSES = "SHOW WAREHOUSES";
    /**
     * The name is placed between single quotes, so callers must escape it first; readWarehouse
     * does this with the context's escapeValue function on the unquoted name.
     */
    public static final String QUERY_SHOW_WAREHOUSE = QUERY_SHOW_WAREHOUSES + " LIKE '%s'";

    /**
     * These are raw values of the state column, compared with String equality in readState, so
     * casing must match exactly.
     */
    private static final String STATE_STARTED = "STARTED";
    private static final String STATE_SUSPENDED = "SUSPENDED";
    private static final String STATE_RESIZING = "RESIZING";

    private static final String TYPE_STANDARD = "STANDARD";
    /**
     * The SHOW text uses a hyphen, while the matching enum constant uses an underscore.
     */
    private static final String TYPE_SNOWPARK_OPTIMIZED = "SNOWPARK-OPTIMIZED";

    /**
     * Holds only static members and is never instantiated.
     */
    private SnowflakeWarehouseReader() {}

    /**
     * The count is the size of the full SHOW WAREHOUSES row list. No row is mapped, so an unknown
     * state or type does not make the count fail. Any exception becomes a Failure after being
     * logged.
     */
    public static Try<Integer> readWarehouseCount(final ConnectedMetadataReaderContextWithQuoter context) {
        return Try
                .of(() -> context.getProvider().getSingleResultRows(QUERY_SHOW_WAREHOUSES, context.getAbortedSource()).size())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Every row is mapped before sorting by name, so one row with an unknown state or type throws
     * and no list is returned. The result comes from Stream.toList, which is unmodifiable.
     */
    public static List<SnowflakeWarehouseInfo> readWarehouses(final ConnectedMetadataReaderContextWithQuoter context) {
        return context
                .getProvider()
                .getSingleResultRows(QUERY_SHOW_WAREHOUSES, context.getAbortedSource())
                .stream()
                .map(r -> toSnowflakeWarehouseInfo(r, context.getQuoter()))
                .sorted(new EntityByNameComparator())
                .toList();
    }

    /**
     * When the provider's single-row lookup yields nothing, the method returns null rather than
     * throwing, so callers must check for null.
     */
    public static SnowflakeWarehouseInfo readWarehouse(final SnowflakeWarehouse warehouse,
                                                       final ConnectedMetadataReaderContextWithQuoter context) {
        return context
                .getProvider()
                .getSingleRow(QUERY_SHOW_WAREHOUSE.formatted(context.getEscapeValue().apply(warehouse.getUnquotedName())), context.getAbortedSource())
                .map(r -> toSnowflakeWarehouseInfo(r, context.getQuoter()))
                .orElse(null);
    }

    /**
     * The casts fix the expected JDBC types: auto_suspend, running and queued must arrive as Long,
     * and the four resource percentages stay as strings. A column of another Java type throws
     * ClassCastException. The name goes through DbObjectNameUtil with the quoter and throws if it
     * cannot be read.
     */
    private static SnowflakeWarehouseInfo toSnowflakeWarehouseInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        return new SnowflakeWarehouseInfo(
                new EntityHeader(
                        DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter),
                        (String) row.getByName("comment")
                ),
                SnowflakeWarehouseProperties.builder()
                        .type(readType(row))
                        .state(readState(row))
                        .size((String) row.getByName("size"))
                        .isDefault(SnowflakeValueReader.readSnowflakeBoolean(row, "is_default"))
                        .autoSuspendInSeconds((Long) row.getByName("auto_suspend"))
                        .autoResume(SnowflakeValueReader.readSnowflakeBoolean(row, "auto_resume"))
                        .createdOn(SnowflakeValueReader.readSnowflakeTimestamp(row, "created_on"))
                        .resumedOn(SnowflakeValueReader.readSnowflakeTimestamp(row, "resumed_on"))
                        .updatedOn(SnowflakeValueReader.readSnowflakeTimestamp(row, "updated_on"))
                        .owner((String) row.getByName("owner"))
                        .ownerRoleType((String) row.getByName("owner_role_type"))
                        .resourceMonitorId(readResourceMonitorId(row))
                        .resourceConstraint((String) row.getByName("resource_constraint"))
                        .statistics(
                                SnowflakeWarehouseStatistics.builder()
                                        .runningQueries((Long) row.getByName("running"))
                                        .queuedQueries((Long) row.getByName("queued"))
                                        .availableResourcesPercentage((String) row.getByName("available"))
                                        .provisioningResourcesPercentage((String) row.getByName("provisioning"))
                                        .quiescingResourcesPercentage((String) row.getByName("quiescing"))
                                        .otherResourcesPercentage((String) row.getByName("other"))
                                        .build()
                        )
                        .build()
        );
    }

    /**
     * The SHOW state text is mapped onto the model enum; STARTED becomes ACTIVE_RUNNING and
     * SUSPENDED becomes INACTIVE. A null state makes the switch throw NullPointerException, and
     * any other unlisted value throws QuabevelRuntimeException.
     */
    private static SnowflakeWarehouseState readState(final ProviderResultSet.ProviderResultRow row) {
        final String value = (String) row.getByName("state");

        // A switch on a String compares with equals, so "started" in lower case falls to the
        // default branch and throws.
        final SnowflakeWarehouseState state =
                switch (value) {
                    case STATE_STARTED -> SnowflakeWarehouseState.ACTIVE_RUNNING;
                    case STATE_SUSPENDED -> SnowflakeWarehouseState.INACTIVE;
                    case STATE_RESIZING -> SnowflakeWarehouseState.RESIZING;

                    default -> {
                        throw new QuabevelRuntimeException(
                                Messages.getUnknownEnumIdMessage(value, "Warehouse state")
                        );
                    }
                };
        return state;
    }

    /**
     * Only the two listed type strings are accepted, matched exactly and case-sensitively; a null
     * value throws NullPointerException and any other value throws QuabevelRuntimeException.
     */
    private static SnowflakeWarehouseType readType(final ProviderResultSet.ProviderResultRow row) {
        final String value = (String) row.getByName("type");

        final SnowflakeWarehouseType type =
                switch (value) {
                    case TYPE_STANDARD -> SnowflakeWarehouseType.STANDARD;
                    // For example, the text "SNOWPARK-OPTIMIZED" yields SNOWPARK_OPTIMIZED, while
                    // "SNOWPARK_OPTIMIZED" would throw.
                    case TYPE_SNOWPARK_OPTIMIZED -> SnowflakeWarehouseType.SNOWPARK_OPTIMIZED;

                    default -> {
                        throw new QuabevelRuntimeException(
                                Messages.getUnknownEnumIdMessage(value, "Warehouse type")
                        );
                    }
                };
        return type;
    }
    
    /**
     * The text "NULL" in any letter case is turned into a Java null, and a real null passes
     * through because equalsIgnoreCase returns false for it. For example, "null" gives null and
     * "RM1" gives "RM1".
     */
    private static String readResourceMonitorId(final ProviderResultSet.ProviderResultRow row) {
        final String value = (String) row.getByName("resource_monitor");
        return "NULL".equalsIgnoreCase(value) ? null : value;
    }
}
