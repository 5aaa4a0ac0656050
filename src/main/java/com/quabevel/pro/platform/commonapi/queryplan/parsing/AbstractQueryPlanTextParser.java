/*
 * Builds a QueryPlanNodeModel tree from multi-line plan text, with subclasses deciding through the
 * QueryPlanTextParser hooks how indent and shift are measured and what each line is. createTree
 * walks the lines in order and keeps current as the node that properties and children attach to.
 * root and nodeId live on the instance, so a second createTree call adds to the same tree and
 * continues the numbering.
 */
package com.quabevel.pro.platform.commonapi.queryplan.parsing;

import com.quabevel.pro.platform.commonapi.queryplan.QuabevelExplainPlanParserException;
import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanNodeModel;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for Query Plan line parsers.
 */
public abstract class AbstractQueryPlanTextParser implements QueryPlanTextParser {

    private static final Logger log = LoggerFactory.getLogger(AbstractQueryPlanTextParser.class);

    private static final String EXPLAIN_PLAN_LINE_SEPARATOR = "\n";

    /**
     * Pre-incremented before each new node, so the first node gets id 1.
     */
    protected int nodeId;
    /**
     * Its shift of -1 is below any non-negative shift, so upward climbs stop here.
     */
    protected QueryPlanNodeModel root = new QueryPlanNodeModel();
    protected QueryPlanNodeModel current;

    public AbstractQueryPlanTextParser() {
        this.nodeId = 0;
    }

    /**
     * Parses string containing query plan output into generic tree.
     *
     * @param output the output containing complete text query plan
     * @return the root node of the query plan tree
     */
    protected QueryPlanNodeModel createTree(String output) {
        // The first matching check wins, and a line that matches none of them is skipped.
        for (String line : output.split(EXPLAIN_PLAN_LINE_SEPARATOR)) {
            final int indent = getIndent(line);
            final int shift = getShift(line, indent);
            if (isRootNode(line, indent, shift)) {
                QueryPlanNodeModel child = new QueryPlanNodeModel(++nodeId, indent, shift, line);
                root.addChild(child);
                this.current = child;
            } else if (isProperty(line, indent)) {
                // A property is dropped when any excluded pattern matches the whole line, not just
                // part of it.
                if(excludedPropertyPatterns().stream().noneMatch(pattern -> pattern.matcher(line).matches()))
                    addProperty(line);
            } else if (isChildNode(line, indent, shift)) {
                this.current = addChildNode(line, indent, shift);
            } else if (isNode(line, indent, shift)) {
                // Climbs to the nearest ancestor with a smaller shift. With current at shift 6 and
                // ancestors at 3 and 0, a line with shift 3 climbs past 6 and 3 and attaches under
                // the node at 0.
                this.current = findClosestParentNode(shift);
                this.current = addChildNode(line, indent, shift);
            }
        }

        return root;
    }

    private void addProperty(String line) {
        if (Objects.nonNull(current)) {
            current.addProperty(line);
        } else {
            log.debug("[parse] Unexpected node line '{}'", line);
        }
    }

    private QueryPlanNodeModel addChildNode(String line, int indent, int shift) {
        // A child line that comes before any root line has nothing to attach to.
        if (Objects.isNull(current)) {
            throw new QuabevelExplainPlanParserException("Unexpected child node line '" + line + "'.");
        }

        QueryPlanNodeModel newNode = new QueryPlanNodeModel(++nodeId, indent, shift, line);

        current.addChild(newNode);
        return newNode;
    }

    private QueryPlanNodeModel findClosestParentNode(int shift) {
        while (shift <= current.getShift()) {
            current = current.getParent();
        }

        return current;
    }

    /**
     * Excluded property patterns, typically ASCII Art
     * */
    protected List<Pattern> excludedPropertyPatterns() {
        return List.of();
    }
}
