/*
 * Parses Snowflake EXPLAIN text into a tree of plan nodes plus a summary of global statistics. The
 * constructor splits the text at "Operations:"; the part before feeds createSummary and the part
 * after is built into a line tree by the inherited createTree. The overrides here supply the
 * Snowflake line layout to the base parser, and the node tests read its current node. parsePlan
 * turns each tree line into a success node through SnowflakeDetailsExtractor or, when that throws
 * the parser exception, into an error node.
 */
package platforms.snowflake.queryplan;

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

import lombok.extern.slf4j.Slf4j;

import platforms.snowflake.queryplan.extractor.SnowflakeDetailsExtractor;

@Slf4j
public class SnowflakeQueryPlanParser extends AbstractQueryPlanTextParser {
    /**
     * Used with matches, so the whole stats section must fit: it starts with "GlobalStats:", lists
     * the three counters in this order and ends in whitespace.
     */
    private static final Pattern GLOBAL_STATS_PATTERN = Pattern.compile(
        "GlobalStats:\\s+partitionsTotal=(\\d+)\\s+partitionsAssigned=(\\d+)\\s+bytesAssigned=(\\d+)\\s+", Pattern.CASE_INSENSITIVE
    );

    private static final Integer PARTITIONS_TOTAL_GROUP_ID = 1;
    private static final Integer PARTITIONS_ASSIGNED_GROUP_ID = 2;
    private static final Integer BYTES_ASSIGNED_GROUP_ID = 3;

    private static final String PARTITIONS_TOTAL_ELEMENT_TITLE = "Partitions Total";
    private static final String PARTITIONS_ASSIGNED_ELEMENT_TITLE = "Partitions Assigned";
    private static final String BYTES_ASSIGNED_ELEMENT_TITLE = "Bytes Assigned";
    private static final String OPERATIONS_SECTION = "Operations:";

    private final String explainOutput;
    private final String operationsSection;
    private final String globalStatsSection;

    /**
     * Without "Operations:", or with nothing after it, split yields one element and sections[1]
     * throws ArrayIndexOutOfBoundsException; text after a second occurrence is dropped.
     */
    public SnowflakeQueryPlanParser(String explainOutput) {
        this.explainOutput = explainOutput;
        String[] sections = explainOutput.split(OPERATIONS_SECTION);
        this.globalStatsSection = sections[0];
        this.operationsSection = sections[1];
    }

    public QueryPlan parsePlan() {
        // The returned model's own line is not parsed; only its children become top-level nodes,
        // wrapped in a new QueryPlanNode.
        QueryPlanNodeModel tree = createTree(operationsSection);
        List<QueryPlanNode> nodes = tree.getChildren().stream()
            .map(this::parseNode)
            .toList();
        QueryPlanSummary summary = createSummary();
        QueryPlanNode parent = new QueryPlanNode(nodes);
        return new QueryPlan(parent, summary, explainOutput);
    }

    private QueryPlanNode parseNode(@Nonnull QueryPlanNodeModel node) {
        // Children are parsed first, so a line that fails still keeps its parsed subtree.
        List<QueryPlanNode> children = node.getChildren().stream()
            .map(this::parseNode)
            .toList();
        try {
            SnowflakeDetailsExtractor extractor = new SnowflakeDetailsExtractor(node.getLine());
            return new QueryPlanSuccessNode<>(node.getId(), extractor.getTypeDetail(), extractor.getInfoDetail(),
                extractor.getOperator(), extractor.getEstimatesContainer(), children, extractor.getDetails(), node.getLine());
        } catch (QuabevelExplainPlanParserException exception) {
            log.error(String.format("[parseNode] could not parse node for the line '%s' due to '%s'", node.getLine(), exception.getMessage()), exception);
            // Only the parser exception becomes an error node; any other exception propagates out
            // of parsePlan.
            return new QueryPlanErrorNode(node.getId(), node.getRaw(), new QueryPlanNodeError(exception.getMessage()), children);
        }
    }

    @Override
    public int getIndent(String line) {
        return line.indexOf(getNodePrefix());
    }

    @Override
    public boolean isChildNode(String line, int indent, int shift) {
        // Because indent is where "->" starts, the prefix test holds whenever the arrow exists;
        // with indent -1, substring throws StringIndexOutOfBoundsException.
        return Objects.nonNull(current) && shift > current.getShift() &&
            line.substring(indent).startsWith(getNodePrefix());
    }

    @Override
    public int getShift(String line, int indent) {
        // Character.MIN_VALUE + 32 is the int 32, so indexOf finds the first space; for "1:0
        // ->Result" that space is at 3 and the arrow at 8, giving a shift of 5.
        return indent - line.indexOf(Character.MIN_VALUE + 32);
    }

    @Override
    public boolean isNode(String line, int indent, int shift) {
        return Objects.nonNull(current) && shift <= current.getShift() &&
            line.substring(indent).startsWith(getNodePrefix());
    }

    @Override
    public boolean isRootNode(String line, int indent, int shift) {
        // The whole line must fit, so a root line starts with digits followed by ":0".
        return line.matches("^\\d+:0.*");
    }

    @Override
    public String getNodePrefix() {
        return "->";
    }

    private QueryPlanSummary createSummary() {
        Matcher matcher = GLOBAL_STATS_PATTERN.matcher(globalStatsSection);

        // On any mismatch the summary is empty rather than an error; "GlobalStats:\n
        // partitionsTotal=10\n  partitionsAssigned=2\n  bytesAssigned=4096\n" yields "10", "2" and
        // "4096", kept as text.
        if(matcher.matches()) {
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
