/*
 * Builds a SHOW STORAGE INTEGRATIONS query and turns each row into an integration info in toInfo.
 * The bulk read returns the integrations sorted by name, and a Try variant logs failures and
 * returns them as values. Single lookups narrow the query with LIKE and then filter for an exact
 * name match.
 */
package platforms.snowflake.model.info.readers;

import static platforms.snowflake.model.info.readers.SnowflakeValueReader.escapeStringLiteral;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.readSnowflakeTimestamp;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.entities.SnowflakeStorageIntegration;
import platforms.snowflake.model.info.SnowflakeStorageIntegrationInfo;

/**
 * Reads the account's storage integrations with SHOW STORAGE INTEGRATIONS.
 */
public final class SnowflakeStorageIntegrationReader {
    private static final Logger log = LoggerFactory.getLogger(SnowflakeStorageIntegrationReader.class);

    /**
     * The placeholder is either empty, listing every integration, or a LIKE clause.
     */
    private static final String QUERY_SHOW_STORAGE_INTEGRATIONS = "SHOW STORAGE INTEGRATIONS%s";

    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_ENABLED = "enabled";
    private static final String COLUMN_COMMENT = "comment";
    private static final String COLUMN_CREATED_ON = "created_on";

    private static final EntityByNameComparator<SnowflakeStorageIntegrationInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeStorageIntegrationReader() {
    }

    /**
     * Does not log, unlike the stage reader's bulk read; exceptions reach the caller directly.
     */
    public static List<SnowflakeStorageIntegrationInfo> readStorageIntegrationsWithExceptions(
            final ConnectedMetadataReaderContextWithQuoter context) {
        return context.getProvider()
                .getSingleResultRows(QUERY_SHOW_STORAGE_INTEGRATIONS.formatted(""), context.getAbortedSource())
                .stream()
                .map(r -> toInfo(r, context.getQuoter()))
                .sorted(ENTITY_BY_NAME_COMPARATOR)
                .toList();
    }

    /**
     * A failed read is logged and returned as a failed Try.
     */
    public static Try<List<SnowflakeStorageIntegrationInfo>> readStorageIntegrations(
            final ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readStorageIntegrationsWithExceptions(context))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Returns null when no integration of that exact name is listed.
     */
    public static SnowflakeStorageIntegrationInfo readStorageIntegrationWithExceptions(
            final SnowflakeStorageIntegration storageIntegration,
            final ConnectedMetadataReaderContextWithQuoter context) {
        // The name is passed through escapeStringLiteral before going into the literal; LIKE
        // treats _ and % as wildcards, so other integrations can match too.
        final String like = " LIKE '%s'".formatted(escapeStringLiteral(storageIntegration.getUnquotedName()));
        // The case-sensitive equality filter keeps only the integration asked for, dropping
        // wildcard matches; the first such row wins.
        return context.getProvider()
                .getSingleResultRows(QUERY_SHOW_STORAGE_INTEGRATIONS.formatted(like), context.getAbortedSource())
                .stream()
                .map(r -> toInfo(r, context.getQuoter()))
                .filter(i -> i.getUnquotedName().equals(storageIntegration.getUnquotedName()))
                .findFirst()
                .orElse(null);
    }

    /**
     * The name is quoted for the header, and the raw value is kept as the unquoted name.
     */
    private static SnowflakeStorageIntegrationInfo toInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final String unquotedName = (String) row.getByName(COLUMN_NAME);
        // The enabled value may come back as a Boolean or as another type. A non-Boolean goes
        // through String.valueOf and Boolean.parseBoolean, so "TRUE" gives true, while null (read
        // as "null") and "Y" both give false.
        final Object enabled = row.getByName(COLUMN_ENABLED);
        return new SnowflakeStorageIntegrationInfo(
                new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName, (String) row.getByName(COLUMN_COMMENT)),
                (String) row.getByName(COLUMN_TYPE),
                enabled instanceof Boolean b ? b : Boolean.parseBoolean(String.valueOf(enabled)),
                readSnowflakeTimestamp(row, COLUMN_CREATED_ON));
    }
}
