/*
 * Reads account-level storage integrations with SHOW STORAGE INTEGRATIONS and maps each row into a
 * model whose fqn is built from the name alone. readStorageIntegrations maps every row returned,
 * while readStorageIntegration narrows the query with a LIKE pattern and then compares whole fqns.
 * Both share toStorageIntegration and the quoter cached by the provider.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegration;
import com.quabevel.pro.platform.iceberg.core.model.storageintegration.IcebergSnowflakeStorageIntegrationProperties;

import java.sql.Timestamp;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IcebergSnowflakeStorageIntegrationReader {

    private static final Logger log = LoggerFactory.getLogger(IcebergSnowflakeStorageIntegrationReader.class);

    private static final String QUERY_SHOW_STORAGE_INTEGRATIONS = "SHOW STORAGE INTEGRATIONS";
    /**
     * The placeholder takes the escaped integration name inside single quotes.
     */
    private static final String QUERY_SHOW_STORAGE_INTEGRATION = "SHOW STORAGE INTEGRATIONS LIKE '%s'";


    private IcebergSnowflakeStorageIntegrationReader() {
    }

    public static List<IcebergSnowflakeStorageIntegration> readStorageIntegrations(MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

        return provider.getSingleResultRows(QUERY_SHOW_STORAGE_INTEGRATIONS, context.getAbortedSource()).stream()
                .map(row -> toStorageIntegration(row, quoter))
                .toList();
    }

    /**
     * Returns null when no row's fqn equals the requested fqn. The comparison is on the whole fqn,
     * so the argument must be built the way IcebergSnowflakeStorageIntegration.fqn builds it, and
     * rows matched only through LIKE wildcards are dropped.
     */
    public static IcebergSnowflakeStorageIntegration readStorageIntegration(DbObjectFqn storageIntegrationFqn,
                                                                            MetadataReaderContext context) {
        DataProvider provider = context.getProvider();
        SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

        String unquotedName = storageIntegrationFqn.getUnquotedNameOrThrow();
        // Escaping is needed because the name sits inside a quoted string literal.
        String escapedName = provider.getSqlProcessor().escapeValue(unquotedName);
        String sql = String.format(QUERY_SHOW_STORAGE_INTEGRATION, escapedName);


        return provider.getSingleResultRows(sql, context.getAbortedSource()).stream()
                .map(row -> toStorageIntegration(row, quoter))
                .filter(storageIntegration -> storageIntegration.getFqn().equals(storageIntegrationFqn))
                .findFirst()
                .orElse(null);
    }

    private static IcebergSnowflakeStorageIntegration toStorageIntegration(ProviderResultSet.ProviderResultRow row,
                                                                           SqlQuoter quoter) {

        String unquotedName = (String) row.getByName("name");
        String type = (String) row.getByName("type");
        String enabledStr = (String) row.getByName("enabled");
        // created_on is cast straight to Timestamp, so a null passes through but a value of
        // another type throws ClassCastException.
        Timestamp createdOn = (Timestamp) row.getByName("created_on");

        // The name is read through the quoter into the same DbObjectName form that
        // readStorageIntegration compares against.
        DbObjectName storageIntegrationName = DbObjectNameUtil.readDbObjectName(unquotedName, quoter);
        IcebergSnowflakeStorageIntegrationProperties props =
                new IcebergSnowflakeStorageIntegrationProperties(type,
                        IcebergSnowflakeValueReader.isTrue(enabledStr),
                        createdOn);
        return new IcebergSnowflakeStorageIntegration(IcebergSnowflakeStorageIntegration.fqn(storageIntegrationName), props);
    }

}
