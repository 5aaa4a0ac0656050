/*
 * Builds a SHOW STAGES query for a schema and maps each result row in toStageInfo to an external
 * or internal stage info, chosen by the row's type column. The bulk read sorts the result by name;
 * the Try variant wraps it so failures become values. The single-stage lookup narrows the query
 * with LIKE and then keeps only an exact name match.
 */
package platforms.snowflake.model.info.readers;

import static platforms.snowflake.model.info.readers.SnowflakeValueReader.escapeStringLiteral;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.readSnowflakeTimestamp;

import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.stage.AbstractSnowflakeStage;
import platforms.snowflake.model.info.stage.BaseSnowflakeStageInfo;
import platforms.snowflake.model.info.stage.SnowflakeBaseStageProperties;
import platforms.snowflake.model.info.stage.SnowflakeExternalStageInfo;
import platforms.snowflake.model.info.stage.SnowflakeExternalStageProperties;
import platforms.snowflake.model.info.stage.SnowflakeInternalStageInfo;

/**
 * Reads the stages of a schema with SHOW STAGES; external stages carry their cloud, URL and
 * storage integration.
 */
public final class SnowflakeStageReader {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeStageReader.class);

    /**
     * The first placeholder is empty or a LIKE clause; the second is the schema FQN. For example,
     * "" and X give "SHOW STAGES IN SCHEMA X".
     */
    private static final String QUERY_SHOW_STAGES = "SHOW STAGES%s IN SCHEMA %s";

    /**
     * Result columns are looked up by these names, not by position.
     */
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_COMMENT = "comment";
    private static final String COLUMN_OWNER = "owner";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_REGION = "region";
    private static final String COLUMN_CLOUD = "cloud";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_HAS_CREDENTIALS = "has_credentials";
    private static final String COLUMN_HAS_ENCRYPTION_KEY = "has_encryption_key";
    private static final String COLUMN_STORAGE_INTEGRATION = "storage_integration";
    private static final String COLUMN_CREATED_ON = "created_on";

    private static final String TYPE_EXTERNAL = "EXTERNAL";
    /**
     * A flag is true only for exactly "Y"; any other value, null included, reads as false.
     */
    private static final String VALUE_YES = "Y";

    /**
     * Orders the read stages by name so the list order is stable.
     */
    private static final EntityByNameComparator<BaseSnowflakeStageInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeStageReader() {
    }

    public static List<BaseSnowflakeStageInfo> readStagesWithExceptions(
            final ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
        // Uses the context entity's FQN as the schema to list.
        return readStagesWithExceptions(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
    }

    public static List<BaseSnowflakeStageInfo> readStagesWithExceptions(final String schemaFqn,
                                                                        final ConnectedMetadataReaderContextWithQuoter context) {
        // Any exception is logged and then rethrown unchanged, so callers still receive it.
        try {
            return context.getProvider()
                    .getSingleResultRows(QUERY_SHOW_STAGES.formatted("", schemaFqn), context.getAbortedSource())
                    .stream()
                    .map(r -> toStageInfo(r, context.getQuoter()))
                    .sorted(ENTITY_BY_NAME_COMPARATOR)
                    .toList();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    public static Try<List<BaseSnowflakeStageInfo>> readStages(final String schemaFqn,
                                                               final ConnectedMetadataReaderContextWithQuoter context) {
        // Captures the already logged exception as a failed Try instead of throwing it.
        return Try.of(() -> readStagesWithExceptions(schemaFqn, context));
    }

    /**
     * Returns null when no stage of that exact name is listed.
     */
    public static BaseSnowflakeStageInfo readStageWithExceptions(final AbstractSnowflakeStage stage,
                                                                 final ConnectedMetadataReaderContextWithQuoter context) {
        // The name is passed through escapeStringLiteral before it goes inside the quoted literal.
        // LIKE also treats _ and % as wildcards, so the query can return more stages than the one
        // asked for.
        final String like = " LIKE '%s'".formatted(escapeStringLiteral(stage.getUnquotedName()));
        // Queries the stage's own schema, not a schema from the context. Equality is
        // case-sensitive, so rows caught by the LIKE wildcards but with another name are dropped.
        return context.getProvider()
                .getSingleResultRows(QUERY_SHOW_STAGES.formatted(like, stage.getSchema().getFqn()), context.getAbortedSource())
                .stream()
                .map(r -> toStageInfo(r, context.getQuoter()))
                .filter(i -> i.getUnquotedName().equals(stage.getUnquotedName()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Both the stage name and the owner are quoted with the context's quoter; the raw name is kept
     * as the unquoted name.
     */
    private static BaseSnowflakeStageInfo toStageInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        final String name = quoter.quoteIdentifier(unquotedName);
        final String description = (String) row.getByName(COLUMN_COMMENT);
        final String owner = quoter.quoteIdentifier((String) row.getByName(COLUMN_OWNER));
        final String region = (String) row.getByName(COLUMN_REGION);
        // Compared ignoring case, so "external" also matches; any other type, null included, gives
        // an internal stage.
        if (TYPE_EXTERNAL.equalsIgnoreCase((String) row.getByName(COLUMN_TYPE))) {
            // A missing integration stays null instead of being quoted.
            final String integration = (String) row.getByName(COLUMN_STORAGE_INTEGRATION);
            return new SnowflakeExternalStageInfo(name, unquotedName, description,
                    new SnowflakeExternalStageProperties(region, readSnowflakeTimestamp(row, COLUMN_CREATED_ON),
                            (String) row.getByName(COLUMN_CLOUD),
                            (String) row.getByName(COLUMN_URL),
                            VALUE_YES.equals(row.getByName(COLUMN_HAS_CREDENTIALS)),
                            VALUE_YES.equals(row.getByName(COLUMN_HAS_ENCRYPTION_KEY))),
                    owner,
                    integration == null ? null : quoter.quoteIdentifier(integration));
        }
        // Internal stages keep only region and creation time, with no cloud, URL, credential or
        // encryption flags.
        return new SnowflakeInternalStageInfo(name, unquotedName, description,
                new SnowflakeBaseStageProperties(region, readSnowflakeTimestamp(row, COLUMN_CREATED_ON)), owner);
    }
}
