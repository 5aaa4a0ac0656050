/*
 * Detects which optional catalog features the connected Redshift server offers and builds the
 * server properties from that. readServerProperties first gathers the Postgres-level properties
 * through PostgresPlatformServerPropertyReader. It then runs the single-row feature query and
 * turns its boolean columns into an EnumSet. Only when CURRENT_INFO is present does it run a
 * second query for the account and namespace. readServerFeaturesInstalled is public and static, so
 * the database reader can run the feature check on its own.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformServerProperties;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformVersion;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformServerPropertyReader;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerFeature;
import com.quabevel.pro.platform.redshift.core.model.server.RedshiftServerProperties;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftServerPropertiesReader {
    private static final Logger log = LoggerFactory.getLogger(RedshiftServerPropertiesReader.class);
    /**
     * Returns one row of boolean columns. current_info_flag is true only when both
     * current_aws_account and current_namespace appear in pg_proc_info. datashares_flag is true
     * only when pg_catalog.svv_datashares is a view with all ten listed columns, since each
     * matching attribute adds one to the count. The pg_class flag is true when no pg_class rows
     * are visible. The last three flags report SELECT privilege on each stv table.
     */
    private static final String QUERY_FEATURES = """
        SELECT
            ((SELECT COUNT(1) FROM pg_proc_info
               WHERE proname IN ('current_aws_account', 'current_namespace')) = 2) AS current_info_flag
            , (
                SELECT
                    count(*)
                FROM pg_class v
                    INNER JOIN pg_namespace s ON v.relnamespace = s.oid
                    INNER JOIN pg_attribute c on v.oid = c.attrelid
                WHERE
                    v.relname = 'svv_datashares' AND
                    v.relkind = 'v' AND
                    s.nspname = 'pg_catalog' AND
                    c.attname in ('share_name', 'share_owner', 'source_database', 'consumer_database', \
                    'share_type', 'createdate', 'is_publicaccessible', 'share_acl', 'producer_account', \
                    'producer_namespace')
            ) = 10 AS datashares_flag
            , (
                SELECT
                    count(*)
                FROM
                    pg_class
            ) = 0 as datashares_flag_on_shared_database_connect
            , has_table_privilege('stv_blocklist', 'select') AS stv_blocklist_flag
            , has_table_privilege('stv_mv_info', 'select') AS stv_mv_info_flag
            , has_table_privilege('stv_tbl_perm', 'select') AS stv_tbl_perm_flag""";
    /**
     * Selects the two functions whose presence current_info_flag checks; COLUMN_ACCOUNT_ID and
     * COLUMN_CLUSTER_ID read the result back by these same names.
     */
    private static final String QUERY_CURRENT = "SELECT current_aws_account, current_namespace";

    private static final String COLUMN_ACCOUNT_ID = "current_aws_account";
    private static final String COLUMN_CLUSTER_ID = "current_namespace";

    /**
     * Each of these names must match an alias in QUERY_FEATURES exactly, because toFeatures looks
     * up every one of them by name in the result row.
     */
    private static final String COLUMN_FEATURE_CURRENT_INFO = "current_info_flag";
    private static final String COLUMN_FEATURE_DATA_SHARES = "datashares_flag";
    private static final String COLUMN_FEATURE_DATA_SHARES_ON_SHARED_DATABASE_CONNECT =
        "datashares_flag_on_shared_database_connect";
    private static final String COLUMN_FEATURE_STV_BLOCKLIST = "stv_blocklist_flag";
    private static final String COLUMN_FEATURE_STV_MV_INFO = "stv_mv_info_flag";
    private static final String COLUMN_FEATURE_STV_TBL_PERM = "stv_tbl_perm_flag";

    /**
     * Both data-share columns map to DATA_SHARES, so the feature is set when either flag is true,
     * and adding it twice to the EnumSet has no further effect. Map.of gives no iteration order,
     * which does not matter because the result is a set.
     */
    private static final Map<String, RedshiftServerFeature> COLUMN_TO_SERVER_FEATURE = Map.of(
        COLUMN_FEATURE_CURRENT_INFO, RedshiftServerFeature.CURRENT_INFO,
        COLUMN_FEATURE_DATA_SHARES, RedshiftServerFeature.DATA_SHARES,
        COLUMN_FEATURE_DATA_SHARES_ON_SHARED_DATABASE_CONNECT, RedshiftServerFeature.DATA_SHARES,
        COLUMN_FEATURE_STV_BLOCKLIST, RedshiftServerFeature.STV_BLOCKLIST,
        COLUMN_FEATURE_STV_MV_INFO, RedshiftServerFeature.STV_MV_INFO,
        COLUMN_FEATURE_STV_TBL_PERM, RedshiftServerFeature.STV_TBL_PERM);

    public static String getServerPropertyListSql() {
        return QUERY_CURRENT;
    }

    public static String getServerFeaturesListSql() {
        return QUERY_FEATURES;
    }

    public RedshiftServerProperties readServerProperties(PostgresPlatformVersion postgresVersion,
            MetadataReaderContext context) {
        try {
            // The Postgres-level read uses fixed feature sets: the FOREIGN_TABLE and
            // PARTITIONED_TABLE column features, the PROC_OUT_ARGUMENT and USER_DEFINED_FUNCTIONS
            // metadata features, and an empty third set.
            PostgresPlatformServerProperties postgresServerProperties = new PostgresPlatformServerPropertyReader()
                .readServerProperties(
                    PostgresPlatformKind.POSTGRES_BASED,
                    postgresVersion,
                    context,
                    Set.of(
                        PostgresPlatformColumnFeature.FOREIGN_TABLE,
                        PostgresPlatformColumnFeature.PARTITIONED_TABLE
                    ),
                    Set.of(
                        PostgresPlatformMetadataFeature.PROC_OUT_ARGUMENT,
                        PostgresPlatformMetadataFeature.USER_DEFINED_FUNCTIONS
                    ),
                    Set.of()
                );
            Set<RedshiftServerFeature> features = readServerFeaturesInstalled(context);
            // QUERY_CURRENT selects the two functions that current_info_flag checks for, so it
            // runs only when CURRENT_INFO is present; otherwise the account and cluster ids are
            // left null.
            return features.contains(RedshiftServerFeature.CURRENT_INFO)
                ? toProperties(context.getProvider().getSingleRowOrThrow(
                    getServerPropertyListSql(), context.getAbortedSource()), features, postgresServerProperties)
                : new RedshiftServerProperties(null, null, features, postgresServerProperties);
        } catch (Exception e) {
            // The failure is logged with its stack trace and then rethrown unchanged, so callers
            // still receive the original exception.
            log.error(e.getMessage(), e);

            throw e;
        }
    }

    /**
     * Runs only the feature query; RedshiftDatabaseReader calls this to decide whether its
     * data-sharing SQL can be used.
     */
    public static Set<RedshiftServerFeature> readServerFeaturesInstalled(MetadataReaderContext context) {
        return toFeatures(context.getProvider().getSingleRowOrThrow(
            getServerFeaturesListSql(), context.getAbortedSource()));
    }

    private static RedshiftServerProperties toProperties(ProviderResultSet.ProviderResultRow row,
        Set<RedshiftServerFeature> features,
        PostgresPlatformServerProperties postgresProperties) {
        // The casts assume both columns come back as strings; any other type would throw
        // ClassCastException.
        return new RedshiftServerProperties(
            (String) row.getByName(COLUMN_ACCOUNT_ID),
            (String) row.getByName(COLUMN_CLUSTER_ID),
            features,
            postgresProperties);
    }

    /**
     * Starts from an empty set and adds the feature of every mapped column whose value is true.
     * Unboxing the cast Boolean means a null flag throws NullPointerException. For example,
     * current_info_flag true, both data-share flags false and all three stv flags true gives
     * CURRENT_INFO, STV_BLOCKLIST, STV_MV_INFO and STV_TBL_PERM.
     */
    private static EnumSet<RedshiftServerFeature> toFeatures(ProviderResultSet.ProviderResultRow row) {
        EnumSet<RedshiftServerFeature> features = EnumSet.noneOf(RedshiftServerFeature.class);
        for (Map.Entry<String, RedshiftServerFeature> entry : COLUMN_TO_SERVER_FEATURE.entrySet()) {
            if ((Boolean) row.getByName(entry.getKey())) {
                features.add(entry.getValue());
            }
        }
        return features;
    }
}
