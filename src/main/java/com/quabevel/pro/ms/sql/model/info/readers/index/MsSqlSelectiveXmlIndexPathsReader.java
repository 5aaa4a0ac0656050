/*
 * Reads the paths of selective XML indexes and adds each one to the paths list of an
 * MsSqlXmlIndexInfo that was already read. A table or schema id is formatted into a single query.
 * Each result row is matched to an index through a map keyed by table id and then index id, and
 * rows with no matching index are dropped. Each row's SQL type columns are turned into a
 * normalized type name, precision and scale through the shared data type converter.
 */
package com.quabevel.pro.ms.sql.model.info.readers.index;

import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypeConverter;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformIndexReader;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlSelectiveXmlIndexPath;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import lombok.experimental.UtilityClass;

import java.util.List;
import java.util.Map;

@UtilityClass
public class MsSqlSelectiveXmlIndexPathsReader {

    private static final String PATHS_SQL =
            """
            SELECT p.object_id as table_id,
                   p.index_id,
                   p.name,
                   p.path,
                   p.path_type_desc,
                   p.xquery_type_description,
                   p.xquery_max_length,
                   p.is_node,
                   p.is_singleton,
                   t.name as type_name,
                   p.max_length,
                   p.precision,
                   p.scale
            FROM sys.selective_xml_index_paths p\s
            LEFT JOIN sys.types t on t.system_type_id = p.system_type_id
            """;

    /**
     * Same columns as the base query, restricted to one table, with %s taking the table's object
     * id. The \s keeps a space at the end of the FROM line, which a text block would otherwise
     * strip.
     */
    private static final String PATHS_BY_TABLE_SQL =
            """
            SELECT p.object_id as table_id,
                   p.index_id,
                   p.name,
                   p.path,
                   p.path_type_desc,
                   p.xquery_type_description,
                   p.xquery_max_length,
                   p.is_node,
                   p.is_singleton,
                   t.name as type_name,
                   p.max_length,
                   p.precision,
                   p.scale
            FROM sys.selective_xml_index_paths p\s
            LEFT JOIN sys.types t on t.system_type_id = p.system_type_id
            WHERE p.object_id=%s""";

    /**
     * The schema variant joins sys.objects to filter on schema_id, with %s taking the schema id.
     */
    private static final String PATHS_BY_SCHEMA_SQL =
            """
            SELECT p.object_id as table_id,
                   p.index_id,
                   p.name,
                   p.path,
                   p.path_type_desc,
                   p.xquery_type_description,
                   p.xquery_max_length,
                   p.is_node,
                   p.is_singleton,
                   t.name as type_name,
                   p.max_length,
                   p.precision,
                   p.scale
            FROM sys.selective_xml_index_paths p\s
            LEFT JOIN sys.types t on t.system_type_id = p.system_type_id
            INNER JOIN sys.objects o on o.object_id = p.object_id
             WHERE o.schema_id = %s""";

    /**
     * Wraps the single-table map under its table id so the schema code path can be reused. tableId
     * must not be null, since Map.of rejects null keys. Only the inner index lists change, so an
     * immutable outer map is enough.
     */
    public static void readAndFillPathsForTable(
            final Map<String, MsSqlXmlIndexInfo> indexesByIndexId,
            final String tableId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        var query = String.format(PATHS_BY_TABLE_SQL, tableId);
        fillPaths(query, Map.of(tableId, indexesByIndexId), provider, abortedSource);
    }

    public static void readAndFillPathsForSchema(
            final Map<String, Map<String, MsSqlXmlIndexInfo>> indexesByTableIdAndIndexId,
            final String schemaId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        var query = String.format(PATHS_BY_SCHEMA_SQL, schemaId);
        fillPaths(query, indexesByTableIdAndIndexId, provider, abortedSource);
    }

    private static void fillPaths(
            final String query,
            final Map<String, Map<String, MsSqlXmlIndexInfo>> indexesByTableIdAndIndexId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        provider.getSingleResultRows(query, abortedSource)
                .forEach(r -> processPathsFields(r, indexesByTableIdAndIndexId));
    }

    /**
     * Looks up the table first and then the index. A row for a table or index not in the map is
     * ignored rather than failing, so only indexes read earlier receive paths.
     */
    private static void processPathsFields(
            final ProviderResultSet.ProviderResultRow r,
            final Map<String, Map<String, MsSqlXmlIndexInfo>> indexesByTableIdAndIndexId) {
        var tableId = r.getByName("table_id").toString();
        var indexes = indexesByTableIdAndIndexId.get(tableId);
        if (indexes == null) {
            return;
        }
        var indexId = MsPlatformIndexReader.readIndexId(r);
        var index = indexes.getOrDefault(indexId, null);
        if (index == null) {
            return;
        }
        List<MsSqlSelectiveXmlIndexPath> paths = index.getPaths();
        paths.add(createSelectiveXmlIndexPath(r));
    }

    /**
     * Turns the catalog's type columns into converter input. With max_length 0, precision 10 and
     * scale 2, the converter gets length 10 and precision 2. With max_length 20 and precision 0,
     * it gets length 20 and precision 0, and scale is not passed. If the length is still null
     * after the shift, the path gets no type name, precision or scale.
     */
    private static MsSqlSelectiveXmlIndexPath createSelectiveXmlIndexPath(
            final ProviderResultSet.ProviderResultRow r) {
        String typeName = (String) r.getByName("type_name");
        Short maxLength = (Short) r.getByName("max_length");
        Short precision = (Short) r.getByName("precision");
        Short scale = (Short) r.getByName("scale");
        // Without a length, precision and scale are passed in the length and precision slots
        if (maxLength == null || maxLength == 0) {
            maxLength = precision;
            precision = scale;
        }
        BaseDataType typeInfo = null;
        if (maxLength != null) {
            typeInfo =
                    MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(
                            typeName,
                            Long.valueOf(maxLength),
                            precision != null ? Integer.valueOf(precision) : null);
        }

        return new MsSqlSelectiveXmlIndexPath(
                (String) r.getByName("name"),
                (String) r.getByName("path"),
                (String) r.getByName("path_type_desc"),
                (String) r.getByName("xquery_type_description"),
                (Integer) r.getByName("xquery_max_length"),
                (Boolean) r.getByName("is_node"),
                (Boolean) r.getByName("is_singleton"),
                typeInfo == null ? null : typeInfo.getName(),
                typeInfo == null ? null : typeInfo.getPrecision(),
                typeInfo == null ? null : typeInfo.getScale());
    }
}
