/*
 * Reads the synonyms of one Netezza schema from `_V_SYNONYM`, using a schema id placed into the
 * query text. Each row becomes a synonym info object holding its own header and the database,
 * schema and object it refers to. The read is wrapped in a vavr `Try` that logs and returns any
 * failure.
 */
package platforms.netezza.model.info.reader;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectName;
import static platforms.netezza.model.info.reader.NetezzaReaderUtil.UNKNOWN;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.NetezzaSynonymInfo;

public final class NetezzaSynonymReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaSynonymReader.class);

    /**
     * `DISTINCT` collapses duplicate rows from the view. The schema id is substituted for `%s` by
     * `getSynonymsSql`.
     */
    private static final String GET_SYNONYMS_QUERY =
            """
            SELECT DISTINCT
                objid
                , synonym_name
                , description
                , refdatabase
                , refschema
                , refobjname
            FROM _V_SYNONYM
            WHERE schemaid = %s;""";

    private NetezzaSynonymReader() {
        // utility class
    }

    public static String getSynonymsSql(String schemaId) {
        return String.format(GET_SYNONYMS_QUERY, schemaId);
    }

    public static Try<List<NetezzaSynonymInfo>> readSynonyms(DataProvider provider, SqlQuoter quoter, String schemaId) {
        return Try.of(() -> provider.getSingleResultRows(getSynonymsSql(schemaId), null).stream()
                .map(r -> toNetezzaSynonym(r, quoter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * The synonym's own name is quoted here with the quoter and kept unquoted too, while the
     * description fills the header's fourth field.
     */
    private static NetezzaSynonymInfo toNetezzaSynonym(ProviderResultRow r, SqlQuoter quoter) {
        var unquotedName = (String) r.getByName("SYNONYM_NAME");
        return new NetezzaSynonymInfo(
                new EntityWithIdHeader(
                        r.getByName("OBJID").toString(),
                        quoter.quoteIdentifier(unquotedName),
                        unquotedName,
                        (String) r.getByName("DESCRIPTION")),
                readDbObjectName((String) r.getByName("REFOBJNAME"), quoter, UNKNOWN),
                readDbObjectName((String) r.getByName("REFDATABASE"), quoter, UNKNOWN),
                readDbObjectName((String) r.getByName("REFSCHEMA"), quoter, UNKNOWN));
    }
}
