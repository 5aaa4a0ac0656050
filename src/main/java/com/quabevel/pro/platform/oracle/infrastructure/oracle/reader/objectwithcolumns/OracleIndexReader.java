/*
 * Reads Oracle index metadata from the data dictionary views and turns result rows into index,
 * index-column, partition and subpartition model objects, plus per-table index DDL and per-index
 * partition counts. Each public read method builds SQL with an OracleScriptBuilder, runs it
 * through the context's provider together with the abort source, and maps the rows it gets back.
 * The index query returns one row per index column, so its rows are grouped by owner and index
 * name: the first row of a group supplies the index-level properties and all rows of the group
 * supply the columns. The partition and subpartition queries each take a consumer that appends
 * either an ORDER BY for list reads or an extra name condition for single-object reads. Index
 * lists and DDL lists are sorted so that indexes owned by the table's schema come first, then by
 * unquoted name.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.identifier.OracleSqlQuoter;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndex;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.OracleIndexColumn;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexKind;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexing;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexPartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.OracleIndexSubpartition;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexPartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleIndexSubpartitionInstanceProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleFqnList;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

/**
 * Static-only reader; the private constructor below keeps it from being instantiated.
 */
public final class OracleIndexReader {
	/**
	 * These are compared with equals against LOCALITY and ALIGNMENT, so a null or any other value
	 * reads as not local or not prefixed.
	 */
	private static final String LOCALITY_LOCAL = "LOCAL";
	private static final String ALIGNMENT_PREFIXED = "PREFIXED";

	/**
	 * Exact INDEX_TYPE strings matched by readIndexKind; a value not listed here makes that method
	 * throw.
	 */
	private static final String INDEX_KIND_BITMAP = "BITMAP";
	private static final String INDEX_KIND_CLUSTER = "CLUSTER";
	private static final String INDEX_KIND_DOMAIN = "DOMAIN";
	private static final String INDEX_KIND_FUNCTION_BASED_BITMAP = "FUNCTION-BASED BITMAP";
	private static final String INDEX_KIND_FUNCTION_BASED_DOMAIN = "FUNCTION-BASED DOMAIN";
	private static final String INDEX_KIND_FUNCTION_BASED_NORMAL = "FUNCTION-BASED NORMAL";
	private static final String INDEX_KIND_FUNCTION_BASED_NORMAL_REV = "FUNCTION-BASED NORMAL/REV";
	private static final String INDEX_KIND_IOT_TOP = "IOT - TOP";
	private static final String INDEX_KIND_LOB = "LOB";
	private static final String INDEX_KIND_NORMAL = "NORMAL";
	private static final String INDEX_KIND_NORMAL_REV = "NORMAL/REV";

	/**
	 * STATUS values accepted by readIndexStatus; any other non-blank, accessible value throws.
	 */
	private static final String INDEX_STATUS_VALID = "VALID";
	private static final String INDEX_STATUS_UNUSABLE = "UNUSABLE";

	/**
	 * Values that mean true for the uniqueness, visibility and indexing columns; readUnique and
	 * readVisibleToOptimizer treat anything else, including null, as false.
	 */
	private static final String UNIQUENESS_UNIQUE = "UNIQUE";
	private static final String VISIBILITY_VISIBLE = "VISIBLE";
	private static final String INDEXING_FULL = "FULL";
	private static final String INDEXING_PARTIAL = "PARTIAL";

	private OracleIndexReader() {
	}

	public static List<OracleIndex> readIndexes(
		DbObjectFqn tableFqn,
		MetadataReaderContext context
	) {
		// The quoter turns raw dictionary names into DbObjectName values for the grouping key and
		// for every name read in toIndex.
		var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

		// The table's owner, used by compareIndexes to put indexes in the table's own schema ahead
		// of indexes owned by other schemas.
		var currentSchema = tableFqn.getParentObjectNameOrThrow();

		// The query yields one row per index column, ordered by column position, so after
		// groupingBy each group's list keeps its columns in position order; e.g. an index on (A,
		// B) gives two rows, one group and one OracleIndex with two columns. groupingBy's map has
		// no defined order, which is why the stream is sorted again at the end.
		return context.getProvider()
			.getSingleResultRows(
				getIndexQuery(
					tableFqn,
					context.getEscapeValue(),
					sb ->
						sb
							.append("ORDER BY")
							.nwLine("    I.OWNER")
							.nwLine("    , I.INDEX_NAME")
							.nwLine("    , IC.COLUMN_POSITION")),
				context.getAbortedSource())
			.stream()
			.collect(Collectors.groupingBy(row -> new IndexOwnerAndName(
				DbObjectNameUtil.readDbObjectNameOrThrow(row, "OWNER", quoter),
				DbObjectNameUtil.readDbObjectNameOrThrow(row, "INDEX_NAME", quoter))))
			.entrySet()
			.stream()
			.map(entry -> toIndex(entry.getKey(), entry.getValue(), tableFqn, quoter))
			.sorted((o1, o2) -> compareIndexes(o1, o2, currentSchema))
			.toList();
	}

	/**
	 * Returns, for each table in the list that has at least one index that is not a constraint
	 * index, the DDL strings of those indexes; tables with no such index get no map entry. The
	 * names in tableFqnList are mapped back to their full fqns by table name, and toMap throws if
	 * two fqns in the list share an object name.
	 */
	public static Map<DbObjectFqn, List<String>> readTableIndexDdls(
		OracleFqnList tableFqnList,
		DataProvider provider,
		AbortedSource abortedSource
	) {
		var tableFqnsByTableName = tableFqnList.getFqns()
			.stream()
			.collect(Collectors.toMap(DbObjectFqn::getObjectNameOrThrow, Function.identity()));

		// The schema's name drives compareDdls, which sorts indexes owned by that schema first
		// within each table.
		var currentSchemaName = tableFqnList.getSchemaFqn().getObjectNameOrThrow();

		var quoter = provider.getOrCreateAndCacheSqlQuoter();

		// Rows are grouped per TABLE_NAME; within a table, the DDLs are re-sorted in Java by owner
		// and name, so the final order comes from compareDdls, not from the SQL ORDER BY.
		return provider.getSingleResultRows(
				getTableListIndexDdlQuery(tableFqnList, provider.getSqlProcessor()::escapeValue),
				abortedSource)
			.stream()
			.collect(Collectors.groupingBy(row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "TABLE_NAME", quoter)))
			.entrySet()
			.stream()
			.collect(
				Collectors.toMap(
					entry -> tableFqnsByTableName.get(entry.getKey()),
					entry -> entry.getValue()
						.stream()
						.map(row ->
							new IndexOwnerAndNameAndDdl(
								DbObjectNameUtil.readDbObjectNameOrThrow(row, "OWNER", quoter),
								DbObjectNameUtil.readDbObjectNameOrThrow(row, "INDEX_NAME", quoter),
								row.getByName("DDL")))
						.sorted((d1, d2) -> compareDdls(d1, d2, currentSchemaName))
						.map(IndexOwnerAndNameAndDdl::ddl)
						.toList()));
	}

	/**
	 * Maps each partitioned index of the table to the number of its partitions. The inner join to
	 * ALL_IND_PARTITIONS means an index without partitions has no row, so it is absent from the
	 * map rather than mapped to zero.
	 */
	public static Map<DbObjectFqn, Integer> readIndexPartitionCounts(
		DbObjectFqn tableFqn,
		MetadataReaderContext context
	) {
		// Keys are built with OracleIndex.fqn from the table fqn and the index's owner and name,
		// matching the fqns that readIndexes produces.
		return context.getProvider()
			.getSingleResultRows(
				getIndexPartitionCountQuery(tableFqn, context::escapeValue),
				context.getAbortedSource())
			.stream()
			.collect(Collectors.toMap(
				row -> OracleIndex.fqn(
					tableFqn,
					DbObjectNameUtil.readDbObjectNameOrThrow(row, "INDEX_OWNER", context.getQuoter()),
					DbObjectNameUtil.readDbObjectNameOrThrow(row, "INDEX_NAME", context.getQuoter())),
				row -> OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow(row, "CNT")));
	}

	/**
	 * Lists all partitions of one index in PARTITION_POSITION order; each row's partition name is
	 * turned into a partition fqn under indexFqn.
	 */
	public static List<OracleIndexPartition> readIndexPartitions(
		DbObjectFqn indexFqn,
		MetadataReaderContext context
	) {
		var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

		return context.getProvider()
			.getSingleResultRows(
				getIndexPartitionQuery(indexFqn, context.getEscapeValue(),
					sb -> sb
						.append("ORDER BY")
						.nwLine("    P.PARTITION_POSITION")),
				context.getAbortedSource())
			.stream()
			.map(row -> toIndexPartition(indexFqn, row, quoter))
			.toList();
	}

	/**
	 * Looks up one partition by querying its parent index with an extra PARTITION_NAME condition;
	 * an empty Optional comes back when getSingleRow finds no row. The partition fqn itself is
	 * passed to toIndexPartition, which then reuses it instead of reading PARTITION_NAME.
	 */
	public static Optional<OracleIndexPartition> readIndexPartition(
		DbObjectFqn indexPartitionFqn,
		MetadataReaderContext context
	) {
		var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

		return context.getProvider()
			.getSingleRow(
				getIndexPartitionQuery(
					indexPartitionFqn.getParentFqnOrThrow(),
					context.getEscapeValue(),
					sb -> sb
						.append("    AND P.PARTITION_NAME = ")
						.literal(indexPartitionFqn)),
				context.getAbortedSource())
			.map(row -> toIndexPartition(indexPartitionFqn, row, quoter));
	}

	/**
	 * Lists the subpartitions of one index partition in SUBPARTITION_POSITION order.
	 */
	public static List<OracleIndexSubpartition> readIndexSubpartitions(
		DbObjectFqn indexPartitionFqn,
		MetadataReaderContext context
	) {
		var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

		return context.getProvider()
			.getSingleResultRows(
				getIndexSubpartitionQuery(indexPartitionFqn, context.getEscapeValue(),
					sb -> sb
						.append("ORDER BY")
						.nwLine("    SP.SUBPARTITION_POSITION")),
				context.getAbortedSource())
			.stream()
			.map(row -> toIndexSubpartition(indexPartitionFqn, row, quoter))
			.toList();
	}

	/**
	 * Same pattern as readIndexPartition, one level down: the parent partition's query gets an
	 * extra SUBPARTITION_NAME condition, and the subpartition fqn is reused for the result.
	 */
	public static Optional<OracleIndexSubpartition> readIndexSubpartition(
		DbObjectFqn indexSubpartitionFqn,
		MetadataReaderContext context
	) {
		var quoter = context.getProvider().getOrCreateAndCacheSqlQuoter();

		return context.getProvider()
			.getSingleRow(
				getIndexSubpartitionQuery(
					indexSubpartitionFqn.getParentFqnOrThrow(),
					context.getEscapeValue(),
					sb -> sb
						.append("    AND SP.SUBPARTITION_NAME = ")
						.literal(indexSubpartitionFqn)),
				context.getAbortedSource())
			.map(row -> toIndexSubpartition(indexSubpartitionFqn, row, quoter));
	}

	/**
	 * The group is never empty because it comes from groupingBy. Index-level columns (from
	 * ALL_INDEXES and ALL_PART_INDEXES) repeat identically on every column row, so reading them
	 * from the first row is enough, while toIndexColumns uses all rows.
	 */
	private static OracleIndex toIndex(
		IndexOwnerAndName indexOwnerAndName,
		List<ProviderResultRow> rows,
		DbObjectFqn tableFqn,
		SqlQuoter quoter
	) {
		var row = rows.get(0);

		return new OracleIndex(
			OracleIndex.fqn(tableFqn, indexOwnerAndName.owner, indexOwnerAndName.name),
			toIndexColumns(rows, quoter),
			OracleIndexProperties.builder()
				.indexSchema(indexOwnerAndName.owner)
				.kind(readIndexKind(row))
				.isConstraintIndex(OracleMetadataReaderUtil.readOracleBoolean(row, "CONSTRAINT_INDEX"))
				.isAuto(OracleMetadataReaderUtil.readOracleBoolean(row, "AUTO"))
				.status(readIndexStatus(row))
				.isUnique(readUnique(row))
				.compression(OracleObjectWithColumnsReader.readCompression(row, "COMPRESSION", "Index compression"))
				.tableSpace(DbObjectNameUtil.readDbObjectName(row, "TABLESPACE_NAME", quoter).orElse(null))
				.logging(OracleMetadataReaderUtil.readOracleBoolean(row, "LOGGING"))
				.distinctKeys(row.getByName("DISTINCT_KEYS"))
				.rowNumber(row.getByName("NUM_ROWS"))
				.lastAnalyzed(row.getByName("LAST_ANALYZED"))
				.isNameGenerated(OracleMetadataReaderUtil.readOracleBoolean(row, "GENERATED"))
				.iTypeOwner(DbObjectNameUtil.readDbObjectName(row, "ITYP_OWNER", quoter).orElse(null))
				.iTypeName(DbObjectNameUtil.readDbObjectName(row, "ITYP_NAME", quoter).orElse(null))
				.isJoinIndex(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "JOIN_INDEX"))
				.isDropped(OracleMetadataReaderUtil.readOracleBoolean(row, "DROPPED"))
				.isVisibleToOptimizer(readVisibleToOptimizer(row))
				.indexPartitionProperties(readIndexPartitionProperties(row, quoter))
				.orphanedEntries(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "ORPHANED_ENTRIES"))
				.indexing(readIndexing(row))
				.build());
	}

	/**
	 * One OracleIndexColumn per row, in row order, which is COLUMN_POSITION order from
	 * readIndexes' ORDER BY. The partition and subpartition positions come from left joins and are
	 * null when the column is not a partition or subpartition key.
	 */
	private static List<OracleIndexColumn> toIndexColumns(List<ProviderResultRow> rows, SqlQuoter quoter) {
		return rows.stream()
			.map(row -> new OracleIndexColumn(
				DbObjectNameUtil.readDbObjectNameOrThrow(row, "COLUMN_NAME", quoter),
				OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow(row, "COLUMN_POSITION"),
				row.getByName("COLUMN_EXPRESSION"),
				readOrderTypeOrThrow(row),
				OracleMetadataReaderUtil.readBigDecimalAsIntegerOrNull(row, "PARTITION_POSITION"),
				OracleMetadataReaderUtil.readBigDecimalAsIntegerOrNull(row, "SUBPARTITION_POSITION")))
			.toList();
	}

	/**
	 * DESCEND must be exactly ASC or DESC; a blank value throws a required-value error, and any
	 * other value, including lower case, throws an unknown-enum error.
	 */
	private static OrderType readOrderTypeOrThrow(ProviderResultRow row) {
		var value = (String) row.getByName("DESCEND");

		if (CommonStringUtils.isBlank(value)) {
			throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage("DESCEND"));
		}

		return switch (value) {
			case "ASC" -> OrderType.ASC;
			case "DESC" -> OrderType.DESC;
			default -> throw new QuabevelRuntimeException(
				com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Order type"));
		};
	}

	/**
	 * Builds the per-column index query for one table. ALL_PART_INDEXES is left-joined so
	 * non-partitioned indexes are kept with null partition columns. ALL_IND_COLUMNS is
	 * inner-joined, giving one row per column. ALL_IND_EXPRESSIONS is matched by column position
	 * to supply the expression of function-based columns. The two key-column views are aliased to
	 * PARTITION_POSITION and SUBPARTITION_POSITION. Temporary indexes are excluded. The consumer
	 * runs last, so callers can add AND conditions or an ORDER BY.
	 */
	private static String getIndexQuery(
		DbObjectFqn tableFqn,
		UnaryOperator<String> escapeValue,
		Consumer<ScriptBuilder> extraWhereAndOrderBySupplier
	) {
		return new OracleScriptBuilder(escapeValue)
			.append("SELECT").nwLine("    I.*")

			.nwLine("    , IC.COLUMN_NAME")
			.nwLine("    , IC.COLUMN_POSITION")
			.nwLine("    , IC.DESCEND")
			.nwLine("    , IE.COLUMN_EXPRESSION")

			.nwLine("    , PI.PARTITIONING_TYPE")
			.nwLine("    , PI.SUBPARTITIONING_TYPE")
			.nwLine("    , PI.PARTITION_COUNT")
			.nwLine("    , PI.DEF_SUBPARTITION_COUNT")
			.nwLine("    , PI.DEF_TABLESPACE_NAME")
			.nwLine("    , PI.LOCALITY")
			.nwLine("    , PI.ALIGNMENT")
			.nwLine("    , PI.INTERVAL")
			.nwLine("    , PI.AUTOLIST")
			.nwLine("    , PI.INTERVAL_SUBPARTITION")
			.nwLine("    , PI.AUTOLIST_SUBPARTITION")
			.nwLine("    , PI.DEF_LOGGING")

			.nwLine("    , PC.COLUMN_POSITION").as("PARTITION_POSITION")
			.nwLine("    , SPC.COLUMN_POSITION").as("SUBPARTITION_POSITION")

			.nwLine("FROM")
			.nwLine("    ALL_INDEXES I")
			.nwLine("    LEFT JOIN ALL_PART_INDEXES PI")
			.nwLine("        ON PI.OWNER = I.OWNER")
			.nwLine("        AND PI.INDEX_NAME = I.INDEX_NAME")

			.nwLine("    INNER JOIN ALL_IND_COLUMNS IC")
			.nwLine("        ON IC.INDEX_OWNER = I.OWNER")
			.nwLine("        AND IC.INDEX_NAME = I.INDEX_NAME")

			.nwLine("    LEFT JOIN ALL_IND_EXPRESSIONS IE")
			.nwLine("        ON IE.INDEX_OWNER = IC.INDEX_OWNER")
			.nwLine("        AND IE.INDEX_NAME = IC.INDEX_NAME")
			.nwLine("        AND IE.COLUMN_POSITION = IC.COLUMN_POSITION")

			.nwLine("    LEFT JOIN ALL_PART_KEY_COLUMNS PC")
			.nwLine("        ON PC.OWNER = IC.INDEX_OWNER")
			.nwLine("        AND PC.NAME = I.INDEX_NAME")
			.nwLine("        AND PC.OBJECT_TYPE = 'INDEX'")
			.nwLine("        AND PC.COLUMN_NAME = IC.COLUMN_NAME")
			.nwLine("    LEFT JOIN ALL_SUBPART_KEY_COLUMNS SPC")
			.nwLine("        ON SPC.OWNER = IC.INDEX_OWNER")
			.nwLine("        AND SPC.NAME = I.INDEX_NAME")
			.nwLine("        AND SPC.OBJECT_TYPE = 'INDEX'")
			.nwLine("        AND SPC.COLUMN_NAME = IC.COLUMN_NAME")

			.nwLine("WHERE")
			.nwLine("    I.TABLE_OWNER = ").literal(tableFqn.getParentObjectNameOrThrow())
			.nwLine("    AND I.TABLE_NAME = ").literal(tableFqn)
			.nwLine("    AND I.TEMPORARY = 'N'")

			.nwLine(extraWhereAndOrderBySupplier)
			.toString();
	}

	/**
	 * Fetches DBMS_METADATA DDL for the schema's indexes that back no constraint. The table-name
	 * filter is appended only when the list holds fqns; otherwise every table of the schema is
	 * covered.
	 */
	private static String getTableListIndexDdlQuery(OracleFqnList tableFqnList, UnaryOperator<String> escapeValue) {
		return new OracleScriptBuilder(escapeValue)
			.append("SELECT")
			.nwLine("    I.TABLE_NAME")
			.nwLine("    , I.OWNER")
			.nwLine("    , I.INDEX_NAME")
			.nwLine("    , DBMS_METADATA.GET_DDL('INDEX', I.INDEX_NAME, I.OWNER)").as("DDL")
			.nwLine("FROM")
			.nwLine("    ALL_INDEXES I")
			.nwLine("WHERE")
			.nwLine("    I.TABLE_OWNER = ").literal(tableFqnList.getSchemaFqn())
			.nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND I.TABLE_NAME", tableFqnList.getObjectNames()), tableFqnList.hasFqns())
			.nwLine("    AND I.CONSTRAINT_INDEX = ").literal("NO")
			.nwLine("ORDER BY")
			.nwLine("    I.TABLE_NAME")
			.nwLine("    , CASE WHEN I.OWNER = I.TABLE_OWNER THEN '' ELSE I.OWNER END")
			.nwLine("    , I.INDEX_NAME")
			.toString();
	}

	/**
	 * Counts rows of ALL_IND_PARTITIONS per index of the table; through the inner join, each count
	 * is at least one.
	 */
	private static String getIndexPartitionCountQuery(DbObjectFqn tableFqn, UnaryOperator<String> escapeValue) {
		return new OracleScriptBuilder(escapeValue)
			.append("SELECT")
			.nwLine("    I.OWNER").as("INDEX_OWNER")
			.nwLine("    , I.INDEX_NAME")
			.nwLine("    , COUNT(*)").as("CNT")

			.nwLine("FROM")
			.nwLine("    ALL_INDEXES I")
			.nwLine("    INNER JOIN ALL_IND_PARTITIONS IP")
			.nwLine("        ON IP.INDEX_OWNER = I.OWNER")
			.nwLine("        AND IP.INDEX_NAME = I.INDEX_NAME")

			.nwLine("WHERE")
			.nwLine("    I.TABLE_OWNER = ").literal(tableFqn.getParentObjectNameOrThrow())
			.nwLine("    AND I.TABLE_NAME = ").literal(tableFqn)

			.nwLine("GROUP BY")
			.nwLine("    I.OWNER")
			.nwLine("    , I.INDEX_NAME")
			.toString();
	}

	/**
	 * Selects partition rows of one index. The owner comes from the fqn's extra object with any
	 * Oracle quoting removed, because the dictionary stores plain names; the consumer adds the
	 * ORDER BY or the single-partition condition.
	 */
	private static String getIndexPartitionQuery(
		DbObjectFqn indexFqn,
		UnaryOperator<String> escapeValue,
		Consumer<ScriptBuilder> extraWhereAndOrderBySupplier
	) {
		return new OracleScriptBuilder(escapeValue)
			.append("SELECT")
			.nwLine("    P.PARTITION_NAME")
			.nwLine("    , P.PARTITION_POSITION")
			.nwLine("    , P.NUM_ROWS")
			.nwLine("    , P.STATUS")
			.nwLine("    , P.COMPOSITE")
			.nwLine("    , P.SUBPARTITION_COUNT")
			.nwLine("    , P.HIGH_VALUE")
			.nwLine("    , P.TABLESPACE_NAME")
			.nwLine("    , P.INTERVAL")
			.nwLine("    , P.COMPRESSION")
			.nwLine("    , P.LOGGING")

			.nwLine("FROM")
			.nwLine("    ALL_IND_PARTITIONS P")

			.nwLine("WHERE")
			.nwLine("    P.INDEX_OWNER = ").literal(OracleSqlQuoter.unquoteOracleIdentifierIfQuoted(indexFqn.getExtraObjectOrThrow()))
			.nwLine("    AND P.INDEX_NAME = ").literal(indexFqn)

			.nwLine(extraWhereAndOrderBySupplier)
			.toString();
	}

	/**
	 * The owner is taken from the extra object registered under the INDEXES category, the index
	 * name from the fqn's parent, and the partition name from the fqn itself.
	 */
	private static String getIndexSubpartitionQuery(
		DbObjectFqn indexPartitionFqn,
		UnaryOperator<String> escapeValue,
		Consumer<ScriptBuilder> extraWhereAndOrderBySupplier
	) {
		return new OracleScriptBuilder(escapeValue)
			.append("SELECT")
			.nwLine("    SP.SUBPARTITION_NAME")
			.nwLine("    , SP.SUBPARTITION_POSITION")
			.nwLine("    , SP.NUM_ROWS")
			.nwLine("    , SP.HIGH_VALUE")
			.nwLine("    , SP.TABLESPACE_NAME")
			.nwLine("    , SP.INTERVAL")
			.nwLine("    , SP.COMPRESSION")
			.nwLine("    , SP.LOGGING")

			.nwLine("FROM")
			.nwLine("    ALL_IND_SUBPARTITIONS SP")

			.nwLine("WHERE")
			.nwLine("    SP.INDEX_OWNER = ").literal(
				OracleSqlQuoter.unquoteOracleIdentifierIfQuoted(indexPartitionFqn.getExtraObjectOrThrow(EntityCategory.INDEXES)))
			.nwLine("    AND SP.INDEX_NAME = ").literal(indexPartitionFqn.getParentObjectNameOrThrow())
			.nwLine("    AND SP.PARTITION_NAME = ").literal(indexPartitionFqn)

			.nwLine(extraWhereAndOrderBySupplier)
			.toString();
	}

	/**
	 * A null partition type means the row carries no partitioning data, so the whole properties
	 * object is null rather than partly filled; the remaining fields are read only when a type is
	 * present.
	 */
	private static OracleIndexPartitionProperties readIndexPartitionProperties(ProviderResultRow row, SqlQuoter quoter) {
		var partitionType = OracleObjectWithColumnsReader.readPartitionType(row, "PARTITIONING_TYPE", "Partitioning type");

		if (partitionType == null) {
			return null;
		}

		return OracleIndexPartitionProperties.builder()
			.partitionType(partitionType)
			.subpartitionType(OracleObjectWithColumnsReader.readPartitionType(row, "SUBPARTITIONING_TYPE", "Subpartitioning type"))
			.partitionCount(row.getByName("PARTITION_COUNT"))
			.defaultSubpartitionCount(row.getByName("DEF_SUBPARTITION_COUNT"))
			.defaultTablespace(DbObjectNameUtil.readDbObjectName(row, "DEF_TABLESPACE_NAME", quoter).orElse(null))
			.interval(row.getByName("INTERVAL"))
			.autolist(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "AUTOLIST"))
			.subpartitionInterval(row.getByName("INTERVAL_SUBPARTITION"))
			.subpartitionAutoList(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "AUTOLIST_SUBPARTITION"))
			.defaultLogging(OracleMetadataReaderUtil.readOracleBoolean(row, "DEF_LOGGING"))
			.isLocal(LOCALITY_LOCAL.equals(row.getByName("LOCALITY")))
			.isPrefixed(ALIGNMENT_PREFIXED.equals(row.getByName("ALIGNMENT")))
			.build();
	}

	private static OracleIndexPartition toIndexPartition(
		DbObjectFqn contextFqn,
		ProviderResultRow row,
		SqlQuoter quoter
	) {
		// contextFqn is either an index fqn (list read) or already a partition fqn (single read);
		// only in the first case is the partition name read from the row.
		var partitionFqn = contextFqn.isObject(OracleEntityCategories.INDEX_PARTITIONS)
			? contextFqn
			: OracleIndexPartition.fqn(contextFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "PARTITION_NAME", quoter));

		return new OracleIndexPartition(
			partitionFqn,
			OracleIndexPartitionInstanceProperties.builder()
				.status(OracleTablePartitionReader.readPartitionStatus(row.getByName("STATUS"), "Partition status"))
				.partitionPosition(OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow(row, "PARTITION_POSITION"))
				.rowNumber(row.getByName("NUM_ROWS"))
				.composite(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "COMPOSITE"))
				.subpartitionCount(OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow(row, "SUBPARTITION_COUNT"))
				.highValue(row.getByName("HIGH_VALUE"))
				.tablespace(row.getByName("TABLESPACE_NAME"))
				.interval(OracleMetadataReaderUtil.readOracleBoolean(row, "INTERVAL"))
				.compression(OracleObjectWithColumnsReader.readCompression(row, "COMPRESSION", "Compression"))
				.logging(OracleMetadataReaderUtil.readOracleBoolean(row, "LOGGING"))
				.build());
	}

	private static OracleIndexSubpartition toIndexSubpartition(
		DbObjectFqn contextFqn,
		ProviderResultRow row,
		SqlQuoter quoter
	) {
		// Like toIndexPartition: a subpartition fqn is reused as it is, and a partition fqn gets
		// the SUBPARTITION_NAME from the row appended.
		var subpartitionFqn = contextFqn.isObject(OracleEntityCategories.INDEX_SUBPARTITIONS)
			? contextFqn
			: OracleIndexSubpartition.fqn(contextFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "SUBPARTITION_NAME", quoter));

		return new OracleIndexSubpartition(
			subpartitionFqn,
			OracleIndexSubpartitionInstanceProperties.builder()
				.subpartitionPosition(OracleMetadataReaderUtil.readBigDecimalAsIntegerOrThrow(row, "SUBPARTITION_POSITION"))
				.rowNumber(row.getByName("NUM_ROWS"))
				.highValue(row.getByName("HIGH_VALUE"))
				.tablespace(row.getByName("TABLESPACE_NAME"))
				.interval(OracleMetadataReaderUtil.readOracleBoolean(row, "INTERVAL"))
				.compression(OracleObjectWithColumnsReader.readCompression(row, "COMPRESSION", "Table subpartition compression"))
				.logging(OracleMetadataReaderUtil.readOracleBoolean(row, "LOGGING"))
				.build());
	}


	/**
	 * schemaOrder is 0 for the current schema and 1 otherwise, so the difference is only -1, 0 or
	 * 1; e.g. o1 in the current schema and o2 elsewhere gives 0 - 1 = -1, placing o1 first. Ties
	 * fall back to the unquoted names.
	 */
	private static int compareIndexes(OracleIndex o1, OracleIndex o2, DbObjectName currentSchema) {
		var result = schemaOrder(o1, currentSchema) -
			schemaOrder(o2, currentSchema);

		if (result != 0) {
			return result;
		}

		return CommonStringUtils.compareCaseInsensitiveThenSensitive(o1.getUnquotedName(), o2.getUnquotedName());
	}

	/**
	 * Matches INDEX_TYPE against the constants above; a null value makes the string switch throw a
	 * NullPointerException, and an unlisted one throws an unknown-enum error.
	 */
	private static OracleIndexKind readIndexKind(ProviderResultRow row) {
		var value = (String) row.getByName("INDEX_TYPE");

		return switch (value) {
			case INDEX_KIND_BITMAP -> OracleIndexKind.BITMAP;
			case INDEX_KIND_CLUSTER -> OracleIndexKind.CLUSTER;
			case INDEX_KIND_DOMAIN -> OracleIndexKind.DOMAIN;
			case INDEX_KIND_FUNCTION_BASED_BITMAP -> OracleIndexKind.FUNCTION_BASED_BITMAP;
			case INDEX_KIND_FUNCTION_BASED_DOMAIN -> OracleIndexKind.FUNCTION_BASED_DOMAIN;
			case INDEX_KIND_FUNCTION_BASED_NORMAL -> OracleIndexKind.FUNCTION_BASED_NORMAL;
			case INDEX_KIND_FUNCTION_BASED_NORMAL_REV -> OracleIndexKind.FUNCTION_BASED_NORMAL_REV;
			case INDEX_KIND_IOT_TOP -> OracleIndexKind.IOT_TOP;
			case INDEX_KIND_LOB -> OracleIndexKind.LOB;
			case INDEX_KIND_NORMAL -> OracleIndexKind.NORMAL;
			case INDEX_KIND_NORMAL_REV -> OracleIndexKind.NORMAL_REV;

			default -> throw new QuabevelRuntimeException(
				com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Index type"));
		};
	}

	/**
	 * A blank or not-accessible STATUS yields null, leaving the status unknown instead of failing
	 * the whole read.
	 */
	private static OracleIndexStatus readIndexStatus(ProviderResultRow row) {
		var value = (String) row.getByName("STATUS");

		if (OracleMetadataReaderUtil.isBlankOrNotAccessible(value)) {
			return null;
		}

		return switch (value) {
			case INDEX_STATUS_VALID -> OracleIndexStatus.VALID;
			case INDEX_STATUS_UNUSABLE -> OracleIndexStatus.UNUSABLE;

			default -> throw new QuabevelRuntimeException(
				com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Index status"));
		};
	}

	/**
	 * Only FULL and PARTIAL are accepted; as in readIndexKind, null fails in the switch and other
	 * values throw.
	 */
	private static OracleIndexing readIndexing(ProviderResultRow row) {
		var value = (String) row.getByName("INDEXING");

		return switch (value) {
			case INDEXING_FULL -> OracleIndexing.FULL;
			case INDEXING_PARTIAL -> OracleIndexing.PARTIAL;

			default -> throw new QuabevelRuntimeException(
				com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, "Index indexing"));
		};
	}

	private static boolean readUnique(ProviderResultRow row) {
		return UNIQUENESS_UNIQUE.equals(row.getByName("UNIQUENESS"));
	}

	private static boolean readVisibleToOptimizer(ProviderResultRow row) {
		return VISIBILITY_VISIBLE.equals(row.getByName("VISIBILITY"));
	}

	private static int schemaOrder(OracleIndex index, DbObjectName currentSchema) {
		return schemaOrder(index.getProperties().getIndexSchema(), currentSchema);
	}

	/**
	 * 0 puts an index in the current schema first, 1 places it after; indexes of all other schemas
	 * share the same rank.
	 */
	private static int schemaOrder(DbObjectName indexSchema, DbObjectName currentSchema) {
		return currentSchema.equals(indexSchema) ? 0 : 1;
	}

	/**
	 * Same ordering rule as compareIndexes, applied to the DDL records so each table's DDL list
	 * follows the order of readIndexes.
	 */
	private static int compareDdls(IndexOwnerAndNameAndDdl ddl1, IndexOwnerAndNameAndDdl ddl2, DbObjectName currentSchema) {
		var result = schemaOrder(ddl1, currentSchema) -
			schemaOrder(ddl2, currentSchema);

		if (result != 0) {
			return result;
		}

		return CommonStringUtils.compareCaseInsensitiveThenSensitive(ddl1.IndexName.getUnquotedName(), ddl2.IndexName.getUnquotedName());
	}

	private static int schemaOrder(IndexOwnerAndNameAndDdl ddl, DbObjectName currentSchema) {
		return schemaOrder(ddl.IndexOwner, currentSchema);
	}

	/**
	 * Grouping key for readIndexes; record equality compares owner and name, so rows of the same
	 * index fall into one group, as far as DbObjectName equality allows.
	 */
	private record IndexOwnerAndName(DbObjectName owner, DbObjectName name) {
	}

	/**
	 * Holds owner and name only for sorting in compareDdls; just the ddl string is kept in the
	 * result.
	 */
	private record IndexOwnerAndNameAndDdl(DbObjectName IndexOwner, DbObjectName IndexName, String ddl) {
	}
}
