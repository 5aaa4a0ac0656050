/*
 * Reads the XML namespaces declared for selective XML indexes and adds each one to the namespaces
 * list of an MsSqlXmlIndexInfo that was already read. It follows the same steps as the path
 * reader: one query per table or schema, then each row is matched by table id and index id, and
 * rows with no matching index are skipped. The table id in each row comes from the joined
 * sys.xml_indexes row, not from the namespace row itself.
 */
package com.quabevel.pro.ms.sql.model.info.readers.index;

import com.quabevel.pro.ms.base.model.info.readers.MsPlatformIndexReader;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlNamespace;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import lombok.experimental.UtilityClass;

import java.util.List;
import java.util.Map;

@UtilityClass
public class MsSqlXmlNamespaceReader {

    private static final String NAMESPACES_SQL =
            """
        SELECT\s
           ind.object_id as table_id,
           ind.index_id,
           np.is_default_uri,
           np.uri,
           np.prefix
        FROM sys.selective_xml_index_namespaces np\s
        LEFT JOIN sys.xml_indexes ind on ind.object_id=np.object_id AND ind.index_id=np.index_id
        """;

    /**
     * %s takes the table's object id. The \s keeps the trailing spaces after the SELECT and FROM
     * lines, which a text block would otherwise strip.
     */
    private static final String NAMESPACES_BY_TABLE_SQL =
            """
        SELECT\s
           ind.object_id as table_id,
           ind.index_id,
           np.is_default_uri,
           np.uri,
           np.prefix
        FROM sys.selective_xml_index_namespaces np\s
        LEFT JOIN sys.xml_indexes ind on ind.object_id=np.object_id AND ind.index_id=np.index_id
        WHERE ind.object_id=%s""";

    /**
     * Filters through sys.objects on the joined index's object_id, with %s taking the schema id.
     */
    private static final String NAMESPACES_BY_SCHEMA_SQL =
            """
        SELECT\s
           ind.object_id as table_id,
           ind.index_id,
           np.is_default_uri,
           np.uri,
           np.prefix
        FROM sys.selective_xml_index_namespaces np\s
        LEFT JOIN sys.xml_indexes ind on ind.object_id=np.object_id AND ind.index_id=np.index_id
        INNER JOIN sys.objects o on o.object_id = ind.object_id
         WHERE o.schema_id = %s""";

    /**
     * Reuses the schema code path by wrapping the table's index map in a one-entry map keyed by
     * tableId. tableId must not be null, since Map.of rejects null keys.
     */
    public static void readAndFillNamespacesForTable(
            final Map<String, MsSqlXmlIndexInfo> indexesByIndexId,
            final String tableId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        var query = String.format(NAMESPACES_BY_TABLE_SQL, tableId);
        fillNamespaces(query, Map.of(tableId, indexesByIndexId), provider, abortedSource);
    }

    public static void readAndFillNamespacesForSchema(
            final Map<String, Map<String, MsSqlXmlIndexInfo>> indexesByTableIdAndIndexId,
            final String schemaId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        var query = String.format(NAMESPACES_BY_SCHEMA_SQL, schemaId);
        fillNamespaces(query, indexesByTableIdAndIndexId, provider, abortedSource);
    }

    private static void fillNamespaces(
            final String query,
            final Map<String, Map<String, MsSqlXmlIndexInfo>> indexesByTableIdAndIndexId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        provider.getSingleResultRows(query, abortedSource)
                .forEach(r -> processNamespacesFields(r, indexesByTableIdAndIndexId));
    }

    /**
     * A namespace row is attached only when both its table and its index are in the map; otherwise
     * it is dropped silently. Rows are added to the namespace list in the order the query returns
     * them.
     */
    private static void processNamespacesFields(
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
        List<MsSqlXmlNamespace> namespaces = index.getNamespaces();
        namespaces.add(createSelectiveXmlIndexNamespaces(r));
    }

    /**
     * Copies the three namespace columns as they are. The default-URI flag and the prefix are
     * passed on without checks.
     */
    private static MsSqlXmlNamespace createSelectiveXmlIndexNamespaces(
            final ProviderResultSet.ProviderResultRow r) {
        return new MsSqlXmlNamespace(
                (Boolean) r.getByName("is_default_uri"),
                (String) r.getByName("uri"),
                (String) r.getByName("prefix"));
    }
}
