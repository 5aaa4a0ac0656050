package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanOperator;

import java.util.Arrays;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Each constant's parser is tried in declaration order by from(), and find() matches substrings,
 * so an operator whose name contains another's must be declared first. JoinFilter comes before
 * Filter, SortWithLimit before Sort and Limit. Matching ignores case.
 */
@Getter
@AllArgsConstructor
public enum IcebergExplainPlanOperator implements QueryPlanOperator {

	/**
	 * Represents access to a single table. Attributes:
	 * 1. Full table name — the name of the accessed table, including database and schema.
	 * 2. Columns — list of scanned columns
	 * 3. Table alias — used table alias, if present
	 * 4. Extracted Variant paths — list of paths extracted from VARIANT columns
	 */
	TABLE_SCAN("scan", "SCAN", "TABLE", Pattern.compile("(TableScan)" + getInfoRegex() + getEstimatesRegex(), Pattern.CASE_INSENSITIVE), "Represents access to a single table. Attributes:" +
			"\n1. Full table name — the name of the accessed table, including database and schema." +
			"\n2. Columns — list of scanned columns" +
			"\n3. Table alias — used table alias, if present" +
			"\n4. Extracted Variant paths — list of paths extracted from VARIANT columns\n",
			new IcebergMatcher(true)),

	/**
	 * Groups input and computes aggregate functions. Can represent SQL constructs such as GROUP BY, as well as SELECT DISTINCT. Attributes:
	 * 1. Grouping Keys — if GROUP BY is used, this lists the expressions we group by.
	 * 2. Aggregate Functions — list of functions computed for each aggregate group, e.g. SUM.
	 */
	AGGREGATE("aggregate", "AGGREGATE", "AGGREGATE", Pattern.compile("(Aggregate)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Groups input and computes aggregate functions. Can represent SQL constructs such as GROUP BY," +
			" as well as SELECT DISTINCT. Attributes:" +
			"\n1. Grouping Keys — if GROUP BY is used, this lists the expressions we group by." +
			"\n2. Aggregate Functions — list of functions computed for each aggregate group, e.g. SUM.\n",
			new IcebergMatcher(false)),

	/**
	 * Special filtering operation that removes tuples that can be identified as not possibly matching the condition of a Join further in the query plan. Attributes:
	 * 1. Original join ID — the join used to identify tuples that can be filtered out.
	 */
	JOIN_FILTER("joinfilter", "FILTER", "JOIN", Pattern.compile("(JoinFilter)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Special filtering operation that removes tuples that can be identified as not possibly matching the condition of" +
			" a Join further in the query plan. Attributes:" +
			"\n1. Original join ID — the join used to identify tuples that can be filtered out.\n",
			new IcebergMatcher(false)),

	/**
	 * Represents an operation that filters the records. Attributes:
	 * 1. Filter condition - the condition used to perform filtering.
	 */
	FILTER("filter", "FILTER", "FILTER", Pattern.compile("(Filter)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Represents an operation that filters the records. Attributes:" +
			"\n1. Filter condition - the condition used to perform filtering.\n",
			new IcebergMatcher(false)),

	/**
	 * The three join operators share one description string, kept in JOIN_DESCRIPTION.
	 */
	LEFT_OUTER_JOIN("leftouterjoin", "JOIN", "LEFT_OUTER", Pattern.compile("(LeftOuterJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), getJoinDescription(), new IcebergMatcher(false)),

	SEMI_JOIN("semijoin", "JOIN", "SEMI_JOIN", Pattern.compile("(SemiJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), getJoinDescription(), new IcebergMatcher(false)),

	INNER_JOIN("innerjoin", "JOIN", "INNER", Pattern.compile("(InnerJoin)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), getJoinDescription(), new IcebergMatcher(false)),

	/**
	 * Instance of a WITH clause
	 */
	WITH_REFERENCE("withreference", "WITH", "REFERENCE", Pattern.compile("(WithReference)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Instance of a WITH clause", new IcebergMatcher(false)),

	/**
	 * Precedes the body of the SELECT statement, and defines one or more CTEs.
	 */
	WITH_CLAUSE("withclause", "WITH", "CLAUSE", Pattern.compile("(WithClause)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Precedes the body of the SELECT statement, and defines one or more CTEs.", new IcebergMatcher(false)),

	/**
	 * Produces a part of the input sequence after sorting, typically a result of an ORDER BY ... LIMIT ... OFFSET ... construct in SQL. Attributes:
	 * 1. Sort keys — expression defining the sorting order.
	 * 2. Number of rows — number of rows produced.
	 * 3. Offset — position in the ordered sequence from which produced tuples are emitted.
	 */
	SORT_WITH_LIMIT("sortwithlimit", "SORT", "LIMIT", Pattern.compile("(SortWithLimit)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Produces a part of the input sequence after sorting, typically a result of an ORDER BY ... LIMIT ... OFFSET ... construct in SQL. Attributes:" +
			"\n1. Sort keys — expression defining the sorting order." +
			"\n2. Number of rows — number of rows produced." +
			"\n3. Offset — position in the ordered sequence from which produced tuples are emitted.\n",
			new IcebergMatcher(false)),

	/**
	 * Orders input on a given expression. Attributes:
	 * 1. Sort keys — expression defining the sorting order.
	 */
	SORT("sort", "SORT", "SORT", Pattern.compile("(Sort)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Orders input on a given expression. Attributes:" +
			"\n1. Sort keys — expression defining the sorting order.\n",
			new IcebergMatcher(false)),

	/**
	 * Returns the query result. Attributes:
	 * 1. List of expressions - the expressions produced.
	 */
	RESULT("result", "RESULT", "RESULT", Pattern.compile("(Result)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Returns the query result. Attributes:" +
			"\n1. List of expressions - the expressions produced.\n",
			new IcebergMatcher(false)),

	/**
	 * Computes window functions. Attributes:
	 * 1. Window Functions — list of window functions computed.
	 */
	WINDOW_FUNCTION("windowfunction", "WINDOW", "FUNCTION", Pattern.compile("(WindowFunction)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Computes window functions. Attributes:" +
			"\n1. Window Functions — list of window functions computed.\n",
			new IcebergMatcher(false)),

	/**
	 * Generates records using the TABLE(GENERATOR(...)) construct. Attributes:
	 * 1. rowCount — provided rowCount parameter.
	 * 2. timeLimit — provided timeLimit parameter.
	 */
	GENERATOR("generator", "GENERATOR", "GENERATOR", Pattern.compile("(Generator)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Generates records using the TABLE(GENERATOR(...)) construct. Attributes:" +
			"\n1. rowCount — provided rowCount parameter." +
			"\n2. timeLimit — provided timeLimit parameter.\n",
			new IcebergMatcher(false)),

	/**
	 * Concatenates two inputs. Attributes: none.
	 */
	UNION_ALL("unionall", "UNION", "ALL", Pattern.compile("(UnionAll)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Concatenates two inputs. Attributes: none.\n",
			new IcebergMatcher(false)),

	/**
	 * Constrains the maximum number of rows returned by a statement or subquery.
	 */
	LIMIT("limit", "LIMIT", "LIMIT", Pattern.compile("(Limit)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Constrains the maximum number of rows returned by a statement or subquery.cleac\n",
			new IcebergMatcher(false)),

	/**
	 * Processes VARIANT records, possibly flattening them on a specified path. Attributes:
	 * 1. input — the input expression used to flatten the data.
	 */
	FLATTEN("flatten", "FLATTEN", "FLATTEN", Pattern.compile("(Flatten)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Processes VARIANT records, possibly flattening them on a specified path. Attributes:" +
			"\n1. input — the input expression used to flatten the data.\n",
			new IcebergMatcher(false)),

	/**
	 * Represents constructs such as GROUPING SETS, ROLLUP and CUBE. Attributes:
	 * 1. Grouping Key Sets — list of grouping sets
	 * 2. Aggregate Functions — list of functions computed for each group, e.g. SUM.
	 */
	GROUPING_SETS("groupingsets", "GROUPING SETS", "GROUPING SETS", Pattern.compile("(GroupingSets)" + getInfoRegex(), Pattern.CASE_INSENSITIVE), "Represents constructs such as GROUPING SETS, ROLLUP and CUBE. Attributes:" +
			"\n1. Grouping Key Sets — list of grouping sets" +
			"\n2. Aggregate Functions — list of functions computed for each group, e.g. SUM.\n",
			new IcebergMatcher(false));

	/**
	 * Shared by LEFT_OUTER_JOIN, SEMI_JOIN and INNER_JOIN through getJoinDescription(). Enum
	 * constants cannot refer to static fields directly, so these static getters are needed.
	 */
	private static final String JOIN_DESCRIPTION = "Combines two inputs on a given condition. Attributes:" +
			"\n1. Join Type — Type of join (e.g. INNER, LEFT OUTER, etc.)." +
			"\n2. Equality Join Condition — for joins which use equality-based conditions," +
			"\nit lists the expressions used for joining elements." +
			"\n3. Additional Join Condition — some joins use conditions containing non-equality based predicates. They are listed here.\n";

	/**
	 * Captures everything after the operator name as group 2. The group is optional, so a bare
	 * operator name still matches and group 2 is then null.
	 */
	private static final String INFO_REGEX = "\\s*(.+)?\\s*";

	/**
	 * Group 3 is the whole brace block and groups 4 to 6 are its three numbers. For example,
	 * "{partitionsTotal=2, partitionsAssigned=2, bytesAssigned=1445825}" yields "2", "2" and
	 * "1445825". The keys must appear in this order, separated by ", ".
	 */
	private static final String ESTIMATES_REGEX = "(\\{partitionsTotal=(\\d+), partitionsAssigned=(\\d+), bytesAssigned=(\\d+)\\})";

	@Nonnull
	private final String name;

	@Nonnull
	private final String type;

	@Nonnull
	private final String subType;

	@Nonnull
	private final Pattern parser;

	@Nonnull
	private final String description;

	@Nonnull
	private final IcebergMatcher matcher;

	/**
	 * Returns the first operator whose pattern occurs anywhere in the line. If none matches, it
	 * throws the parser exception built from the line.
	 */
	public static IcebergExplainPlanOperator from(String line) {
		return Arrays.stream(IcebergExplainPlanOperator.values())
				.filter(operator -> operator.getParser().matcher(line).find())
				.findFirst()
				.orElseThrow(() -> QuabevelExplainPlanParserException.operatorException(line));
	}

	/**
	 * Accessed through a method because static fields are not yet initialised when the enum
	 * constant initialisers run. The compile-time constant is inlined either way.
	 */
	private static String getInfoRegex() {
		return INFO_REGEX;
	}

	private static String getEstimatesRegex() {
		return ESTIMATES_REGEX;
	}

	private static String getJoinDescription() {
		return JOIN_DESCRIPTION;
	}

}
