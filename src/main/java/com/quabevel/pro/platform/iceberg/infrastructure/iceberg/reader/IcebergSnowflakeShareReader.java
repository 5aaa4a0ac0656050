/*
 * Reads shares through SHOW SHARES, building an outbound share when the kind column is OUTBOUND
 * and an inbound share otherwise, and counts shares per entity category. Each read first queries
 * the current organization and account name and stores it in every share's properties. The list
 * methods fetch all shares and keep one class; the single-share methods run a LIKE query, keep
 * only rows whose FQN equals the requested one, then pick the first of the wanted class or return
 * null.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeInboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeOutboundShare;
import com.quabevel.pro.platform.iceberg.core.model.share.IcebergSnowflakeShareProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads Iceberg Snowflake shares.
 */
public final class IcebergSnowflakeShareReader {
    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeShareReader.class);

    private static final String QUERY_SHOW_SHARES = "SHOW SHARES";
    private static final String QUERY_SHOW_SHARE = "SHOW SHARES LIKE '%s'";
    /**
     * Joins the organization and account names with a dot; for example, organization ORG1 and
     * account ACC1 give ORG1.ACC1.
     */
    private static final String QUERY_CURRENT_ACCOUNT_NAME = """
        SELECT current_organization_name() || '.' || current_account_name() AS current_account_name""";

    /**
     * Compared case-sensitively against the kind column; any other value, including null, produces
     * an inbound share.
     */
    private static final String SHARE_KIND_OUTBOUND = "OUTBOUND";

    private IcebergSnowflakeShareReader() {
    }

    /**
     * Each share adds 1 to its category's total, so two shares in category A and one in category B
     * give {A=2, B=1}; categories with no shares are absent, and a share FQN without a category
     * makes getCategoryOrThrow fail.
     */
    public static Map<EntityCategory, Integer> readShareCount(MetadataReaderContext context) {
        return readShares(context).stream()
            .map(share -> share.getFqn().getCategoryOrThrow())
            .collect(Collectors.groupingBy(Function.identity(), HashMap::new, Collectors.summingInt(c -> 1)));
    }

    /**
     * Fetches every share with two queries per call and keeps those whose runtime class is the
     * outbound type.
     */
    public static List<IcebergSnowflakeOutboundShare> readOutboundShares(MetadataReaderContext context) {
        return readShares(context).stream()
            .filter(IcebergSnowflakeOutboundShare.class::isInstance)
            .map(IcebergSnowflakeOutboundShare.class::cast)
            .toList();
    }

    /**
     * Fetches every share with two queries per call and keeps those whose runtime class is the
     * inbound type.
     */
    public static List<IcebergSnowflakeInboundShare> readInboundShares(MetadataReaderContext context) {
        return readShares(context).stream()
            .filter(IcebergSnowflakeInboundShare.class::isInstance)
            .map(IcebergSnowflakeInboundShare.class::cast)
            .toList();
    }

    /**
     * Returns the first outbound share among those whose FQN equals the requested one, or null if
     * there is none.
     */
    public static IcebergSnowflakeOutboundShare readOutboundShare(DbObjectFqn shareFqn, MetadataReaderContext context) {
        return (IcebergSnowflakeOutboundShare) readShare(shareFqn, context).stream()
            .filter(IcebergSnowflakeOutboundShare.class::isInstance)
            .map(IcebergSnowflakeOutboundShare.class::cast)
            .findFirst()
            .orElse(null);
    }

    /**
     * Returns the first inbound share among those whose FQN equals the requested one, or null if
     * there is none.
     */
    public static IcebergSnowflakeInboundShare readInboundShare(DbObjectFqn shareFqn, MetadataReaderContext context) {
        return (IcebergSnowflakeInboundShare) readShare(shareFqn, context).stream()
            .filter(IcebergSnowflakeInboundShare.class::isInstance)
            .map(IcebergSnowflakeInboundShare.class::cast)
            .findFirst()
            .orElse(null);
    }

    /**
     * Returns a list rather than one object because the LIKE query may return several rows; rows
     * are kept only when their FQN equals the requested one, and the caller then picks by class.
     */
    private static List<DbObject> readShare(DbObjectFqn shareFqn, MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        String escapedShareName = provider.getSqlProcessor().escapeValue(shareFqn.getUnquotedNameOrThrow());

        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        // The current account name is queried on each call because it goes into every share's
        // properties.
        String currentAccount = (String) provider.getSingleValueOrThrow(QUERY_CURRENT_ACCOUNT_NAME, context.getAbortedSource());

        String sql = QUERY_SHOW_SHARE.formatted(escapedShareName);
        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
            .map(row -> toShare(row, currentAccount, quoter))
            .filter(share -> share.getFqn().equals(shareFqn))
            .toList();
    }

    private static List<DbObject> readShares(MetadataReaderContext context) {
        DataProvider provider = context.getProvider();

        String currentAccount = (String) provider.getSingleValueOrThrow(QUERY_CURRENT_ACCOUNT_NAME, context.getAbortedSource());
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
        return provider.getSingleResultRows(QUERY_SHOW_SHARES, context.getAbortedSource()).stream()
            .map(row -> toShare(row, currentAccount, quoter))
            .toList();
    }

    private static DbObject toShare(ProviderResultSet.ProviderResultRow row, String currentAccount, SqlQuoter quoter) {
        String unquotedName = row.getByName("name");
        String description = row.getByName("comment");
        String kind = row.getByName("kind");
        String owner = row.getByName("owner");
        String ownerAccount = row.getByName("owner_account");
        String databaseNameStr = row.getByName("database_name");
        String to = row.getByName("to");
        // A blank database name becomes null; any other value is stored as a quoted identifier.
        String databaseName = CommonStringUtils.isBlank(databaseNameStr) ? null : quoter.quoteIdentifier(databaseNameStr);

        DbObjectName shareName = DbObjectNameUtil.readDbObjectName(unquotedName, quoter);

        IcebergSnowflakeShareProperties props = new IcebergSnowflakeShareProperties(
            databaseName,
            owner,
            to,
            ownerAccount,
            currentAccount
        );

        // An outbound share's FQN is built from its name alone, while an inbound share's FQN also
        // takes the owner account.
        if (SHARE_KIND_OUTBOUND.equals(kind)) {
            return new IcebergSnowflakeOutboundShare(IcebergSnowflakeOutboundShare.fqn(shareName), props, description);
        }

        return new IcebergSnowflakeInboundShare(IcebergSnowflakeInboundShare.fqn(shareName, ownerAccount), props, description);
    }

}
