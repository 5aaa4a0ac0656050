/*
 * Runs SHOW CATALOGS through the given provider and turns each returned row into a
 * BaseDatabaseInfo whose header holds both the quoted and the unquoted catalog name; failures come
 * back as a logged failed Try instead of being thrown.
 */
package platform.trino.model.info.reader;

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

public final class TrinoCatalogReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoCatalogReader.class);

    private static final String QUERY_CATALOGS = """
            SHOW CATALOGS""";

    private TrinoCatalogReader() {

    }

    public static String getCatalogListSql() {
        return QUERY_CATALOGS;
    }

    /**
     * A result with no result set gives an empty list rather than a failure; any exception raised
     * while querying or mapping rows, including a bad cast in toCatalogInfo, is logged at error
     * level and returned as a failed Try.
     */
    public static Try<List<BaseDatabaseInfo>> readCatalogs(final DataProvider provider,
                                                           final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleProviderResult(getCatalogListSql(), null)
                .getResultSet().map(ProviderResultSet::getData).orElseGet(List::of)
                .stream()
                .map(row -> toCatalogInfo(row, quoter))
                .toList()
        ).onFailure(e -> log.error(e.getMessage(), e));
    }

    private static BaseDatabaseInfo toCatalogInfo(final ProviderResultSet.ProviderResultRow row,
                                                  final SqlQuoter quoter) {
        // The "catalog" column holds the raw name; the quoter derives the quoted spelling, so the
        // DbObjectName carries both forms.
        String unquotedCatalog = (String) row.getByName("catalog");
        return new BaseDatabaseInfo(new EntityHeader(
                new DbObjectName(quoter.quoteIdentifier(unquotedCatalog), unquotedCatalog)
        ));
    }
}
