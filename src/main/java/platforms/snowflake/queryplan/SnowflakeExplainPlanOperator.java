/*
 * Catalogs the operator kinds of a Snowflake EXPLAIN text plan, pairing each with a name, a type
 * and subtype, a case-insensitive regex for its line, a readable description and a
 * SnowflakeMatcher naming which regex groups hold which parts. from classifies a plan line by
 * trying the constants' patterns in declaration order and returning the first that finds a match.
 * The matcher's group numbers index into a Matcher built from the same constant's pattern, so
 * pattern layout and group numbers must change together.
 */
package platforms.snowflake.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanOperator;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The property names follow the field order below, which is also the argument order in every
 * constant; reordering the fields changes which argument lands in which field.
 */
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"name", "type", "subType", "parser",
    "description", "matcher"
})))
@Getter
public enum SnowflakeExplainPlanOperator implements QueryPlanOperator {
    // Only this pattern appends the estimates block: group 1 is the operator word, group 2 the
    // optional info, group 3 the brace block and groups 4 to 6 its numbers, hence a matcher with
    // estimates enabled. The block is not optional, so find succeeds here only when the line
    // contains it.
    TABLE_SCAN("scan", "SCAN", "TABLE", Pattern.compile("(TableScan)" + getInfoRegex() + getEstimatesRegex(), Pattern.CASE_INSENSITIVE),
        "Represents access to a single table. Attributes:\n" +
            "1. Full table name — the name of the accessed table, including database and schema.\n" +
            "2. Columns — list of scanned columns\n" +
            "3. Table alias — used table alias, if present\n" +
            "4. Extracted Variant paths — list of paths extracted from VARIANT columns\n",
        new SnowflakeMatcher(true)),
    AGGREGATE("aggregate", "AGGREGATE", "AGGREGATE", Pattern.compile("(Aggregate)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Groups input and computes aggregate functions. Can represent SQL constructs such as GROUP BY, as well as SELECT DISTINCT. Attributes:\n" +
            "1. Grouping Keys — if GROUP BY is used, this lists the expressions we group by.\n" +
            "2. Aggregate Functions — list of functions computed for each aggregate group, e.g. SUM.\n",
        new SnowflakeMatcher(false)),
    JOIN_FILTER("joinfilter", "FILTER", "JOIN", Pattern.compile("(JoinFilter)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
                "Special filtering operation that removes tuples that can be identified as not possibly matching the condition of a Join further in the query plan. Attributes:\n" +
        "1. Original join ID — the join used to identify tuples that can be filtered out.\n",
        new SnowflakeMatcher(false)),
    FILTER("filter", "FILTER", "FILTER", Pattern.compile("(Filter)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Represents an operation that filters the records. Attributes:\n" +
            "1. Filter condition - the condition used to perform filtering.\n",
        new SnowflakeMatcher(false)),
    LEFT_OUTER_JOIN("leftouterjoin", "JOIN", "LEFT_OUTER", Pattern.compile("(LeftOuterJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        getJoinDescription(),
        new SnowflakeMatcher(false)),
    SEMI_JOIN("semijoin", "JOIN", "SEMI_JOIN", Pattern.compile("(SemiJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        getJoinDescription(),
        new SnowflakeMatcher(false)),
    INNER_JOIN("innerjoin", "JOIN", "INNER", Pattern.compile("(InnerJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        getJoinDescription(),
        new SnowflakeMatcher(false)),
    WITH_REFERENCE("withreference", "WITH", "REFERENCE", Pattern.compile("(WithReference)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Instance of a WITH clause",
        new SnowflakeMatcher(false)),
    WITH_CLAUSE("withclause", "WITH", "CLAUSE", Pattern.compile("(WithClause)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Precedes the body of the SELECT statement, and defines one or more CTEs.",
        new SnowflakeMatcher(false)),
    SORT_WITH_LIMIT("sortwithlimit", "SORT", "LIMIT", Pattern.compile("(SortWithLimit)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Produces a part of the input sequence after sorting, typically a result of an ORDER BY ... LIMIT ... OFFSET ... construct in SQL. Attributes:\n" +
            "1. Sort keys — expression defining the sorting order.\n" +
            "2. Number of rows — number of rows produced.\n" +
            "3. Offset — position in the ordered sequence from which produced tuples are emitted.\n",
        new SnowflakeMatcher(false)),
    SORT("sort", "SORT", "SORT", Pattern.compile("(Sort)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Orders input on a given expression. Attributes:\n" +
            "1. Sort keys — expression defining the sorting order.\n",
        new SnowflakeMatcher(false)),
    RESULT("result", "RESULT", "RESULT", Pattern.compile("(Result)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Returns the query result. Attributes:\n" +
            "1. List of expressions - the expressions produced.\n",
        new SnowflakeMatcher(false)),
    WINDOW_FUNCTION("windowfunction", "WINDOW", "FUNCTION", Pattern.compile("(WindowFunction)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Computes window functions. Attributes:\n" +
            "1. Window Functions — list of window functions computed.\n",
        new SnowflakeMatcher(false)),
    GENERATOR("generator", "GENERATOR", "GENERATOR", Pattern.compile("(Generator)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Generates records using the TABLE(GENERATOR(...)) construct. Attributes:\n" +
            "1. rowCount — provided rowCount parameter.\n" +
            "2. timeLimit — provided timeLimit parameter.\n",
        new SnowflakeMatcher(false)),
    UNION_ALL("unionall", "UNION", "ALL", Pattern.compile("(UnionAll)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Concatenates two inputs. Attributes: none.\n",
        new SnowflakeMatcher(false)),
    LIMIT("limit", "LIMIT", "LIMIT", Pattern.compile("(Limit)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Constrains the maximum number of rows returned by a statement or subquery.cleac\n",
        new SnowflakeMatcher(false)),
    FLATTEN("flatten", "FLATTEN", "FLATTEN", Pattern.compile("(Flatten)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Processes VARIANT records, possibly flattening them on a specified path. Attributes:\n" +
            "1. input — the input expression used to flatten the data.\n",
        new SnowflakeMatcher(false)),
    GROUPING_SETS("groupingsets", "GROUPING SETS", "GROUPING SETS", Pattern.compile("(GroupingSets)" + getInfoRegex(), Pattern.CASE_INSENSITIVE),
        "Represents constructs such as GROUPING SETS, ROLLUP and CUBE. Attributes:\n" +
            "1. Grouping Key Sets — list of grouping sets\n" +
            "2. Aggregate Functions — list of functions computed for each group, e.g. SUM.\n",
        new SnowflakeMatcher(false));

    // Leading whitespace is skipped and the optional group 2 takes the rest; for "Filter  X > 1"
    // group 1 is "Filter" and group 2 is "X > 1", while a bare "Filter" leaves group 2 null.
    private static String getInfoRegex() {
        return "\\s*(.+)?\\s*";
    }
    // For "{partitionsTotal=10, partitionsAssigned=2, bytesAssigned=4096}" the inner groups
    // capture "10", "2" and "4096"; each comma must be followed by exactly one space.
    private static final String ESTIMATES_REGEX = "(\\{partitionsTotal=(\\d+), partitionsAssigned=(\\d+), bytesAssigned=(\\d+)\\})";
    private static String getEstimatesRegex() {
        return ESTIMATES_REGEX;
    }

    // Shared by the three join constants; as a constant expression it already holds its value when
    // those constants read it through getJoinDescription during class initialization.
    private static final String JOIN_DESCRIPTION = "Combines two inputs on a given condition. Attributes:\n" +
        "1. Join Type — Type of join (e.g. INNER, LEFT OUTER, etc.).\n" +
        "2. Equality Join Condition — for joins which use equality-based conditions,\n" +
        "it lists the expressions used for joining elements.\n" +
        "3. Additional Join Condition — some joins use conditions containing non-equality based predicates. They are listed here.\n";
    private static String getJoinDescription() {
        return JOIN_DESCRIPTION;
    }

    @Nonnull
    private final String name;
    @Nonnull
    private final String type;
    @Nonnull
    private final String subType;
    // Applied with find, so it can match anywhere in a line, not only at its start.
    @Nonnull
    private final Pattern parser;
    @Nonnull
    private final String description;
    // Group numbers to read from a Matcher created by parser.
    @Nonnull
    private final SnowflakeMatcher matcher;

    // Returns the first constant in declaration order whose pattern finds a match anywhere in
    // line, and throws the shared parser exception when none does. Order matters because shorter
    // words occur inside longer ones: "Filter" is found in "JoinFilter", and "Sort" and "Limit" in
    // "SortWithLimit", so JOIN_FILTER and SORT_WITH_LIMIT must stay ahead of FILTER, SORT and
    // LIMIT.
    public static SnowflakeExplainPlanOperator from(String line) {
        return Arrays.stream(values())
            .filter(operator -> operator.getParser().matcher(line).find())
            .findFirst()
            .orElseThrow(() -> QuabevelExplainPlanParserException.operatorException(line));
    }

}
