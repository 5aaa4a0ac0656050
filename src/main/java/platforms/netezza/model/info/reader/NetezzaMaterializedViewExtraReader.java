/*
 * Reads the stored column layout of Netezza materialized views from the _V_THIN_TABLE catalog
 * view, either for a whole schema or for one view. Both entry points format QUERY_TEMPLATE with
 * the schema id and an optional object-id filter, convert each row with
 * toNetezzaMaterializedViewInfo, and return the outcome inside a Try that logs failures.
 * Conversion parses the space-separated column and order-column number lists and rejects rows
 * whose counts disagree with them.
 */
package platforms.netezza.model.info.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import platforms.netezza.model.entities.views.NetezzaMaterializedView;
import platforms.netezza.model.info.NetezzaMaterializedViewExtraInfo;

@Slf4j
public final class NetezzaMaterializedViewExtraReader {
    /**
     * The first placeholder takes the schema id, the second either empty text or
     * VIEW_FILTER_TEMPLATE for a single view.
     */
    private static final String QUERY_TEMPLATE =
            "SELECT\n" +
                    "    vt.objid\n" +
                    "    , vt.numatts\n" +
                    "    , vt.attnums\n" +
                    "    , vt.numorderatts\n" +
                    "    , vt.orderatts\n" +
                    "FROM\n" +
                    "    _V_THIN_TABLE AS vt\n" +
                    "WHERE\n" +
                    "    vt.schemaid = %s%s";

    private static final String VIEW_FILTER_TEMPLATE = "\n    AND vt.objid = %s";
    private static final String MATERIALIZED_VIEW_ID = "OBJID";
    private static final String COLUMN_COUNT = "NUMATTS";
    private static final String COLUMNS = "ATTNUMS";
    private static final String ORDER_COLUMN_COUNT = "NUMORDERATTS";
    private static final String ORDER_COLUMNS = "ORDERATTS";

    private NetezzaMaterializedViewExtraReader() {
    }

    public static Try<Map<String, NetezzaMaterializedViewExtraInfo>>
    readSchemaMaterializedViews(DataProvider provider, String schemaId) {
        return Try.of(() -> {
                    List<NetezzaMaterializedViewExtraInfo> views = getMaterializedViewInfoList(provider, schemaId);
                    // Results are keyed by view id; duplicate ids make toMap throw, which becomes
                    // a failed Try.
                    return views.stream()
                            .collect(Collectors.toMap(NetezzaMaterializedViewExtraInfo::getId,
                                    Function.identity()));
                })
                .onFailure(e -> log.error(e.getMessage(), e));
    }


    public static Try<NetezzaMaterializedViewExtraInfo> readMaterializedViewInfo(DataProvider provider,
                                                                                 NetezzaMaterializedView view) {
        return Try.of(() -> {
                    String query = String.format(QUERY_TEMPLATE,
                            view.getSchema().getId(),
                            String.format(VIEW_FILTER_TEMPLATE, view.getId()));
                    // When no row comes back the Try succeeds holding null rather than failing.
                    return provider.getSingleRow(query, null)
                            .map(NetezzaMaterializedViewExtraReader::toNetezzaMaterializedViewInfo)
                            .orElse(null);
                })
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static List<NetezzaMaterializedViewExtraInfo> getMaterializedViewInfoList(DataProvider provider,
                                                                                      String schemaId) {
        String query = QUERY_TEMPLATE.formatted(schemaId, "");
        return provider.getSingleResultRows(query, null)
                .stream().map(NetezzaMaterializedViewExtraReader::toNetezzaMaterializedViewInfo).toList();
    }

    private static NetezzaMaterializedViewExtraInfo toNetezzaMaterializedViewInfo(ProviderResultRow row) {
        // The id is taken as text via toString, matching the String keys of the schema map.
        String id = row.getByName(MATERIALIZED_VIEW_ID).toString();

        Integer columnCount = row.getByName(COLUMN_COUNT);
        String columnIds = row.getByName(COLUMNS);

        Integer orderColumnCount = row.getByName(ORDER_COLUMN_COUNT);
        String orderColumnIds = row.getByName(ORDER_COLUMNS);

        // ATTNUMS is a space-separated list, e.g. "1 3 4" becomes [1, 3, 4]; a non-numeric token
        // throws NumberFormatException, which the callers' Try turns into a failure.
        List<Integer> columnNumbers = Arrays.stream(columnIds.split(" "))
                .map(Integer::valueOf)
                .toList();

        List<Integer> orderColumnNumbers;
        // The order list is only parsed when its count is positive, so ORDERATTS is not split at
        // all when there are no order columns.
        if (orderColumnCount != null && orderColumnCount > 0) {
            orderColumnNumbers = Arrays.stream(orderColumnIds.split(" "))
                    .map(Integer::valueOf)
                    .toList();
        } else {
            orderColumnNumbers = List.of();
        }

        // a missing order column count means no order columns
        int expectedOrderColumnCount = orderColumnCount == null ? 0 : orderColumnCount;
        // Both parsed lists must match their declared counts, e.g. NUMATTS 3 with "1 3 4" passes
        // while NUMATTS 2 would throw.
        if (columnNumbers.size() != columnCount || orderColumnNumbers.size() != expectedOrderColumnCount) {
            throw new QuabevelRuntimeException("Materialized view columns info inconsistent");
        }

        return new NetezzaMaterializedViewExtraInfo(id, columnNumbers, orderColumnNumbers);
    }
}
