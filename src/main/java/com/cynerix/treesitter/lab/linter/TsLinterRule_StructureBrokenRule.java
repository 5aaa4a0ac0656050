package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports the tokens the parser had to assume to complete a broken structure (missing nodes, such as
 * an unclosed parenthesis); unexpected text is reported by the syntax error rule.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_StructureBrokenRule extends TsLinterRule {
    public TsLinterRule_StructureBrokenRule() {
        setSeverity(TsLinterSeverity.ERROR);
    }

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isMissing()) {
            return null;
        }
        return List.of(new TsLinterReport("Missing " + node.getType(), getSeverity(), node, null));
    }
}
