/*
 * Builds a map from PostgreSQL type OID to its display name with one query over
 * pg_catalog.pg_type. format_type with a NULL type modifier gives the bare type name without
 * length or precision.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.datatype;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.PostgresPlatformReaderUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class PostgresPlatformDataTypeReader {
    private static final String COLUMN_TYPE_ID = "type_id";
    private static final String COLUMN_DATATYPE_NAME = "name";

    private static final String QUERY_DATA_TYPE_NAMES =
        """
        SELECT
            oid type_id
            , format_type(oid, NULL::integer) as name
        FROM
            pg_catalog.pg_type""";

    /**
     * If the provider returns no result set, the stream is empty and so is the map. Each row's
     * type_id column is read through PostgresPlatformReaderUtil.readId. Collectors.toMap throws
     * IllegalStateException on a duplicate id and NullPointerException on a null name.
     */
    public Map<Long, String> readDataTypeNames(MetadataReaderContext context) {
        return context.getProvider()
            .getSingleProviderResult(QUERY_DATA_TYPE_NAMES, context.getAbortedSource())
            .getResultSet()
            .map(ProviderResultSet::getData)
            .orElse(List.of())
            .stream()
            .collect(Collectors.toMap(
                x -> PostgresPlatformReaderUtil.readId(x, COLUMN_TYPE_ID),
                x -> (String) x.getByName(COLUMN_DATATYPE_NAME)));
    }
}
