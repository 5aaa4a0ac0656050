/*
 * Flags syntax errors node by node instead of waiting for the root, so each node passed in is
 * judged alone. A bareword_stmt node is always reported. An ERROR node is reported only when no
 * ancestor is a bareword_stmt, so an error inside such a statement is reported once, at the
 * statement.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import lombok.experimental.SuperBuilder;

import java.util.List;

/**
 * Reports syntax errors from tree-sitter ERROR nodes and bareword_stmt.
 * 将 tree-sitter ERROR 节点和 bareword_stmt 报告为语法错误。
 */
@SuperBuilder(toBuilder = true)
public final class TsSmdlLinterRule_SyntaxError extends TsSmdlLinterRule {
    public TsSmdlLinterRule_SyntaxError() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src, TsSmdlLintContext context) {
        if (node.isType("bareword_stmt")) {
            return List.of(new TsLinterReport(this, "Syntax error", node, null));
        }
        if (node.isType("ERROR") && !hasAncestor(node, "bareword_stmt")) {
            return List.of(new TsLinterReport(this, "Syntax error", node, null));
        }
        return List.of();
    }

    /**
     * Starts at the parent, so the node's own type is not counted. Returns false for a node that
     * has no parent.
     */
    private static boolean hasAncestor(CslNode node, String type) {
        CslNode current = node.getParent();
        while (current != null) {
            if (current.isType(type)) {
                return true;
            }
            current = current.getParent();
        }
        return false;
    }
}
