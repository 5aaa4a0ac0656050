/*
 * Reads Redshift data share metadata by building SQL against pg_catalog.svv_datashares with
 * PostgresPlatformScriptBuilder and running it through the context's provider, which can be
 * cancelled through the context's abort source. Each public read method pairs one private query
 * builder with one private row mapper. The list reads return bare identities: names only for
 * outbound shares, and names plus producer namespace for inbound ones. The single-share reads take
 * an fqn and return the share with its full properties. Everything comes from the
 * MetadataReaderContext argument, so the class keeps no state between calls.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftInboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.RedshiftOutboundDataShare;
import com.quabevel.pro.platform.redshift.core.model.datashare.property.RedshiftInboundDataShareProperties;
import com.quabevel.pro.platform.redshift.core.model.datashare.property.RedshiftOutboundDataShareProperties;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftDataShareReader {

    private static final Logger log = LoggerFactory.getLogger(RedshiftDataShareReader.class);
    /**
     * Label passed to the unknown-enum message when a share_type value is neither of the two known
     * types.
     */
    private static final String DATA_SHARE_TYPE = "Data share type";

    /**
     * These match the share_type column values, and the queries below embed the same strings as
     * SQL literals, so a change here must also be made there.
     */
    public static final String TYPE_INBOUND = "INBOUND";
    public static final String TYPE_OUTBOUND = "OUTBOUND";

    private RedshiftDataShareReader() {
    }

    /**
     * Reads a map of data share counts by share type(inbound/outbound).
     *
     * @param context metadata reader context to be passed together with provider
     * @return map of data share counts by type
     */
    public static Map<EntityCategory, Integer> readDataShareCount(MetadataReaderContext context) {
        // The GROUP BY share_type yields one row per type, so each row becomes one map entry and
        // toMap meets no duplicate keys. The count arrives as a Long and is narrowed with
        // intValue. With no shares at all there are no rows, so the map is empty rather than
        // holding zeros. For example, rows (INBOUND, 3) and (OUTBOUND, 5) give
        // {INBOUND_DATA_SHARES=3, OUTBOUND_DATA_SHARES=5}.
        return context.getProvider()
                .getSingleResultRows(getDataShareCountQuery(context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .collect(Collectors.toMap(RedshiftDataShareReader::toDataShareCategory, r -> ((Long) r.getByName("cnt")).intValue()));
    }

    /**
     * Reads the outbound data shares in the Redshift Warehouse.
     *
     * @param context metadata reader context to be passed together with provider
     * @return list of outbound data shares
     */
    public static List<RedshiftOutboundDataShare> readOutboundDataShares(MetadataReaderContext context) {
        // Rows come back ordered by share_name, and each is mapped with null properties, so
        // callers need readOutboundDataShare for the details.
        return context.getProvider()
                .getSingleResultRows(getOutboundDataSharesQuery(context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .map(r -> toOutboundDataShare(r, context.getQuoter()))
                .toList();
    }

    /**
     * Reads the outbound data share from the Redshift Warehouse.
     *
     * @param outboundDataShareFqn outbound data share fqn
     * @param context              metadata reader context to be passed together with provider
     * @return optional outbound data share
     */
    public static Optional<RedshiftOutboundDataShare> readOutboundDataShare(DbObjectFqn outboundDataShareFqn, MetadataReaderContext context) {
        // The fqn must carry an object name, or getObjectNameOrThrow throws before any query runs.
        // The result reuses the caller's fqn rather than rebuilding it from the row, and it is
        // empty when no outbound share has that name.
        return context.getProvider()
                .getSingleRow(getOutboundDataShareQuery(outboundDataShareFqn.getObjectNameOrThrow(), context.getEscapeValue()), context.getAbortedSource())
                .map(r -> toOutboundDataShareWithProperties(r, outboundDataShareFqn, context.getQuoter()));
    }

    /**
     * Reads the inbound data shares in the Redshift Warehouse.
     *
     * @param context metadata reader context to be passed together with provider
     * @return list of inbound data shares
     */
    public static List<RedshiftInboundDataShare> readInboundDataShares(MetadataReaderContext context) {
        // Inbound shares are identified by share name together with producer namespace, so both
        // columns are selected and both go into each fqn.
        return context.getProvider()
                .getSingleResultRows(getInboundDataSharesQuery(context.getEscapeValue()), context.getAbortedSource())
                .stream()
                .map(r -> toInboundDataShare(r, context.getQuoter()))
                .toList();
    }

    /**
     * Reads the inbound data share from the Redshift Warehouse.
     *
     * @param inboundDataShareFqn inbound data share fqn
     * @param context             metadata reader context to be passed together with provider
     * @return optional inbound data share
     */
    public static Optional<RedshiftInboundDataShare> readInboundDataShare(DbObjectFqn inboundDataShareFqn, MetadataReaderContext context) {
        // The fqn's extra object is used as the producer namespace, so an inbound fqn must carry
        // both parts, matching how toInboundDataShare builds it.
        return context.getProvider()
                .getSingleRow(getInboundDataShareQuery(inboundDataShareFqn.getObjectNameOrThrow(), inboundDataShareFqn.getExtraObjectOrThrow(),
                        context.getEscapeValue()), context.getAbortedSource())
                .map(r -> toInboundDataShareWithProperties(r, inboundDataShareFqn, context.getQuoter()));
    }

    /**
     * Any share_type other than the two constants throws, which fails the whole count read instead
     * of skipping that row.
     */
    private static EntityCategory toDataShareCategory(final ProviderResultSet.ProviderResultRow row) {
        String type = row.getByName("share_type");
        EntityCategory category;
        switch (type) {
            case TYPE_INBOUND -> category = RedshiftEntityCategories.INBOUND_DATA_SHARES;
            case TYPE_OUTBOUND -> category = RedshiftEntityCategories.OUTBOUND_DATA_SHARES;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(type, DATA_SHARE_TYPE));
        }
        return category;
    }

    private static RedshiftOutboundDataShare toOutboundDataShare(final ProviderResultSet.ProviderResultRow row,
            final SqlQuoter quoter) {
        // The share name is turned into a DbObjectName through the quoter, and properties are left
        // null because the list query selects only the name.
        return new RedshiftOutboundDataShare(RedshiftOutboundDataShare.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "share_name", quoter)), null);
    }

    private static RedshiftOutboundDataShare toOutboundDataShareWithProperties(final ProviderResultSet.ProviderResultRow row,
            final DbObjectFqn outboundDataShareFqn, final SqlQuoter quoter) {
        // source_database and owner use the throwing reader, while the inbound counterpart reads
        // consumer_database through the Optional reader. The producer columns are already trimmed
        // and aliased by the query.
        return new RedshiftOutboundDataShare(outboundDataShareFqn,
                RedshiftOutboundDataShareProperties.builder()
                        .sourceDatabase(DbObjectNameUtil.readDbObjectNameOrThrow(row, "source_database", quoter))
                        .producerAccount(row.getByName("producer_account"))
                        .producerNamespace(row.getByName("producer_namespace"))
                        .publiclyAccessible(row.getByName("is_publicaccessible"))
                        .owner(DbObjectNameUtil.readDbObjectNameOrThrow(row, "owner", quoter))
                        .createDate(row.<LocalDateTime>getByName("createdate"))
                        .build()
        );
    }

    private static RedshiftInboundDataShare toInboundDataShare(final ProviderResultSet.ProviderResultRow row,
            final SqlQuoter quoter) {
        // producer_namespace is read twice, once to form the fqn and once for the properties, so
        // both always hold the same value.
        return new RedshiftInboundDataShare(
                RedshiftInboundDataShare.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "share_name", quoter), row.getByName("producer_namespace")),
                RedshiftInboundDataShareProperties.builder()
                        .producerNamespace(row.getByName("producer_namespace"))
                        .build()
        );
    }

    private static RedshiftInboundDataShare toInboundDataShareWithProperties(final ProviderResultSet.ProviderResultRow row,
            final DbObjectFqn inboundDataShareFqn, final SqlQuoter quoter) {
        // consumer_database may be absent for an inbound share, so it is read as an Optional and
        // stored as null when missing.
        return new RedshiftInboundDataShare(inboundDataShareFqn,
                RedshiftInboundDataShareProperties.builder()
                        .producerAccount(row.getByName("producer_account"))
                        .producerNamespace(row.getByName("producer_namespace"))
                        .publiclyAccessible(row.getByName("is_publicaccessible"))
                        .consumerDatabase(DbObjectNameUtil.readDbObjectName(row, "consumer_database", quoter).orElse(null))
                        .build()
        );
    }

    /**
     * Aggregates over all shares regardless of type; the cnt alias is the name readDataShareCount
     * reads.
     */
    private static String getDataShareCountQuery(final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    share_type")
                .nwLine("    , count(*)").as("cnt")
                .nwLine("FROM").nwLine("    pg_catalog.svv_datashares")
                .nwLine("GROUP BY").nwLine("    share_type")
                .toString();
    }

    private static String getOutboundDataSharesQuery(final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    share_name")
                .nwLine("FROM").nwLine("    pg_catalog.svv_datashares")
                .nwLine("WHERE").nwLine("    share_type = 'OUTBOUND'")
                .nwLine("ORDER BY").nwLine("    share_name")
                .toString();
    }

    /**
     * The share name goes through literal(), so the builder renders it as a SQL literal using
     * escapeValue instead of splicing raw text. The LEFT JOIN keeps a share even when share_owner
     * matches no pg_user row, in which case the owner column is null. The producer columns are
     * trimmed and aliased back to their plain names for the row mapper.
     */
    private static String getOutboundDataShareQuery(final DbObjectName shareName, final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    s.source_database")
                .nwLine("    , u.usename").as("owner")
                .nwLine("    , s.createdate")
                .nwLine("    , s.is_publicaccessible")
                .nwLine("    , trim(s.producer_account)").as("producer_account")
                .nwLine("    , trim(s.producer_namespace)").as("producer_namespace")
                .nwLine("FROM").nwLine("    pg_catalog.svv_datashares s")
                .nwLine("    LEFT JOIN pg_catalog.pg_user u")
                .nwLine("        ON s.share_owner = u.usesysid")
                .nwLine("WHERE").nwLine("    share_name = ").literal(shareName)
                .nwLine("    AND share_type = 'OUTBOUND'")
                .toString();
    }

    /**
     * Ordering by share_name and then producer_namespace keeps same-named shares from different
     * producers in a stable order.
     */
    private static String getInboundDataSharesQuery(final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    share_name")
                .nwLine("    , trim(producer_namespace) producer_namespace")
                .nwLine("FROM").nwLine("    pg_catalog.svv_datashares")
                .nwLine("WHERE").nwLine("    share_type = 'INBOUND'")
                .nwLine("ORDER BY").nwLine("    share_name")
                .nwLine("    , producer_namespace")
                .toString();
    }

    /**
     * All three filters are needed, because a share name alone can match inbound shares from
     * several producers and getSingleRow expects at most one row.
     */
    private static String getInboundDataShareQuery(final DbObjectName shareName, final String producerNamespace,
            final UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    s.consumer_database")
                .nwLine("    , s.is_publicaccessible")
                .nwLine("    , trim(s.producer_account)").as("producer_account")
                .nwLine("    , trim(s.producer_namespace)").as("producer_namespace")
                .nwLine("FROM").nwLine("    pg_catalog.svv_datashares s")
                .nwLine("WHERE").nwLine("    share_name = ").literal(shareName)
                .nwLine("    AND producer_namespace = ").literal(producerNamespace)
                .nwLine("    AND share_type = 'INBOUND'")
                .toString();
    }
}
