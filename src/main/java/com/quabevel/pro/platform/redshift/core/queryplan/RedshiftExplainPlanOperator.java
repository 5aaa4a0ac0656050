/*
 * Maps a single line of Redshift EXPLAIN output to the operator it describes. Each constant pairs
 * a case-insensitive pattern with a RedshiftMatcher that tells a caller which capture groups hold
 * the operator's fields. Every pattern is an operator prefix followed by a shared ending, which
 * captures optional info text and the "(cost=a..b rows=n width=w)" estimates. from tries the
 * constants in declaration order and returns the first whose pattern is found anywhere in the
 * line, so the order of the constants settles overlapping matches.
 */
package com.quabevel.pro.platform.redshift.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanOperator;

import java.util.Arrays;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

@Getter
@RequiredArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
public enum RedshiftExplainPlanOperator implements QueryPlanOperator {
    /**
     * The groups are 1 XN, 2 the whole operator text, 3 the data source, 7 info, 9 startup, 11
     * total, 13 rows and 14 width, and 4 to 6, 8, 10 and 12 are inner parts. The type therefore
     * keeps any prefix, as in "S3 Seq Scan".
     */
    SEQ_SCAN(
            "scan",
            "SCAN",
            "SCAN",
            Pattern.compile("(XN)?\\s*((" + getDataSources() + ")?\\s*((Seq Scan)\\s*(PartitionInfo)?))" + getEnding(), 2),
            "Scans whole table sequentially from beginning to end; also evaluates query constraints for every row (Filter) if " +
                    "specified with WHERE clause. Also used to run INSERT, UPDATE, and DELETE statements.\n",
            new RedshiftMatcher(2, 7, 9, 11, 13, 14)
    ),
    /**
     * The groups are 2 "Hash Join", 3 info, 5 startup, 7 total, 9 rows and 10 width. It must stay
     * above HASH, because "Hash" followed by info "Join ..." would also be found in a hash join
     * line.
     */
    HASH_JOIN(
            "hjoin",
            "JOIN",
            "HASH",
            Pattern.compile("(XN)?\\s*(Hash Join)" + getEnding(), 2),
            "Used for inner joins and left and right outer joins and typically faster than a nested loop join.\n" +
                    "Hash Join reads the outer table, hashes the joining column, and finds matches in the inner hash table." +
                    "\nStep can spill to disk. (Inner input of hjoin is hash step which can be disk-based.)\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    /**
     * It must stay above MERGE_SORT, whose bare "Merge" would also be found in a "Merge Join"
     * line.
     */
    MERGE_JOIN(
            "mjoin",
            "JOIN",
            "MERGE",
            Pattern.compile("(XN)?\\s*(Merge Join)" + getEnding(), 2),
            "Used for inner joins and outer joins (for join tables that are both distributed and sorted on the joining columns).\n" +
                    "Typically the fastest Amazon Redshift join algorithm, not including other cost considerations.\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    /**
     * The extra group for the Nested|Partition alternative shifts every later index up by one
     * compared with HASH_JOIN.
     */
    NESTED_LOOP_JOIN(
            "nloop",
            "JOIN",
            "NESTED LOOP",
            Pattern.compile("(XN)?\\s*((Nested|Partition) Loop)" + getEnding(), 2),
            "Least optimal join; mainly used for cross-joins (Cartesian products; without a join condition) and some inequality joins.\n",
            new RedshiftMatcher(2, 4, 6, 8, 10, 11)
    ),
    /**
     * It must stay above HASH and AGGREGATE, because both "Hash" and "Aggregate" are found inside
     * "HashAggregate".
     */
    HASH_AGGREGATE(
            "haggr",
            "AGGREGATE",
            "HASH",
            Pattern.compile("(XN)?\\s*((" + getDataSources() + ")?\\s*(HashAggregate))" + getEnding(), 2),
            "Operator/step for grouped aggregate functions.\n" +
                    "Can operate from disk by virtue of hash table spilling to disk.\n",
            new RedshiftMatcher(2, 5, 7, 9, 11, 12)
    ),
    /**
     * Type index 4 takes only the "GroupAggregate" word and leaves out any data-source prefix that
     * group 2 would include.
     */
    GROUP_AGGREGATE(
            "gaggr",
            "AGGREGATE",
            "GROUP",
            Pattern.compile("(XN)?\\s*((" + getDataSources() + ")?\\s*(GroupAggregate))" + getEnding(), 2),
            "Operator sometimes chosen for grouped aggregate queries if the Amazon Redshift configuration setting for " +
                    "force_hash_grouping setting is off.\n",
            new RedshiftMatcher(4, 5, 7, 9, 11, 12)
    ),
    /**
     * With find and case-insensitive matching, this pattern also hits "HashAggregate" and
     * "GroupAggregate" lines, so it only sees lines that the two constants above did not claim.
     */
    AGGREGATE(
            "aggr",
            "AGGREGATE",
            "AGGREGATE",
            Pattern.compile("(XN)?\\s*((" + getDataSources() + ")?\\s*(Aggregate))" + getEnding(), 2),
            "    Operator/step for scalar aggregate functions.\n",
            new RedshiftMatcher(4, 5, 6, 8, 10, 11)
    ),
    SORT(
            "sort",
            "SORT",
            "SORT",
            Pattern.compile("(XN)?\\s*(Sort)" + getEnding(), 2),
            "Sort performs the sorting specified by the ORDER BY clause as well as other operations such as " +
                    "UNIONs and joins. Can operate from disk.\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    MERGE_SORT(
            "merge",
            "SORT",
            "MERGE",
            Pattern.compile("(XN)?\\s*(Merge)" + getEnding(), 2),
            "Produces final sorted results of a query based on intermediate sorted results derived from " +
                    "operations performed in parallel.\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    /**
     * The info text still lands in group 3, but the matcher names no group for it.
     */
    EXCEPT(
            "except",
            "EXCEPT",
            "EXCEPT",
            Pattern.compile("(XN)?\\s*(SetOp\\s+Except)" + getEnding(), 2),
            "Used for EXCEPT queries. Can operate from disk based on virtue of fact that input hash can be " +
                    "disk-based.\n",
            new RedshiftMatcher(2, null, 5, 7, 9, 10)
    ),
    INTERSECT(
            "intersect",
            "INTERSECT",
            "INTERSECT",
            Pattern.compile("(XN)?\\s*(Hash\\s+Intersect\\s+Distinct)" + getEnding(), 2),
            "Used for INTERSECT queries. Can operate from disk based on virtue of fact that input hash can be " +
                    "disk-based.\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    /**
     * The literal XN is required and has no group, so every index is one lower than in the
     * optional-XN patterns: type 1, startup 4, total 6, rows 8, width 9.
     */
    APPEND(
            "append",
            "APPEND",
            "APPEND",
            Pattern.compile("XN\\s+(Append)" + getEnding(), 2),
            "Append used with Subquery Scan to implement UNION and UNION ALL queries.\n" +
                    "Can operate from disk based on virtue of \"save\".\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    HASH(
            "hash",
            "HASH",
            "HASH",
            Pattern.compile("(XN)?\\s*(Hash)" + getEnding(), 2),
            "Used for inner joins and left and right outer joins (provides input to a hash join).\n" +
                    "The Hash operator creates the hash table for the inner table of a join.\n" +
                    "(The inner table is the table that is checked for matches and,\n" +
                    "in a join of two tables, is usually the smaller of the two.)\n",
            new RedshiftMatcher(2, null, 5, 7, 9, 10)
    ),
    LIMIT(
            "limit",
            "LIMIT",
            "LIMIT",
            Pattern.compile("XN\\s+(Limit)" + getEnding(), 2),
            "Evaluates the LIMIT clause.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    /**
     * A single \s here allows exactly one whitespace character between XN and Materialize, where
     * the other XN-prefixed patterns allow one or more.
     */
    MATERIALIZE(
            "materialize",
            "MATERIALIZE",
            "MATERIALIZE",
            Pattern.compile("XN\\s(Materialize)" + getEnding(), 2),
            "Materialize rows for input to nested loop joins and some merge joins. Can operate from disk.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    RESULT(
            "result",
            "RESULT",
            "RESULT",
            Pattern.compile("XN\\s+(Result)" + getEnding(), 2),
            "Run scalar functions that don't involve any table access.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    /**
     * It must stay above QUERY_SCAN, whose case-insensitive "Query Scan" is found inside "Subquery
     * Scan".
     */
    SUB_QUERY(
            "subscan",
            "SCAN",
            "SUB",
            Pattern.compile("(XN)?\\s*(Subquery Scan)" + getEnding(), 2),
            " Subquery Scan is used to run UNION queries.\n",
            new RedshiftMatcher(2, 3, 5, 7, 9, 10)
    ),
    QUERY_SCAN(
            "qscan",
            "SCAN",
            "QUERY",
            Pattern.compile("(XN)?\\s*((" + getDataSources() + ")?\\s*(Query Scan))" + getEnding(), 2),
            " Query Scan node indicates predicate processing in Amazon Redshift on top of the data returned " +
                    " from the Redshift Spectrum layer.\n",
            new RedshiftMatcher(2, 5, 7, 9, 11, 12)
    ),
    UNIQUE(
            "unique",
            "UNIQUE",
            "UNIQUE",
            Pattern.compile("XN\\s+(Unique)" + getEnding(), 2),
            "Eliminates duplicates from SELECT DISTINCT and UNION queries.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    WINDOW(
            "window",
            "WINDOW",
            "WINDOW",
            Pattern.compile("XN\\s+(Window)" + getEnding(), 2),
            "Compute aggregate and ranking window functions. Can operate from disk.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    ),
    /**
     * Every Network line gets the subtype SEND_TO_LEADER, whatever kind of network step its info
     * text shows.
     */
    NETWORK(
            "network",
            "NETWORK",
            "SEND_TO_LEADER",
            Pattern.compile("XN\\s+(Network)" + getEnding(), 2),
            "Send to leader - Sends results back to the leader for further processing.\n" +
                    "Distribute - Distribute rows to compute nodes for parallel processing by data warehouse cluster.\n" +
                    "Broadcast - Broadcast is also an attribute of Join Explain operators and steps.\n",
            new RedshiftMatcher(1, null, 4, 6, 8, 9)
    );

    /**
     * This is the short step label, such as "hjoin", and is separate from Enum.name(). type and
     * subType group operators, as JOIN with HASH does.
     */
    @NonNull
    String name;
    @NonNull
    String type;
    @NonNull
    String subType;
    @NonNull
    Pattern parser;
    @NonNull
    String description;
    /**
     * The indices refer to groups of parser, so any change to a pattern's parentheses needs a
     * matching change here.
     */
    @NonNull
    RedshiftMatcher matcher;

    /**
     * These are compile-time constants, so the getters below already return their values while the
     * enum constants are being built. The greedy (.+) keeps any spaces before "(cost=" in the info
     * group.
     */
    private static final String INFO_REGEX = "\\s*(.+)?\\s*";
    private static final String DATA_SOURCES_REGEX = "S3|Disk|Kinesis|DynamoDB|External|HDFS|Materialized";
    /**
     * For "(cost=0.00..12.50 rows=100 width=8)" the groups give range "0.00..12.50", startup
     * "0.00", total "12.50", rows "100" and width "8". The closing parenthesis is optional.
     */
    private static final String ESTIMATES_REGEX = "\\(cost=((\\d+(\\.\\d+)?)\\.\\.(\\d+(\\.\\d+)?)) rows=(\\d+) width=(\\d+)\\)?";

    // Accessed through methods so the enum constants above can use the regex parts declared below them.
    private static String getDataSources() {
        return DATA_SOURCES_REGEX;
    }

    /**
     * This adds eight groups after each prefix, in order: info, cost range, startup, startup
     * fraction, total, total fraction, rows and width.
     */
    private static String getEnding() {
        return INFO_REGEX + ESTIMATES_REGEX;
    }

    /**
     * find accepts text before the operator, such as tree-drawing arrows, and the first match in
     * declaration order wins. If no pattern matches, the exception from operatorException is
     * thrown.
     */
    public static RedshiftExplainPlanOperator from(final String line) {
        return Arrays.stream(values())
                .filter(operator -> operator.getParser().matcher(line).find())
                .findFirst()
                .orElseThrow(() -> QuabevelExplainPlanParserException.operatorException(line));
    }
}
