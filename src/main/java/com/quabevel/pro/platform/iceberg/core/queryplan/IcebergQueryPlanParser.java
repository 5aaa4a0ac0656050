package com.quabevel.pro.platform.iceberg.core.queryplan;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlan;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanErrorNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNode;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeError;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeModel;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanSuccessNode;
import com.quabevel.pro.platform.commonapi.queryplan.parsing.AbstractQueryPlanTextParser;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummary;
import com.quabevel.pro.platform.commonapi.queryplan.summary.QueryPlanSummaryTextElement;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parser for Iceberg explain plan output.
 * <p>
 * This parser handles two main sections:
 * 1. GlobalStats section: Contains summary information in the format
 *    "GlobalStats: partitionsTotal=X partitionsAssigned=Y bytesAssigned=Z"
 * 2. Operations section: The query plan tree that follows the GlobalStats
 * <p>
 * <p>
 * The parser splits the explain plan output at the "Operations:" marker
 *
 * <pre>
 * [...]
 * ===========================================
 *
 * GlobalStats: partitionsTotal=2 partitionsAssigned=2 bytesAssigned=1445825
 *
 * Operations:
 * -> 0:0          Result  expr#0..2{inferred=RecordType(INTEGER ID, DATE tx_reported, INTEGER tx_count)}, tx_reported=[$1], tx_count=[$2]     {partitionsTotal=2, partitionsAssigned=2, bytesAssigned=1445825}
 *
 *     -> 1:0          Sort    expr#0..2{inferred=RecordType(INTEGER ID, DATE tx_reported, INTEGER tx_count)}, sort0=[$0], dir0=[ASC-nulls-last]
 *
 *         -> 2:0          WindowFunction  expr#0..3{inferred=RecordType(INTEGER $f0, INTEGER ID, DATE tx_reported, INTEGER tx_count)},        -- [Row FOLLOWING..Row FOLLOWING] AS $w, $3, $4)
 *
 *             -> 3:0          Filter                  expr#0..15{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4, INTEGER $f5, INTEGER $f6, INTEGER $f7, INTEGER $f8, INTEGER $f9, INTEGER ID, DATE tx_reported, INTEGER tx_count, INTEGER $f13, INTEGER $f14, INTEGER $f15)}, IS NULL($f15)
 *
 *                 -> 4:0          InnerJoin               expr#0..15{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4, INTEGER ID, DATE tx_reported, INTEGER tx_count, INTEGER $f8, INTEGER $f9, INTEGER ID0)}, condition=[=($2, $0)], joinType=[left {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0}
 *
 *                     -> 5:0          InnerJoin                       expr#0..9{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4, INTEGER ID, DATE tx_reported, INTEGER tx_count)}, condition=[=($3, $1)], joinType=[left
 *                         {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0}
 *
 *                             -> 6:0          WindowFunction          expr#0..4{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4)},     DESC NULLS LAST) AS $w
 * 		         {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0}
 * 	 					-> 7:0               Filter                          expr#0..3{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3)}, IS NULL($2)     {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0}
 *
 *                                                                     # of NULL rows at that level.
 *                     -> 8:0                  Aggregate       expr#0..7{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4, INTEGER $f5, INTEGER $f6, INTEGER $f7)},    1:$2, 2:$3, 3:$4, 4:$5, 5:$6, 6:$7, $4:DATE, $5:DISTINCT, $7:DISTINCT      {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0, outputPartitionsMax=1, outputPartitionsMin=1, outputBytesMax=8, outputBytesMin=8}                               aggregateFunctions=[COUNT(), COUNT(DISTINCT $4), COUNT(DISTINCT $6)]
 *
 *                                                         -> 9:0                  TableScan       DEMO_DB.public.TEST_ICEBERG_CDC_BIG_A                 DIRECT       columns=[a, a, a, a], tableAlias=a                                      {inputPartitionsTotal=2, inputPartitionsAssigned=2, inputBytesAssigned=1445825, outputPartitionsMax=2, outputPartitionsMin=2, outputBytesMax=1445825, outputBytesMin=1445825}
 *                                                    UNION
 *
 *                     -> 10:0                 Aggregate       expr#0..7{inferred=RecordType(INTEGER $f0, INTEGER $f1, INTEGER $f2, INTEGER $f3, INTEGER $f4, INTEGER $f5, INTEGER $f6, INTEGER $f7)},    1:$2, 2:$3, 3:$4, 4:$5, 5:$6, 6:$7, $4:DATE, $5:DISTINCT, $7:DISTINCT      {inputPartitionsTotal=2, inputPartitionsAssigned=0, inputBytesAssigned=0, outputPartitionsMax=1, outputPartitionsMin=1, outputBytesMax=8, outputBytesMin=8}                               aggregateFunctions=[COUNT(), COUNT(DISTINCT $4), COUNT(DISTINCT $6)]
 *
 *     -> 11:0                 TableScan       DEMO_DB.public.TEST_ICEBERG_CDC_BIG_A                 DIRECT       columns=[a, a, a, a], tableAlias=a                                            {inputPartitionsTotal=2, inputPartitionsAssigned=2, inputBytesAssigned=1445825, outputPartitionsMax=2, outputPartitionsMin=2, outputBytesMax=1445825, outputBytesMin=1445825}
 * [...]
 * </pre>
 */
public class IcebergQueryPlanParser extends AbstractQueryPlanTextParser {

	private static final Logger log = LoggerFactory.getLogger(IcebergQueryPlanParser.class);

	/**
	 * Requires at least one whitespace character after the bytesAssigned number. createSummary
	 * uses matches(), so the whole text before "Operations:" must fit this pattern exactly.
	 */
	private static final Pattern GLOBAL_STATS_PATTERN = Pattern.compile("GlobalStats:\\s+partitionsTotal=(\\d+)\\s+partitionsAssigned=(\\d+)\\s+bytesAssigned=(\\d+)\\s+", Pattern.CASE_INSENSITIVE);

	/**
	 * Group indexes into GLOBAL_STATS_PATTERN, in the order partitionsTotal, partitionsAssigned,
	 * bytesAssigned.
	 */
	private static final Integer PARTITIONS_TOTAL_GROUP_ID = 1;

	private static final Integer PARTITIONS_ASSIGNED_GROUP_ID = 2;

	private static final Integer BYTES_ASSIGNED_GROUP_ID = 3;

	private static final String PARTITIONS_TOTAL_ELEMENT_TITLE = "Partitions Total";

	private static final String PARTITIONS_ASSIGNED_ELEMENT_TITLE = "Partitions Assigned";

	private static final String BYTES_ASSIGNED_ELEMENT_TITLE = "Bytes Assigned";

	/**
	 * The literal that separates the stats part from the plan tree. String.split treats it as a
	 * regex, but it contains no special characters.
	 */
	private static final String OPERATIONS_SECTION = "Operations:";

	private final String explainOutput;

	private final String operationsSection;

	private final String globalStatsSection;

	/**
	 * The output must contain "Operations:". Otherwise split returns a single element and reading
	 * sections[1] throws ArrayIndexOutOfBoundsException. If the marker occurs more than once, only
	 * the text between the first and second occurrence becomes the operations section.
	 */
	public IcebergQueryPlanParser(String explainOutput) {
		this.explainOutput = explainOutput;
		String[] sections = explainOutput.split(OPERATIONS_SECTION);
		this.globalStatsSection = sections[0];
		this.operationsSection = sections[1];
	}

	/**
	 * Builds the tree from the operations text, and wraps the top-level nodes in one unnamed
	 * parent together with the summary and the raw output.
	 */
	public QueryPlan parsePlan() {
		QueryPlanNodeModel tree = createTree(operationsSection);
		List<QueryPlanNode> nodes = tree.getChildren().stream()
				.map(this::parseNode)
				.toList();

		QueryPlanSummary summary = createSummary();

		QueryPlanNode parent = new QueryPlanNode(nodes);

		return new QueryPlan(parent, summary, explainOutput);
	}

	/**
	 * Children are parsed before the node itself. A line that fails to parse therefore still keeps
	 * its subtree, which ends up in the error node.
	 */
	private QueryPlanNode parseNode(@Nonnull QueryPlanNodeModel node) {
		List<QueryPlanNode> children = node.getChildren().stream()
				.map(this::parseNode)
				.toList();

		try {
			IcebergDetailsExtractor extractor = new IcebergDetailsExtractor(node.getLine());

			return new QueryPlanSuccessNode<>(
					node.getId(),
					extractor.getTypeDetail(),
					extractor.getInfoDetail(),
					extractor.getOperator(),
					extractor.getEstimatesContainer(),
					children,
					extractor.getDetails(),
					node.getLine());
		} catch (QuabevelExplainPlanParserException e) {
			// The exception is logged and turned into an error node, so one bad line does not
			// abort the whole plan.
			log.error(String.format("[parseNode] could not parse node for the line '%s' due to '%s'", node.getLine(), e.getMessage()), e);

			return new QueryPlanErrorNode(
					node.getId(),
					node.getRaw(),
					new QueryPlanNodeError(e.getMessage()),
					children);
		}
	}

	/**
	 * The indent is the column of "->", or -1 when the line has none.
	 */
	@Override
	public int getIndent(String line) {
		return line.indexOf(getNodePrefix());
	}

	@Override
	public boolean isChildNode(String line, int indent, int shift) {
		// A child is a "->" line whose shift is strictly greater than the current node's. An equal
		// or smaller shift is handled by isNode.
		return Objects.nonNull(current)
				&& shift > current.getShift()
				&& line.substring(indent).startsWith(getNodePrefix());
	}

	@Override
	public int getShift(String line, int indent) {
		// Shift is the indent minus the position of the first space. For example, "    -> 1:0"
		// gives 4 - 0 = 4.
		return indent - line.indexOf(' ');
	}

	@Override
	public boolean isNode(String line, int indent, int shift) {
		// A "->" line at the same or a smaller shift than the current node is treated as a new
		// node rather than a child.
		return Objects.nonNull(current)
				&& shift <= current.getShift()
				&& line.substring(indent).startsWith(getNodePrefix());
	}

	@Override
	public boolean isRootNode(String line, int indent, int shift) {
		// A root line must start with digits followed by ":0", as in "0:0". This ignores indent
		// and shift.
		return line.matches("^\\d+:0.*");
	}

	@Override
	public String getNodePrefix() {
		return "->";
	}

	/**
	 * If the stats text does not match in full, the summary is empty rather than an error. The
	 * values are kept as the raw digit strings.
	 */
	private QueryPlanSummary createSummary() {
		Matcher matcher = GLOBAL_STATS_PATTERN.matcher(globalStatsSection);

		if (matcher.matches()) {
			String partitionsTotal = matcher.group(PARTITIONS_TOTAL_GROUP_ID);
			String partitionsAssigned = matcher.group(PARTITIONS_ASSIGNED_GROUP_ID);
			String bytesAssigned = matcher.group(BYTES_ASSIGNED_GROUP_ID);

			return new QueryPlanSummary(List.of(
					new QueryPlanSummaryTextElement(PARTITIONS_TOTAL_ELEMENT_TITLE, partitionsTotal),
					new QueryPlanSummaryTextElement(PARTITIONS_ASSIGNED_ELEMENT_TITLE, partitionsAssigned),
					new QueryPlanSummaryTextElement(BYTES_ASSIGNED_ELEMENT_TITLE, bytesAssigned)
			));
		}

		return new QueryPlanSummary(List.of());
	}

}
