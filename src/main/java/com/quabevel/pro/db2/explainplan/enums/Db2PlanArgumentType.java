/*
 * Maps Db2 explain-plan argument type codes to readable descriptions, and lets codes that are not
 * listed pass through as their own text. Each public constant is built from a code and a
 * description, and its constructor records it in a shared static map keyed by code while the class
 * initializes. getValue trims the incoming code and looks it up; on a miss it returns a new
 * instance that is not registered and whose text is the trimmed code. toString gives that text, so
 * printing a lookup result shows the description for a known code and the raw code otherwise. A
 * known code resolves to the same shared constant on every call, while an unknown code yields a
 * fresh object each time.
 */
package com.quabevel.pro.db2.explainplan.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Final with only private constructors, so every instance is either one of the constants below or
 * an unregistered object made by getValue for an unknown code.
 */
public final class Db2PlanArgumentType {

    /**
     * Must stay declared above the constants: static initializers run in textual order, so if this
     * map came later it would still be null when the first constant's constructor calls put, and
     * class initialization would fail with an ExceptionInInitializerError. The map is written only
     * by the two-argument constructor, which only these static initializers call, so after class
     * initialization it only serves reads from getValue.
     */
    private static final Map<String, Db2PlanArgumentType> valuesByCode = new HashMap<>();

    /**
     * Each constant registers itself under its code as it is constructed, in declaration order. If
     * two constants ever shared a code, the later put would replace the earlier one, and getValue
     * would return only the later one.
     */
    public static final Db2PlanArgumentType AGGREGATION_MODE = new Db2PlanArgumentType("AGGMODE", "Aggregation mode");
    public static final Db2PlanArgumentType ACCESS_PLAN_REUSE_OPTION_IN_EFFECT =
            new Db2PlanArgumentType("APREUSE", "Access plan reuse bind option is in effect for this statement");
    public static final Db2PlanArgumentType BACKJOIN_ZZJOIN =
            new Db2PlanArgumentType("BACKJOIN", "ZZJOIN operator is used as a backjoin in the all-probe list-prefetch plan");
    public static final Db2PlanArgumentType HASH_JOIN_BITFILTER_SIZE = new Db2PlanArgumentType("BITFLTR", "Size of a hash join bit filter");
    public static final Db2PlanArgumentType DATABASE_BUILD_IDENTIFIER = new Db2PlanArgumentType("BLDLEVEL", "Database build identifier");
    public static final Db2PlanArgumentType BLOCK_LEVEL_LOCK_INTENT = new Db2PlanArgumentType("BLKLOCK", "Block level lock intent");
    public static final Db2PlanArgumentType SORT_AS_BUFFERING_OPERATION = new Db2PlanArgumentType("BUFFSORT",
            "SORT is used as a buffering operation");
    public static final Db2PlanArgumentType BUSTIMESENSITIVE_OPTION_IN_EFFECT =
            new Db2PlanArgumentType("BUSTSENS", "BUSTIMESENSITIVE bind option is in effect for this statement");
    /**
     * The code has an inner space. getValue trims only the ends, so a lookup must pass "BY DPART"
     * with exactly one inner space; "BYDPART" or a doubled space misses and comes back as an
     * unregistered instance showing that raw text.
     */
    public static final Db2PlanArgumentType ZZJN_PERFORMED_ACROSS_DIMENSIONS_OF_DATA_PARTITIONED_TABLE =
            new Db2PlanArgumentType("BY DPART", "ZZJN is performed across the dimensions of a data partitioned table");
    public static final Db2PlanArgumentType CONCURRENT_ACCESS_RESOLUTION =
            new Db2PlanArgumentType("CONCACCR", "Concurrent access resolution used to generate the access plan");
    public static final Db2PlanArgumentType REMOTE_QUERY_IS_COMMON_SUBEXPRESSION =
            new Db2PlanArgumentType("CSERQY", "Remote query is a common subexpression");
    public static final Db2PlanArgumentType TEMPORARY_TABLE_OVER_COMMON_SUBEXPRESSION =
            new Db2PlanArgumentType("CSETEMP", "Temporary Table over Common Subexpression Flag");
    public static final Db2PlanArgumentType ACCESS_CURRENTLY_COMMITTED_ROWS =
            new Db2PlanArgumentType("CUR_COMM", "Access currently committed rows when the value for the database configuration parameter cur_commit is not DISABLE");
    public static final Db2PlanArgumentType COLUMN_ORGANIZED_PROCESSING_SUBAGENT_COUNT = new Db2PlanArgumentType("DEGREE",
            "Number of column-organized processing subagents that are used to process the insert, update, or delete operations in parallel");
    public static final Db2PlanArgumentType DIRECT_FETCH = new Db2PlanArgumentType("DIRECT", "Direct fetch");
    public static final Db2PlanArgumentType DPNUMPRT_BASED_ON_ESTIMATE =
            new Db2PlanArgumentType("DPESTFLG", "DPNUMPRT value is based on an estimate");
    public static final Db2PlanArgumentType XML_COLUMN_DATA_MOVED_BETWEEN_DPF_PARTITIONS =
            new Db2PlanArgumentType("DPFXMLMV", "XML column data is moved between DPF partitions");
    public static final Db2PlanArgumentType ACCESSED_DATA_PARTITIONS = new Db2PlanArgumentType("DPLSTPRT", "Accessed data partitions");
    public static final Db2PlanArgumentType NUMBER_OF_ACCESSED_DATA_PARTITIONS =
            new Db2PlanArgumentType("DPNUMPRT", "number of data partitions accessed");
    /**
     * Lookup is an exact string match, so callers must pass this spelling of the code as it
     * stands; any other spelling falls through to the unknown-code path.
     */
    public static final Db2PlanArgumentType DESTINATION_SERVER = new Db2PlanArgumentType("DSTSEVER", "Destination (ship from) server");
    public static final Db2PlanArgumentType DUPLICATES_WARNING = new Db2PlanArgumentType("DUPLWARN", "Duplicates Warning flag");
    public static final Db2PlanArgumentType EARLY_OUT = new Db2PlanArgumentType("EARLYOUT", "Early out");
    public static final Db2PlanArgumentType ENVIRONMENT_VARIABLE = new Db2PlanArgumentType("ENVVAR", "Environment variable affecting the optimizer");
    public static final Db2PlanArgumentType TOLERATED_ERRROS = new Db2PlanArgumentType("ERRTOL", "Errors to be tolerated");
    public static final Db2PlanArgumentType SYSTEM_TEMP_TABLE_ROW_TOO_LARGE =
            new Db2PlanArgumentType("EXTROWS", "The maximum row size of the system temporary table might be too large to fit in a 32K page");
    public static final Db2PlanArgumentType UNCOMMITTED_DATA_EVALUATION_USING_LOCK_DEFERRAL =
            new Db2PlanArgumentType("EVALUNCO", "Evaluate uncommitted data using lock deferral");
    public static final Db2PlanArgumentType EXECUTABLE_ID =
            new Db2PlanArgumentType("EXECUTID", "An opaque binary token representing the executable ID of the section being explained");
    public static final Db2PlanArgumentType MAXPAGES_OVERRRIDE_ON_FETCH =
            new Db2PlanArgumentType("FETCHMAX", "Override value for MAXPAGES argument on FETCH operator");
    public static final Db2PlanArgumentType HASH_JOIN_FILTER = new Db2PlanArgumentType("FILTER", "Hash join filter");
    public static final Db2PlanArgumentType BIT_FILTER_APPLICATION_METHOD =
            new Db2PlanArgumentType("FLTRAPPL", "Bit filter application method used by the optimizer");
    public static final Db2PlanArgumentType GREEDY = new Db2PlanArgumentType("GREEDY", "Optimizer used a greedy algorithm to plan access");
    public static final Db2PlanArgumentType PARTITIONED_TABLE_GLOBAL_LOCK_INTENT =
            new Db2PlanArgumentType("GLOBLOCK", "Global lock intent information for a partitioned table object");
    public static final Db2PlanArgumentType GROUP_BY_COLUMNS_PROVIDED = new Db2PlanArgumentType("GROUPBYC", "Group By columns were provided");
    public static final Db2PlanArgumentType COMPARISON_COLUMN_NUMBER = new Db2PlanArgumentType("GROUPBYN", "Number of comparison columns");
    public static final Db2PlanArgumentType GROUP_BY_REQUIREMENT = new Db2PlanArgumentType("GROUPBYR", "Group By requirement");
    public static final Db2PlanArgumentType OPERATOR_REPEAT_NUMBER = new Db2PlanArgumentType("GROUPS", "Number of times the operator will repeat");
    public static final Db2PlanArgumentType HASH_JOIN_HASH_CODE_BITS =
            new Db2PlanArgumentType("HASHCODE", "Size (in bits) of hash join hash code used for hash joins");
    public static final Db2PlanArgumentType EXPECTED_HASH_TABLE_ENTRIES =
            new Db2PlanArgumentType("HASHTBSZ", "Number of expected entries in the hash table of a hash join");
    public static final Db2PlanArgumentType FETCH_OVER_BLOCK_IDENTIFIERS =
            new Db2PlanArgumentType("IDXMSTLY", "FETCH is performed over block identifiers returned from a multi dimensional clustered index");
    /**
     * The two literals are joined at compile time into one description with a single space at the
     * join; only the description is affected, never the lookup key.
     */
    public static final Db2PlanArgumentType SCAN_BUILDS_INDEX_OR_SORT_STRUCTURE =
            new Db2PlanArgumentType("IDXOVTMP", "Scan builds an index or a fast integer sort structure " + "for random access of the temporary tables");
    public static final Db2PlanArgumentType INNER_ORDER_COLUMNS = new Db2PlanArgumentType("INNERCOL", "Inner order columns");
    public static final Db2PlanArgumentType CONTEXT_NODE_IDENTIFIER =
            new Db2PlanArgumentType("INPUTXID", "Identifies the input context node used by the XSCAN operator");
    public static final Db2PlanArgumentType ISCAN_MAXPAGES_OVERRIDE =
            new Db2PlanArgumentType("ISCANMAX", "Override value for MAXPAGES argument on ISCAN operator");
    /**
     * Another code with an inner space; " JN INPUT " trims to "JN INPUT" and resolves here, while
     * "JN_INPUT" does not.
     */
    public static final Db2PlanArgumentType OPERATOR_FEEDING = new Db2PlanArgumentType("JN INPUT", "Operator is feeding the inner or outer of a join");
    public static final Db2PlanArgumentType INDEX_SCAN_IS_JUMP = new Db2PlanArgumentType("JUMPSCAN", "Index scan is a jump scan");
    public static final Db2PlanArgumentType AVOID_LOCKING_COMMITTED_DATA = new Db2PlanArgumentType("LCKAVOID", "Row access will avoid locking committed data");
    public static final Db2PlanArgumentType LISTENER = new Db2PlanArgumentType("LISTENER", "Listener table queue");
    public static final Db2PlanArgumentType EXPECTED_PREFETCH_MAX_PAGES =
            new Db2PlanArgumentType("MAXPAGES", "Maximum pages expected for Prefetch");
    public static final Db2PlanArgumentType MAX_RID_IN_EACH_LIST_PREFETCH_REQUEST =
            new Db2PlanArgumentType("MAXRIDS", "Maximum Row Identifiers to be included in each list prefetch request");
    public static final Db2PlanArgumentType MAXPAGES_BY_EACH_SCAN =
            new Db2PlanArgumentType("MXPPSCAN", "MAXPAGES is the number of pages that are expected to be accessed by each contiguous scan individually");
    public static final Db2PlanArgumentType EXPECTED_SORTED_ROWS = new Db2PlanArgumentType("NUMROWS", "Number of rows expected to be sorted");
    public static final Db2PlanArgumentType GROUP_BY_SATISFIED_WITH_FIRST_ROW = new Db2PlanArgumentType("ONEFETCH",
            "GROUP BY conditions are satisfied by the first row produced by the input stream");
    public static final Db2PlanArgumentType PARSING_OR_APLLYING_ERRORS =
            new Db2PlanArgumentType("OPROFERR", "One or more errors occurred while parsing or applying the optimization profile");
    public static final Db2PlanArgumentType OUTER_ORDER_COLUMNS = new Db2PlanArgumentType("OUTERCOL", "Outer order columns");
    public static final Db2PlanArgumentType OUTER_JOIN = new Db2PlanArgumentType("OUTERJN", "Outer join");
    public static final Db2PlanArgumentType OVERHEAD_USED_BY_OPTIMIZER =
            new Db2PlanArgumentType("OVERHEAD", "Optimizer used OVERHEAD value");
    public static final Db2PlanArgumentType PARTITIONING_COLUMNS = new Db2PlanArgumentType("PARTCOLS", "Partitioning columns for operator");
    public static final Db2PlanArgumentType SCAN_BLOCK_LOCK = new Db2PlanArgumentType("PBLKLOCK", "Positioning scan block lock intent");
    public static final Db2PlanArgumentType SCAN_GLOBAL_LOCK =
            new Db2PlanArgumentType("PGLOLOCK", "Positioning scan global table lock intent");
    public static final Db2PlanArgumentType PLAN_ID =
            new Db2PlanArgumentType("PLANID", "Identifier uniquely representing a query plan configuration for a given statement");
    public static final Db2PlanArgumentType PREFETCH = new Db2PlanArgumentType("PREFETCH", "Type of prefetch eligible");
    public static final Db2PlanArgumentType PREFETCH_SIZE_USED_BY_OPTIMIZER =
            new Db2PlanArgumentType("PFTCHSZ", "Optimizer used PREFETCHSIZE value");
    public static final Db2PlanArgumentType SCAN_ROW_LOCK = new Db2PlanArgumentType("PROWLOCK", "Positioning scan row lock intent");
    public static final Db2PlanArgumentType SCAN_TABLE_LOCK = new Db2PlanArgumentType("PTABLOCK", "Positioning scan table lock intent");
    /**
     * Same inner-space rule as the other spaced codes: "RAND ACC" matches, "RANDACC" does not.
     */
    public static final Db2PlanArgumentType TEMP_TABLE_ALLOWS_RANDOM_ACCESS = new Db2PlanArgumentType("RAND ACC", "Regular TEMP table allows random access");
    public static final Db2PlanArgumentType STATEMENT_OPTIMIZED = new Db2PlanArgumentType("REOPT",
            "The statement is optimized using bind-in values for parameter markers, host variables, and special registers");
    public static final Db2PlanArgumentType REMOTE_QUERY = new Db2PlanArgumentType("RMTQTXT", "Remote Query Text");
    public static final Db2PlanArgumentType RANGE_FUNCTION = new Db2PlanArgumentType("RNG_PROD", "Range producing function for extended index access");
    public static final Db2PlanArgumentType ROW_LOCK = new Db2PlanArgumentType("ROWLOCK", "Row Lock Intent");
    public static final Db2PlanArgumentType WIDTH_OF_ROW_TO_BE_SORTED = new Db2PlanArgumentType("ROWWIDTH", "Width of row to be sorted");
    public static final Db2PlanArgumentType REMOTE_SQL_SUFFIX = new Db2PlanArgumentType("RSUFFIX", "Remote SQL suffix");
    public static final Db2PlanArgumentType SCAN_DIRECTION = new Db2PlanArgumentType("SCANDIR", "Scan Direction");
    public static final Db2PlanArgumentType INTRAPARTITION_PARALLEL_SCAN_GRANULARITY =
            new Db2PlanArgumentType("SCANGRAN", "Intrapartition parallelism, granularity of the intrapartition parallel scan, expressed in SCANUNITs");
    public static final Db2PlanArgumentType SCAN_TYPE =
            new Db2PlanArgumentType("SCANTYPE", "Intrapartition parallelism, index scan, table scan, or column-organized data scan");
    public static final Db2PlanArgumentType SCAN_UNIT = new Db2PlanArgumentType("SCANUNIT", "Intrapartition parallelism, scan granularity unit");
    public static final Db2PlanArgumentType SEMANTIC_ENVIRONMENT_ID =
            new Db2PlanArgumentType("SEMEVID", "Identifier for semantic environment at the time the statement was compiled");
    public static final Db2PlanArgumentType SEMI_JOIN_REQUIRED = new Db2PlanArgumentType("SEMIJOIN",
            "Column-organized processing should deploy the semi-join optimization technique to reduce the size of the hash table that is created for large hash join inner tables");
    public static final Db2PlanArgumentType SHARED = new Db2PlanArgumentType("SHARED", "Intrapartition parallelism, shared TEMP");
    public static final Db2PlanArgumentType TEMP_TABLE_SHARED = new Db2PlanArgumentType("SHRCSE", "Temporary table over common subexpression shared between subsections");
    public static final Db2PlanArgumentType SKIP_INSERTED = new Db2PlanArgumentType("SKIP_INS", "Row access will skip uncommitted inserted rows");
    public static final Db2PlanArgumentType SKIP_DELETED_KEYS = new Db2PlanArgumentType("SKIPDKEY", "Row access will skip uncommitted deleted keys");
    public static final Db2PlanArgumentType SKIP_DELETED_ROWS = new Db2PlanArgumentType("SKIPDROW", "Row access will skip uncommitted deleted rows");
    public static final Db2PlanArgumentType SKIP_LOCKS = new Db2PlanArgumentType("SKIPLOCK", "The concurrent access resolution skip locked data is in effect");
    public static final Db2PlanArgumentType SLOW_MATERIALIZATION = new Db2PlanArgumentType("SLOWMAT", "Slow Materialization");
    public static final Db2PlanArgumentType PRODUCED_BY_SINGLE_AGENT =
            new Db2PlanArgumentType("SNGLPROD", "Intrapartition parallelism sort or temp produced by a single agent");
    public static final Db2PlanArgumentType SORT_KEY_COLUMNS = new Db2PlanArgumentType("SORTKEY", "Sort key columns");
    public static final Db2PlanArgumentType SORT_TYPE = new Db2PlanArgumentType("SORTTYPE", "Intrapartition parallelism, sort type");
    /**
     * Spelled in the same pattern as DSTSEVER above; the exact spelling is the map key, so a
     * caller passing a differently spelled code gets the raw code echoed back instead of this
     * description.
     */
    public static final Db2PlanArgumentType SOURCE_SERVER = new Db2PlanArgumentType("SRCSEVER", "Source (ship to) server");
    public static final Db2PlanArgumentType SCAN_PROGRESS_SPEED = new Db2PlanArgumentType("SPEED", "Expected speed of scan progress");
    public static final Db2PlanArgumentType ESTIMATED_PAGES_IN_SORT_SPILL =
            new Db2PlanArgumentType("SPILLED", "Estimated number of pages in SORT spill");
    public static final Db2PlanArgumentType WARNINGS = new Db2PlanArgumentType("SQLCA", "Warnings and reason codes");
    public static final Db2PlanArgumentType IXAND_PART_OF_STAR_JOIN = new Db2PlanArgumentType("STARJOIN", "The IXAND operator is part of a star join");
    public static final Db2PlanArgumentType STATEMENT_HEAP_AT_START_OF_COMPILE =
            new Db2PlanArgumentType("STMTHEAP", "Size of statement heap at start of statement compile");
    public static final Db2PlanArgumentType STATEMENT_NORMALIZED_FORM_ID =
            new Db2PlanArgumentType("STMTID", "Identifier uniquely representing a normalized form of the SQL statement");
    public static final Db2PlanArgumentType REMOTE_SOURCE_IS_STREAMING = new Db2PlanArgumentType("STREAM", "Remote source is streaming");
    public static final Db2PlanArgumentType SYSTIMESENSITIVE_OPTION_IS_IN_EFFECT = new Db2PlanArgumentType("SYSTSENS", "SYSTIMESENSITIVE bind option is in effect");
    public static final Db2PlanArgumentType TABLE_LOCK = new Db2PlanArgumentType("TABLOCK", "Table Lock Intent");
    public static final Db2PlanArgumentType TABLE_ACCESS_ISOLATION_LEVEL =
            new Db2PlanArgumentType("TBISOLVL", "Isolation level used by the operator to access the specific table");
    public static final Db2PlanArgumentType TEMP_TABLE_PAGE_SIZE = new Db2PlanArgumentType("TEMPSIZE", "Temporary table page size");
    public static final Db2PlanArgumentType SCAN_CAN_BE_THROTTLED = new Db2PlanArgumentType("THROTTLE", "Scan can be throttled");
    public static final Db2PlanArgumentType TEMP_TABLE_COMPRESSION = new Db2PlanArgumentType("TMPCMPRS", "Temporary table compression");
    /**
     * Keys match whole strings only, so "TQDEGREE" and the shorter "DEGREE" used by another
     * constant resolve independently; neither is treated as a prefix of the other.
     */
    public static final Db2PlanArgumentType SUBAGENTS_NUMBER =
            new Db2PlanArgumentType("TQDEGREE", "Number of subagents accessing table queue or processing the query in parallel");
    public static final Db2PlanArgumentType MERGING = new Db2PlanArgumentType("TQMERGE", "Merging");
    public static final Db2PlanArgumentType TABLE_QUEUE_IDENTIFICAION_NUMBER =
            new Db2PlanArgumentType("TQNUMBER", "Table queue identification number");
    public static final Db2PlanArgumentType TABLE_QUEUE_READING = new Db2PlanArgumentType("TQREAD", "Table Queue reading property");
    public static final Db2PlanArgumentType SUBSECTIONS_AT_SENDING_END_OF_TABLE_QUEUE =
            new Db2PlanArgumentType("TQSECNFM", "Subsection number at the sending end of the table queue");
    public static final Db2PlanArgumentType SUBSECTIONS_AT_RECEIVING_END_OF_TABLE_QUEUE =
            new Db2PlanArgumentType("TQSECNTO", "Subsection number at the receiving end of the table queue");
    public static final Db2PlanArgumentType TABLE_QUEUE_SEND = new Db2PlanArgumentType("TQSEND", "Table Queue send");
    /**
     * Spaced code: "TQ TYPE" resolves to this constant, and its toString yields the description,
     * not the code.
     */
    public static final Db2PlanArgumentType TABLE_QUEUE_TYPE = new Db2PlanArgumentType("TQ TYPE", "Intrapartition parallelism, Table Queue");
    public static final Db2PlanArgumentType TABLE_QUEUE_REASON =
            new Db2PlanArgumentType("TQORIGIN", "The reason that Table Queue was introduced into the access plan");
    public static final Db2PlanArgumentType TRUNCATED_TABLE_QUEUE = new Db2PlanArgumentType("TRUNCTQ", "Table Queue indicator");
    public static final Db2PlanArgumentType TRUNCATED_SORT = new Db2PlanArgumentType("TRUNCSRT", "Truncated sort");
    public static final Db2PlanArgumentType TUPLE_BLOCK_SIZE = new Db2PlanArgumentType("TUPBLKSZ",
            "Component of the total sort heap required to perform a hash join that determines the number of bytes that a tuple will be stored in");
    public static final Db2PlanArgumentType DUPLICATE_ELIMINATION =
            new Db2PlanArgumentType("UNIQUE", "This operator eliminates rows having duplicate values for a set of columns");
    public static final Db2PlanArgumentType UNIQUE_KEY_COLUNNS = new Db2PlanArgumentType("UNIQKEY", "Unique key columns");
    public static final Db2PlanArgumentType UNCOMMITTED_READ_EXTRA =
            new Db2PlanArgumentType("UR_EXTRA", "Uncommitted read isolation, but with extra processing to ensure correct isolation");
    public static final Db2PlanArgumentType NLJOIN_OPERATOR_USAGE = new Db2PlanArgumentType("USAGE", "How the NLJOIN operator is being used");
    public static final Db2PlanArgumentType SHARED_SCANS_VISIBLE = new Db2PlanArgumentType("VISIBLE", "Shared scans are visible to other shared scans");
    public static final Db2PlanArgumentType VOLATILE_TABLE = new Db2PlanArgumentType("VOLATILE", "Volatile table");
    public static final Db2PlanArgumentType WRAPPING = new Db2PlanArgumentType("WRAPPING",
            "Shared scan is allowed to start at any record in the table and wrap once it reaches the last record");
    public static final Db2PlanArgumentType TRANSFERRATE_USED_BY_OPTIMIZER =
            new Db2PlanArgumentType("XFERRATE", "Optimizer used TRANSFERRATE value");
    /**
     * Adding a new constant means declaring it below the map and using the two-argument
     * constructor; a constant built with the one-argument form would exist but never be found by
     * getValue.
     */
    public static final Db2PlanArgumentType EXPECTED_NUMBER_OF_DOCUMENTS_RETURNED_BY_XISCAN_FOR_EACH_NODE = new Db2PlanArgumentType("XDFOUT",
            "Expected number of documents to be returned by the XISCAN operator for each context node");
    public static final Db2PlanArgumentType XML_DATA_INDEX =
            new Db2PlanArgumentType("XLOGID", "SQL schema name and the name of an index over XML data");
    public static final Db2PlanArgumentType XPATH = new Db2PlanArgumentType("XPATH", "XPATH expression and result set in an internal format");
    public static final Db2PlanArgumentType XML_DATA_PHYSICAL_INDEX =
            new Db2PlanArgumentType("XPHYID", "SQL schema name and the name of a physical index over XML data");

    /**
     * For a registered constant this is the description; for an instance made on a lookup miss it
     * is the trimmed code. The code of a known constant is kept only as the map key, so it cannot
     * be read back from the instance.
     */
    private final String text;

    /**
     * Delegates to the one-argument constructor first, so text is already assigned before this
     * object is published into the shared map. Only the static constant initializers call this
     * form.
     */
    private Db2PlanArgumentType(final String code, final String text) {
        this(text);
        valuesByCode.put(code, this);
    }

    /**
     * Used directly only by getValue for unknown codes. It skips registration, so failed lookups
     * never grow the map, and each miss builds a new object: two lookups of the same unknown code
     * give instances that are not == and, since equals is not overridden, not equal either.
     */
    private Db2PlanArgumentType(final String text) {
        this.text = text;
    }

    /**
     * Example: getValue("  SQLCA ") trims to "SQLCA", finds WARNINGS, and its toString is
     * "Warnings and reason codes". getValue("sqlca") misses because the map lookup is
     * case-sensitive, and returns a new instance whose toString is "sqlca". A null argument throws
     * a NullPointerException at the trim call before any lookup.
     */
    public static Db2PlanArgumentType getValue(String code) {
        // Trimming lets a code with leading or trailing whitespace still hit its map key; inner
        // spaces are kept, which the codes containing spaces depend on. The trimmed value is also
        // what an unknown result displays.
        code = code.trim();
        final Db2PlanArgumentType value = valuesByCode.get(code);

        // Unknown codes are shown as their raw code text
        return value == null ? new Db2PlanArgumentType(code) : value;
    }

    /**
     * Returns the description rather than the code, so a registered constant prints as its
     * readable text and an unregistered instance prints as the trimmed code it was looked up with.
     */
    @Override
    public String toString() {
        return text;
    }
}
