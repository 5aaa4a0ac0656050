/*
 * Static helpers for BigQuery metadata reading. One turns a list of object FQNs into a
 * BigQueryFqnList rooted at the dataset of its first element. The other collects query result rows
 * into an option name-to-value map.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class BigQueryReaderUtil {

    private BigQueryReaderUtil() {
    }

    /**
     * The dataset root is the parent of the first FQN, so every element is expected to share that
     * parent. The object component is passed only for a one-element list and is null otherwise;
     * for [ds.t1] it is t1. An empty list throws instead of returning an empty result.
     */
    public static BigQueryFqnList getFqnList(List<DbObjectFqn> objectInDatasetFqns) {
        return objectInDatasetFqns.stream().findFirst()
                .map(fqn -> new BigQueryFqnList(fqn.getParentFqnOrThrow(),
                        objectInDatasetFqns.size() > 1 ? null : fqn.getLastComponentOrThrow(), objectInDatasetFqns))
                .orElseThrow(() -> new QuabevelRuntimeException("DB Object FQN list is empty"));
    }

    /**
     * Rows with a blank option_value are dropped. A repeated option_name keeps the value from the
     * later row, and the LinkedHashMap keeps first-seen row order.
     */
    public static Map<String, String> getOptions(List<ProviderResultSet.ProviderResultRow> rows) {
        return rows.stream()
                .filter(row -> !isBlank((String) row.getByName("option_value")))
                .collect(Collectors.toMap(
                        row -> (String) row.getByName("option_name"),
                        row -> (String) row.getByName("option_value"),
                        (v1, v2) -> v2,
                        LinkedHashMap::new
                ));
    }
}
