/*
 * Catalogs the Trino plan node kinds this parser recognizes. Each kind has a lowercase key, a type
 * and subType pair that groups related kinds, a regular expression and a help text. The static
 * from method maps a parsed JSON plan node to its constant. It tests every pattern, in declaration
 * order, against the node's name as a full match, and fails with a parser exception when none
 * fits. Lombok generates the getters and a constructor that takes the five fields in declared
 * order.
 */
package platform.trino.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanOperator;

import java.util.Arrays;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import platform.trino.queryplan.json.TrinoNodeRepresentation;

/**
 * The generated getName is separate from the enum's built-in name(). name() returns the constant
 * identifier, such as LOCAL_EXCHANGE, while getName returns the lowercase key, such as
 * localexchange.
 */
@Getter
@RequiredArgsConstructor
public enum TrinoExplainPlanOperator implements QueryPlanOperator {
    /**
     * Output is the only constant with an empty description, and its type and subType are both
     * OUTPUT.
     */
    OUTPUT("output", "OUTPUT", "OUTPUT", Pattern.compile("Output"), ""),
    /**
     * The two exchange kinds share type EXCHANGE and differ only in subType, LOCAL versus REMOTE.
     * Each text block closes on its own line, so every non-empty description ends with a line
     * break.
     */
    LOCAL_EXCHANGE(
            "localexchange",
            "EXCHANGE",
            "LOCAL",
            Pattern.compile("LocalExchange"),
            """
                    Transfers data locally within worker nodes for different stages of a query.
                    """),
    REMOTE_EXCHANGE(
            "remoteexchange",
            "EXCHANGE",
            "REMOTE",
            Pattern.compile("RemoteExchange"),
            """
                    Transfers data between worker nodes for different stages of a query.
                    """),
    /**
     * TableScan groups under type SCAN with subType TABLE, the same type that ScanFilter uses.
     */
    TABLE_SCAN(
            "tablescan",
            "SCAN",
            "TABLE",
            Pattern.compile("TableScan"),
            """
                    Accesses a table in its underlying storage and returns a result set containing all rows within the table.
                    """),
    AGGREGATE(
            "aggregate",
            "AGGREGATE",
            "AGGREGATE",
            Pattern.compile("Aggregate"),
            """
                    The Aggregate operator takes multiple rows of data and combines them into a smaller set of rows based on certain criteria.
                    This is typically done according to the aggregation functions specified in the query.
                    """),
    PROJECT(
            "project",
            "PROJECT",
            "PROJECT",
            Pattern.compile("Project"),
            """
                    The Project operator is responsible for manipulating and transforming columns in the data set.
                    """),
    /**
     * RemoteSource has its own SOURCE type with subType REMOTE, apart from the exchange kinds.
     */
    REMOTE_SOURCE(
            "remotesource",
            "SOURCE",
            "REMOTE",
            Pattern.compile("RemoteSource"),
            """
                    Facilitates the transfer of data from one stage to another, which may be located on different nodes.
                    """),

    /**
     * Patterns are literal names tested with matches(), which needs the whole name to match. So a
     * node named LimitPartial fits only this constant and never LIMIT, even though LIMIT's pattern
     * Limit is a prefix of it.
     */
    LIMIT_PARTIAL(
            "limitpartial",
            "LIMIT",
            "PARTIAL",
            Pattern.compile("LimitPartial"),
            """
                    The LimitPartial operator is a specialized form of the Limit operator used in distributed query execution in Trino.
                    It is part of Trino's strategy to optimize query performance across a cluster.
                    In a distributed system, data is partitioned across multiple nodes.
                    The LimitPartial operator is applied on each node to perform a local limit operation.
                    This means each node processes data independently and returns only a portion of the total limit.
                    """),
    /**
     * Both limit kinds share type LIMIT, and the plain one repeats LIMIT as its subType.
     */
    LIMIT(
            "limit",
            "LIMIT",
            "LIMIT",
            Pattern.compile("Limit"),
            """
                    This operator restricts the number of rows returned by the query.
                    """),
    /**
     * The five join kinds share type JOIN, with LEFT, INNER, CROSS, RIGHT or FULL as subType.
     */
    LEFT_JOIN(
            "leftjoin",
            "JOIN",
            "LEFT",
            Pattern.compile("LeftJoin"),
            """
                    Selects all records from the left table and the matching records from the right table.
                    If no match occurs, the result on the right side is NULL.
                    """),
    INNER_JOIN(
            "innerjoin",
            "JOIN",
            "INNER",
            Pattern.compile("InnerJoin"),
            """
                    Selects records that have matching values in both tables.
                    """),
    CROSS_JOIN(
            "crossjoin",
            "JOIN",
            "CROSS",
            Pattern.compile("CrossJoin"),
            """
                    Produces the Cartesian product of the two tables joined.
                    """),
    RIGHT_JOIN(
            "rightjoin",
            "JOIN",
            "RIGHT",
            Pattern.compile("RightJoin"),
            """
                    Selects all records from the right table, and the matching records from the left table.
                    If no match occurs, the result on the left side is NULL.
                    """),
    FULL_JOIN(
            "fulljoin",
            "JOIN",
            "FULL",
            Pattern.compile("FullJoin"),
            """
                    Selects all records where there is a match in the left or right table records.
                    The joined table contains all records from both the tables and fills in NULLs for missing matches on either side.
                    """),
    VALUES(
            "values",
            "VALUES",
            "VALUES",
            Pattern.compile("Values"),
            """
                    The Values operator in Trino is used in the execution plan to represent a set of constant rows.
                    """),
    /**
     * LocalMerge and RemoteMerge share type MERGE and are told apart by subType, as with the
     * exchange pair.
     */
    LOCAL_MERGE(
            "localmerge",
            "MERGE",
            "LOCAL",
            Pattern.compile("LocalMerge"),
            """
                    The LocalMerge operator in Trino is used for merging sorted data streams within a single node.
                    It is often used after local sorting has been completed by PartialSort operators on individual nodes.
                    """),
    REMOTE_MERGE(
            "remotemerge",
            "MERGE",
            "REMOTE",
            Pattern.compile("RemoteMerge"),
            """
                    The RemoteMerge operator is used in the final stages of a distributed sort operation in Trino.
                    It is responsible for merging pre-sorted data streams from different worker nodes to produce a globally sorted result.
                    """
    ),
    /**
     * PartialSort is the only SORT kind listed, so a node named plain Sort matches no pattern and
     * makes from throw.
     */
    PARTIAL_SORT(
            "partialsort",
            "SORT",
            "PARTIAL",
            Pattern.compile("PartialSort"),
            """
                    The PartialSort operator in Trino is used in distributed query processing.
                    It represents an intermediate sorting step that occurs on each node in a Trino cluster.
                    This operator sorts data locally on each worker node but does not guarantee global order across the entire dataset.
                    """),
    WINDOW(
            "window",
            "WINDOW",
            "WINDOW",
            Pattern.compile("Window"),
            """
                    Performs window functions over specified partitions of the dataset.
                    """),

    FILTER(
            "filter",
            "FILTER",
            "FILTER",
            Pattern.compile("Filter"),
            """
                    The Filter operator in Trino is used for applying a filtering condition to a dataset.
                    It selects rows that meet specific criteria defined in the WHERE clause of a SQL query.
                    """),

    /**
     * Table commit and table writer use their full key as both type and subType, so each forms a
     * group of one.
     */
    TABLE_COMMIT(
            "tablecommit",
            "TABLE_COMMIT",
            "TABLE_COMMIT",
            Pattern.compile("TableCommit"),
            """
                    The TableCommit operator in Trino is a part of the query execution process that handles the final commit of data changes to a table, particularly in the context of INSERT, UPDATE, or DELETE operations.
                    """),
    TABLE_WRITER(
            "tablewriter",
            "TABLE_WRITER",
            "TABLE_WRITER",
            Pattern.compile("TableWriter"),
            """
                    The TableWriter operator in Trino is responsible for writing data to a table.
                    This operator is a key component in executing INSERT, CREATE TABLE AS, or other data-writing queries.
                    """),
    /**
     * The fused kinds ScanProject, FilterProject and ScanFilterProject repeat their combined name
     * as type and subType. ScanFilter, by contrast, is filed under type SCAN with subType FILTER.
     */
    SCAN_PROJECT(
            "scanproject",
            "SCAN_PROJECT",
            "SCAN_PROJECT",
            Pattern.compile("ScanProject"),
            """
                    The ScanProject operator in Trino is a combined operation that performs both data scanning and projection within a single step.
                    This operator is optimized for scenarios where a query needs to read data from a source (scan) and simultaneously extract or transform specific columns or expressions from that data (project).
                    """),
    FILTER_PROJECT(
            "filterproject",
            "FILTER_PROJECT",
            "FILTER_PROJECT",
            Pattern.compile("FilterProject"),
            """
                    The FilterProject operator in Trino is an optimized operation that combines filtering and projection in a single step.
                    This operator is specifically designed for queries where it's necessary to both filter rows based on certain conditions and project (select) specific columns or expressions.
                    """),
    SCAN_FILTER(
            "scanfilter",
            "SCAN",
            "FILTER",
            Pattern.compile("ScanFilter"),
            """
                    Reads data from a source and immediately apply a filtering condition.
                    This is often more efficient than scanning all the data into memory and then applying the filter because it reduces the amount of data that needs to be processed and moved around in later stages of the query execution.
                    """
    ),

    SCAN_FILTER_PROJECT("scanfilterproject",
            "SCAN_FILTER_PROJECT",
            "SCAN_FILTER_PROJECT",
            Pattern.compile("ScanFilterProject"),
            """
                    First, scans a table's source data and applies partition pruning generated from the filter predicate and from additional filter predicates not applied through partition pruning.
                    Then, modifies the memory layout of the output data into a new projection to improve performance of later stages.
                    """
    );

    /**
     * Lowercase key of the operator, distinct for every constant.
     */
    @Nonnull
    private final String name;

    /**
     * Grouping category shared by related kinds, such as JOIN for all five joins.
     */
    @Nonnull
    private final String type;

    /**
     * Variant within the type, such as LEFT or INNER, and equal to the type for kinds that stand
     * alone.
     */
    @Nonnull
    private final String subType;

    /**
     * Compiled once per constant and matched against the whole node name, so matching these
     * literal patterns is exact and case-sensitive.
     */
    @Nonnull
    private final Pattern parser;

    /**
     * Help text for the operator, empty only for OUTPUT.
     */
    @Nonnull
    private final String description;

    /**
     * Returns the first constant in declaration order whose pattern matches the full node name;
     * since every pattern is a distinct literal, at most one can match. For example, a node named
     * InnerJoin yields INNER_JOIN. A lowercase innerjoin or an unknown name like Sort raises the
     * exception built from node.name().
     */
    public static TrinoExplainPlanOperator from(TrinoNodeRepresentation node) {
        return Arrays.stream(values())
                .filter(operator -> operator.getParser()
                        .matcher(node.name()).matches())
                .findFirst()
                .orElseThrow(() -> QuabevelExplainPlanParserException.operatorException(node.name()));
    }
}
