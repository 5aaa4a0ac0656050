/*
 * Reads the sequences of one Netezza schema, identified by its schema id, into sequence info
 * objects. It first tries a detailed query joining `_V_SEQUENCE` with `_VT_SEQUENCE` for limits,
 * step and cache state. If that query or its row mapping throws, it logs the error and falls back
 * to a query on `_V_OBJECT_DATA` that yields only id and name. The outer vavr `Try` logs and
 * carries a failure of the fallback as well.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.netezza.model.info.NetezzaSequenceInfo;

public final class NetezzaSequenceReader {
    private static final Logger log = LoggerFactory.getLogger(NetezzaSequenceReader.class);

    /**
     * The schema id is placed into `%s` by `String.format`, as given.
     */
    private static final String GET_SEQUENCES_QUERY =
            """
            SELECT
                vs.seqname
                , objid
                , owner
                , data_type
                , min_value
                , max_value
                , cycle
                , increment
                , cache_size
                , next_cache_val
            FROM
                _V_SEQUENCE AS vs
            JOIN _VT_SEQUENCE vts
                ON vs.objid = vts.seq_id
            WHERE
                UPPER(objtype) = 'SEQUENCE'
                AND schemaid = %s;""";


    /**
     * `DISTINCT` over object data returns only the name, id and description. The mapper uses just
     * the name and id.
     */
    private static final String GET_LIMITED_SEQUENCES_QUERY =
            """
            SELECT DISTINCT
                objname AS seqname
                , objid
                , description
            FROM _V_OBJECT_DATA
            WHERE
                UPPER(objtype) = 'SEQUENCE'
                AND schemaid = %s""";

    private NetezzaSequenceReader() {
        // utility class
    }

    public static String getSequencesSql(String schemaId) {
        return String.format(GET_SEQUENCES_QUERY, schemaId);
    }

    public static String getLimitedSequencesSql(String schemaId) {
        return String.format(GET_LIMITED_SEQUENCES_QUERY, schemaId);
    }

    /**
     * The inner `try` covers both the query and the `.toList()` that runs the mapping. A
     * `RuntimeException` from a bad cast in a row therefore also triggers the fallback, not only a
     * failing query.
     */
    public static Try<List<NetezzaSequenceInfo>> readSchemaSequences(DataProvider provider, SqlQuoter quoter, String schemaId) {
        return Try.of(() -> {
                // if the full query fails, fall back to a simpler query with fewer details
                try {
                    return provider.getSingleResultRows(getSequencesSql(schemaId), null).stream()
                            .map(r -> toNetezzaSequenceInfo(r, quoter))
                            .toList();
                } catch (RuntimeException ex) {
                    // The first failure is logged here even when the fallback succeeds, so the log
                    // can show an error while the method still returns `Success`.
                    log.error(ex.getMessage(), ex);
                    return provider.getSingleResultRows(getLimitedSequencesSql(schemaId), null).stream()
                            .map(r -> toLimitedNetezzaSequenceInfo(r, quoter))
                            .toList();
                }
            })
            .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Builds an info object with only the header. The name is kept both quoted, for SQL use, and
     * unquoted.
     */
    private static NetezzaSequenceInfo toLimitedNetezzaSequenceInfo(ProviderResultRow r, SqlQuoter quoter) {
        var unquotedName = (String) r.getByName("SEQNAME");
        return new NetezzaSequenceInfo(
                new EntityWithIdHeader(
                        r.getByName("OBJID").toString(),
                        new DbObjectName(
                                quoter.quoteIdentifier(unquotedName),
                                unquotedName)));
    }

    private static NetezzaSequenceInfo toNetezzaSequenceInfo(ProviderResultRow r, SqlQuoter quoter) {
        var unquotedName = (String) r.getByName("SEQNAME");
        var isCycled = (Boolean) r.getByName("CYCLE");
        var maxValue = (Long) r.getByName("MAX_VALUE");
        var nextValue = (Long) r.getByName("NEXT_CACHE_VAL");
        var minValue = (Long) r.getByName("MIN_VALUE");

        // For a cycling sequence whose cached next value has passed the maximum, the reported next
        // value wraps to the minimum. For example, max 100, next cache 105 and min 1 give next 1.
        // Non-cycling sequences keep the raw cached value.
        if (isCycled && maxValue < nextValue) {
            nextValue = minValue;
        }

        return new NetezzaSequenceInfo(
                new EntityWithIdHeader(
                        r.getByName("OBJID").toString(),
                        new DbObjectName(
                                quoter.quoteIdentifier(unquotedName),
                                unquotedName)),
                ((Integer) r.getByName("INCREMENT")).longValue(),
                nextValue,
                (String) r.getByName("OWNER"),
                ((String) r.getByName("DATA_TYPE")).trim(),
                maxValue,
                minValue,
                isCycled);
    }
}
