package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads Databricks catalogs.
 */
public final class DatabricksCatalogReader {
    private static final Logger log = LoggerFactory.getLogger(DatabricksCatalogReader.class);
    /**
     * Column label read from each row of the catalog listing result.
     */
    private static final String COLUMN_CATALOG = "catalog";
    private static final String QUERY_CATALOGS = "SHOW CATALOGS";

    private DatabricksCatalogReader() {
    }

    /**
     * Returns the query to get all catalogs.
     *
     * @return query to get all catalogs
     */
    public static String getCatalogListSql() {
        return QUERY_CATALOGS;
    }

    /**
     * Reads all Databricks catalogs.
     *
     * @param provider FP Data provider
     * @param quoter   SQL quoter
     * @return list of catalog info
     */
    public static Try<List<BaseDatabaseInfo>> readCatalogs(final DataProvider provider, final SqlQuoter quoter) {

        // Any failure in the query or the row mapping is logged and returned as a failed Try
        // instead of being thrown.
        return Try.of(() ->
                provider.getSingleResultRows(getCatalogListSql(), null).stream()
                    .map(row -> toCatalogInfo(row, quoter))
                    .toList()).onFailure(e -> log.error(e.getMessage(), e));
    }

    /*
    Creates BaseDatabaseInfo by ProviderResultRow
     */
    private static BaseDatabaseInfo toCatalogInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        // The raw name is kept as the unquoted form, and the quoter builds the quoted form, so the
        // name is usable both in SQL and for display.
        String unquotedCatalog = (String) row.getByName(COLUMN_CATALOG);
        return new BaseDatabaseInfo(new EntityHeader(new DbObjectName(quoter.quoteIdentifier(unquotedCatalog), unquotedCatalog)));
    }
}
