/*
 * Reads SQL Server XML and spatial index metadata from catalog views and turns each result row
 * into an info object, either for a whole schema or for one table. For XML indexes, the rows are
 * first mapped and keyed by index id. The selective path and namespace readers then run their own
 * queries and add entries to the lists of those same info objects, so the returned collections
 * already carry paths and namespaces. Query text comes from shared private builders that hold the
 * common SELECT and joins and let a callback append the schema or table filter and the ordering.
 * The server properties given at construction decide whether the two bucket-count hooks add
 * anything.
 */
package com.quabevel.pro.ms.sql.model.info.readers.index;

import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformIndexReader;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformScriptBuilder;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlSecondaryXmlIndexType;
import com.quabevel.pro.ms.sql.model.entities.index.xml.MsSqlXmlIndexType;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerOption;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.ms.sql.model.info.indexes.MsSqlSpatialIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class MsSqlIndexReader extends MsPlatformIndexReader {
    /**
     * Maps the numeric xml_index_type code to the XML index kind, and a code not listed here makes
     * toXmlIndexInfo store null. The keys are boxed shorts, so the row value must arrive as a
     * Short to match.
     */
    private static final Map<Short, MsSqlXmlIndexType> XML_INDEX_TYPE =
            Map.of(
                    (short) 0, MsSqlXmlIndexType.PRIMARY,
                    (short) 1, MsSqlXmlIndexType.SECONDARY,
                    (short) 2, MsSqlXmlIndexType.SELECTIVE,
                    (short) 3, MsSqlXmlIndexType.SECONDARY_SELECTIVE);
    /**
     * Maps the one-letter secondary_type code to the secondary XML index kind: P is path, V is
     * value and R is property. A Map.of map throws on a null key, so toXmlIndexInfo checks for
     * null before looking up.
     */
    private static final Map<String, MsSqlSecondaryXmlIndexType> SECONDARY_XML_INDEX_TYPE =
            Map.of(
                    "P", MsSqlSecondaryXmlIndexType.PATH,
                    "V", MsSqlSecondaryXmlIndexType.VALUE,
                    "R", MsSqlSecondaryXmlIndexType.PROPERTY);

    /**
     * Capabilities of the connected server. Only the VIEW_DATABASE_STATE option is consulted, and
     * both bucket-count hooks check it.
     */
    private MsSqlServerProperties serverProperties;

    public Map<String, List<MsSqlXmlIndexInfo>> readSchemaXMLIndexesByTableId(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        // Each row becomes one info object, and groupingBy keys the lists by the table's object id
        // string. A schema with no XML indexes yields an empty map, and the fill steps below then
        // find no index to attach to.
        final Map<String, List<MsSqlXmlIndexInfo>> indexesByTableId =
                provider.getSingleResultRows(
                                MsSqlIndexReader.getSchemaXmlIndexesQuery(
                                        schemaId, provider.getSqlProcessor()::escapeValue),
                                abortedSource)
                        .stream()
                        .map(row -> toXmlIndexInfo(row, quoter))
                        .collect(Collectors.groupingBy(MsSqlXmlIndexInfo::getTableId));
        // Re-keys the same info objects by table id and then index id, so the fill readers can
        // find an index from a path or namespace row. No copies are made, so whatever they add
        // shows up in indexesByTableId. toMap throws IllegalStateException if one table has two
        // rows with the same index id.
        final var indexesByTableIdAndIndexId = indexesByTableId.entrySet()
                .stream()
                .collect(
                        Collectors.toMap(
                                Map.Entry::getKey,
                                entry ->
                                        entry.getValue()
                                                .stream()
                                                .collect(
                                                        Collectors.toMap(
                                                                EntityWithIdHeaderSource::getId,
                                                                x -> x))));
        // Paths and namespaces are filled only after both maps exist. Each reader issues one extra
        // query for the whole schema rather than one per table.
        MsSqlSelectiveXmlIndexPathsReader.readAndFillPathsForSchema(
                indexesByTableIdAndIndexId, schemaId, provider, abortedSource);
        MsSqlXmlNamespaceReader.readAndFillNamespacesForSchema(
                indexesByTableIdAndIndexId, schemaId, provider, abortedSource);
        return indexesByTableId;
    }

    /**
     * Follows the same flow as the schema variant for one table. Rows are keyed by index id, the
     * fill readers add to the same objects, and the map's values are returned, so the order is not
     * guaranteed to follow the query's ORDER BY.
     */
    public Collection<MsSqlXmlIndexInfo> readTableXmlIndexes(
            final String tableId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        final var result =
                provider.getSingleResultRows(
                                MsSqlIndexReader.getTableXmlIndexesQuery(
                                        tableId, provider.getSqlProcessor()::escapeValue),
                                abortedSource)
                        .stream()
                        .map(row -> toXmlIndexInfo(row, quoter))
                        .collect(Collectors.toMap(EntityWithIdHeaderSource::getId, x -> x));
        MsSqlSelectiveXmlIndexPathsReader.readAndFillPathsForTable(
                result, tableId, provider, abortedSource);
        MsSqlXmlNamespaceReader.readAndFillNamespacesForTable(
                result, tableId, provider, abortedSource);
        return result.values();
    }

    /**
     * Spatial indexes need no follow-up queries because each row already carries its tessellation
     * columns. Mapping the rows and grouping them by table id is the whole job.
     */
    public Map<String, List<MsSqlSpatialIndexInfo>> readSchemaSpatialIndexesByTableId(
            final String schemaId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return provider.getSingleResultRows(
                        MsSqlIndexReader.getSchemaSpatialIndexesQuery(
                                schemaId, provider.getSqlProcessor()::escapeValue),
                        abortedSource)
                .stream()
                .map(row -> MsSqlIndexReader.this.toSpatialIndexInfo(row, quoter))
                .collect(Collectors.groupingBy(MsSqlSpatialIndexInfo::getTableId));
    }

    /**
     * Table variant of the spatial read. The list keeps the query's index_id order.
     */
    public List<MsSqlSpatialIndexInfo> readTableSpatialIndexes(
            final String tableId,
            final DataProvider provider,
            final SqlQuoter quoter,
            final AbortedSource abortedSource) {
        return provider.getSingleResultRows(
                        MsSqlIndexReader.getTableSpatialIndexesQuery(
                                tableId, provider.getSqlProcessor()::escapeValue),
                        abortedSource)
                .stream()
                .map(row -> MsSqlIndexReader.this.toSpatialIndexInfo(row, quoter))
                .toList();
    }

    /**
     * The identifier keeps two forms: the quoted name for generated SQL and the raw catalog name.
     * Tessellation columns come from a LEFT JOIN, so they are null when no tessellation row
     * matches, and the casts pass null through. object_id must be present because toString is
     * called on it.
     */
    private MsSqlSpatialIndexInfo toSpatialIndexInfo(
            final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final var unquotedName = (String) row.getByName("name");

        return new MsSqlSpatialIndexInfo(
                new EntityWithIdHeader(
                        MsPlatformIndexReader.readIndexId(row),
                        new DbObjectName(
                                quoter.quoteIdentifier(unquotedName), unquotedName)),
                row.getByName("object_id").toString(),
                (String) row.getByName("tessellation_scheme"),
                (Double) row.getByName("bounding_box_xmin"),
                (Double) row.getByName("bounding_box_xmax"),
                (Double) row.getByName("bounding_box_ymin"),
                (Double) row.getByName("bounding_box_ymax"),
                (String) row.getByName("level_1_grid_desc"),
                (String) row.getByName("level_2_grid_desc"),
                (String) row.getByName("level_3_grid_desc"),
                (String) row.getByName("level_4_grid_desc"),
                (Integer) row.getByName("cells_per_object"),
                toIndexOptions(row));
    }

    /**
     * Adds the hash bucket count column only when VIEW_DATABASE_STATE is held, since
     * sys.dm_db_xtp_hash_index_stats is a dynamic management view. The column and its join below
     * are gated by the same check; otherwise the query would reference the hs alias without the
     * join.
     */
    @Override
    protected void appendTotalBucketCountField(final ScriptBuilder scriptBuilder) {
        if (!this.serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        scriptBuilder.nwLine("    , hs.total_bucket_count");
    }

    /**
     * Uses a LEFT JOIN so indexes with no row in the stats view keep their row, with a null
     * total_bucket_count.
     */
    @Override
    protected void appendTotalBucketCountJoin(final ScriptBuilder scriptBuilder) {
        if (!this.serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        scriptBuilder
                .nwLine("    LEFT JOIN sys.dm_db_xtp_hash_index_stats hs")
                .nwLine("        ON hs.object_id = ind.object_id");
    }

    /**
     * When secondary_type is null, the secondary kind stays null without a map lookup.
     * using_xml_index_name and path_name come from the left joins in getXmlIndexesQuery and may be
     * null.
     */
    private MsSqlXmlIndexInfo toXmlIndexInfo(
            final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        final var unquotedName = (String) row.getByName("name");
        final var secondaryType = (String) row.getByName("secondary_type");
        // The two fresh ArrayLists must be mutable. MsSqlSelectiveXmlIndexPathsReader and
        // MsSqlXmlNamespaceReader later add to the lists returned by getPaths and getNamespaces.
        return new MsSqlXmlIndexInfo(
                new EntityWithIdHeader(
                        MsPlatformIndexReader.readIndexId(row),
                        new DbObjectName(
                                quoter.quoteIdentifier(unquotedName), unquotedName)),
                row.getByName("object_id").toString(),
                MsSqlIndexReader.XML_INDEX_TYPE.get(row.getByName("xml_index_type")),
                secondaryType == null
                        ? null
                        : MsSqlIndexReader.SECONDARY_XML_INDEX_TYPE.get(secondaryType),
                toIndexOptions(row),
                (String) row.getByName("using_xml_index_name"),
                new ArrayList<>(),
                new ArrayList<>(),
                (String) row.getByName("path_name"));
    }

    /**
     * The callback adds its INNER JOIN before WHERE because the base query ends right after its
     * own joins. Rows are ordered by table and then index, and the schema id is appended right
     * after "tbl.schema_id = ".
     */
    public static String getSchemaXmlIndexesQuery(
            final String schemaId, final UnaryOperator<String> escapeValue) {
        return MsSqlIndexReader.getXmlIndexesQuery(
                escapeValue,
                sb ->
                        sb.nwLine("    INNER JOIN sys.all_objects tbl")
                                .nwLine("        ON ind.object_id = tbl.object_id")
                                .nwLine("WHERE")
                                .nwLine("    tbl.schema_id = ")
                                .append(schemaId)
                                .nwLine("ORDER BY")
                                .nwLine("    ind.object_id")
                                .nwLine("    , ind.index_id"));
    }

    /**
     * The table variant needs no extra join because sys.xml_indexes already carries object_id. It
     * orders by index id only.
     */
    public static String getTableXmlIndexesQuery(
            final String tableId, final UnaryOperator<String> escapeValue) {
        return MsSqlIndexReader.getXmlIndexesQuery(
                escapeValue,
                sb ->
                        sb.nwLine("WHERE")
                                .nwLine("    ind.object_id = ")
                                .append(tableId)
                                .nwLine("ORDER BY")
                                .nwLine("    ind.index_id"));
    }

    /**
     * Selects every sys.xml_indexes column plus two looked-up names. The self LEFT JOIN on
     * using_xml_index_id within the same table gives the name of the index that this one is built
     * on. The LEFT JOIN to sys.selective_xml_index_paths, matched on that index and on path_id,
     * gives path_name. Both joins are left joins, so indexes without a match still appear with
     * null names.
     */
    private static String getXmlIndexesQuery(
            final UnaryOperator<String> escapeValue,
            final Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    ind.*")
                .nwLine("    , using_xml_index.name as using_xml_index_name")
                .nwLine("    , p.name as path_name")
                .nwLine("FROM")
                .nwLine("    sys.xml_indexes ind")
                .nwLine("    LEFT JOIN sys.xml_indexes using_xml_index")
                .nwLine("        ON using_xml_index.index_id = ind.using_xml_index_id")
                .nwLine("        AND ind.object_id = using_xml_index.object_id")
                .nwLine("    LEFT JOIN sys.selective_xml_index_paths p")
                .nwLine("        ON p.index_id = ind.using_xml_index_id")
                .nwLine("        AND p.path_id = ind.path_id AND p.object_id=ind.object_id")
                .accept(queryAppender)
                .toString();
    }

    /**
     * Joins sys.objects on the tessellation alias to filter on schema_id. Rows are ordered by
     * table and then index, matching the grouping in readSchemaSpatialIndexesByTableId.
     */
    public static String getSchemaSpatialIndexesQuery(
            final String schemaId, final UnaryOperator<String> escapeValue) {
        return MsSqlIndexReader.getSpatialIndexesQuery(
                escapeValue,
                sb ->
                        sb.nwLine("    INNER JOIN sys.objects o")
                                .nwLine("        ON o.object_id = sit.object_id")
                                .nwLine("WHERE")
                                .nwLine("    o.schema_id = ")
                                .append(schemaId)
                                .nwLine("ORDER BY")
                                .nwLine("    spi.object_id")
                                .nwLine("    , spi.index_id"));
    }

    /**
     * Table variant of the spatial query. It filters on the spatial index's own object_id and
     * orders by index id.
     */
    public static String getTableSpatialIndexesQuery(
            final String tableId, final UnaryOperator<String> escapeValue) {
        return MsSqlIndexReader.getSpatialIndexesQuery(
                escapeValue,
                sb ->
                        sb.nwLine("WHERE")
                                .nwLine("    spi.object_id = ")
                                .append(tableId)
                                .nwLine("ORDER BY")
                                .nwLine("    spi.index_id"));
    }

    /**
     * Selects every sys.spatial_indexes column plus the tessellation settings, matched on both
     * table id and index id. These column names must match the ones toSpatialIndexInfo reads by
     * name.
     */
    private static String getSpatialIndexesQuery(
            final UnaryOperator<String> escapeValue,
            final Consumer<ScriptBuilder> queryAppender) {
        return new MsPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    spi.*")
                .nwLine("    , sit.tessellation_scheme")
                .nwLine("    , sit.bounding_box_xmin")
                .nwLine("    , sit.bounding_box_ymin")
                .nwLine("    , sit.bounding_box_xmax")
                .nwLine("    , sit.bounding_box_ymax")
                .nwLine("    , sit.level_1_grid_desc")
                .nwLine("    , sit.level_2_grid_desc")
                .nwLine("    , sit.level_3_grid_desc")
                .nwLine("    , sit.level_4_grid_desc")
                .nwLine("    , sit.cells_per_object")
                .nwLine("FROM")
                .nwLine("    sys.spatial_indexes spi")
                .nwLine("    LEFT JOIN sys.spatial_index_tessellations sit")
                .nwLine("        ON sit.object_id = spi.object_id")
                .nwLine("        AND spi.index_id = sit.index_id")
                .accept(queryAppender)
                .toString();
    }

    @ConstructorProperties("serverProperties")
    public MsSqlIndexReader(final MsSqlServerProperties serverProperties) {
        this.serverProperties = serverProperties;
    }
}
