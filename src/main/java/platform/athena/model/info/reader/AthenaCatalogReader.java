/*
 * Reads the catalog list for a data provider through the shared JDBC metadata reader and returns
 * it as a vavr Try. Any failure is logged and handed back to the caller as the Try's failure value
 * rather than thrown.
 */
package platform.athena.model.info.reader;

import com.quabevel.amp.platformplugin.NoQuoteSqlQuoter;
import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.control.Try;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AthenaCatalogReader {
    private static final Logger log = LoggerFactory.getLogger(AthenaCatalogReader.class);

    private AthenaCatalogReader() {}

    public static Try<List<BaseDatabaseInfo>> readCatalogs(DataProvider dataProvider) {
        return Try.of(() -> readCatalogsWithExceptions(dataProvider))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static List<BaseDatabaseInfo> readCatalogsWithExceptions(DataProvider dataProvider) throws SQLException {
        // Unlike the other readers, which take the caller's SqlQuoter, this one is built with a
        // NoQuoteSqlQuoter. A SQLException from getMetadata or readDatabases becomes the failure
        // that readCatalogs logs and returns.
        var reader = new JdbcBaseMetadataReader(dataProvider.getMetadata(), new NoQuoteSqlQuoter());
        return reader.readDatabases();
    }
}
