/*
 * Walks a parsed CSL tree depth-first, running every enabled rule on each visited node and
 * collecting their reports. The three public entry points differ only in which context is handed
 * to each rule and in whether comments may change the active configuration mid-walk. All of them
 * funnel into the private calcReports and the recursive report. The linter in effect can be
 * replaced while descending via TsLinterConfigUtils.override. Duplicate reports are dropped at the
 * end, keeping first-seen order.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator.Words;
import com.cynerix.treesitter.smdl.linter.TsSmdlLintContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TsLinter {

    private static final Logger log = LoggerFactory.getLogger(TsLinter.class);

    private final TsLinterType type;
    private final List<TsLinterRule> linterRules;

    /**
     * Default configuration: REGULAR type with no rules, so any walk yields an empty list.
     */
    public TsLinter() {
        this.type = TsLinterType.REGULAR;
        this.linterRules = List.of();
    }



    public TsLinter(TsLinterType type, List<TsLinterRule> linterRules) {
        this.type = type;
        this.linterRules = linterRules;
    }

    public List<TsLinterReport> calcReports(CslNode rootNode, String src) {
        return calcReports(rootNode, src, TsLinterRule::getReports, true);
    }

    public List<TsLinterReport> calcReports(CslNode rootNode, String src, AcslContext context) {
        return calcReports(rootNode, src, (rule, node, text) -> {
            return rule.getReports(node, text, context);
        }, true);
    }

    /**
     * SMDL linting runs without inline overrides, so comments in the tree never alter the rule
     * set.
     */
    public List<TsLinterReport> calcReports(CslNode rootNode, String src, TsSmdlLintContext context) {
        return calcReports(rootNode, src, (rule, node, text) -> {
            return rule.getReports(node, text, context);
        }, false);
    }

    private List<TsLinterReport> calcReports(CslNode rootNode, String src, RuleInvoker invoker, boolean allowInlineOverrides) {
        List<TsLinterReport> result = new ArrayList<>();
        report(this, result, rootNode, src, invoker, allowInlineOverrides);

        // Deduplication relies on TsLinterReport equality, which ignores reportId, so reports
        // equal in range, message, severity and fix collapse to one. LinkedHashSet keeps the order
        // in which they were first added.
        return new ArrayList<>(new LinkedHashSet<>(result));
    }

    private static void report(TsLinter linter, List<TsLinterReport> result, CslNode node, String src, RuleInvoker invoker, boolean allowInlineOverrides) {
        if (node == null) {
            return;
        }

        // Rules run on a node before its children, so a parent's reports come before its
        // descendants'. A rule that throws is logged and skipped, and the remaining rules and the
        // rest of the tree still run. A null result counts as no reports.
        for (TsLinterRule rule : linter.linterRules) {
            if (rule.isEnabled()) {
                try {
                    List<TsLinterReport> ruleResult = invoker.getReports(rule, node, src);
                    if (ruleResult != null) {
                        result.addAll(ruleResult);
                    }
                } catch (RuntimeException re) {
                    log.error("Unexpected error when executing rule " + rule, re);
                }
            }
        }

        // An ERROR node is still linted itself, but its children are visited only when its parent
        // is a notCslSentence.
        if (node.isType("ERROR") && (node.getParent() == null || !node.getParent().isType("notCslSentence"))) {
            return;
        }

        // linter is reassigned inside this loop. An override taken from one child therefore
        // applies to that child and every later sibling, and the recursive call passes it down
        // into their subtrees.
        for (CslNode child : node.getAllChildren()) {
            if (allowInlineOverrides) {
                // Detects a notCslSentence child whose single ERROR child holds nothing but
                // comments. Each such comment, with its -- markers removed, is applied as a
                // configuration override. An ERROR node with no children passes allMatch but
                // applies nothing.
                CslNode topLevelError = TreeNavigator.navigate(child,
                        Words.assertType("notCslSentence"),
                        Words.theOnlyChildOfType("ERROR"));
                if (topLevelError != null
                        && topLevelError
                        .getAllChildren()
                        .stream()
                        .allMatch(n -> n.isType("comment"))) {
                    for (CslNode c : topLevelError.getAllChildren()) {
                        linter = TsLinterConfigUtils.override(linter, c.getText(src).replace("--", ""));
                    }
                }
                // A comment child is applied as an override the same way, after its -- markers are
                // stripped.
                if (child.isType("comment")) {
                    linter = TsLinterConfigUtils.override(linter, child.getText(src).replace("--", ""));
                }
            }
            // Overrides are applied before this check. A skipped child's whole subtree goes
            // unlinted.
            if (shouldSkipLinting(child, src)) {
                continue;
            }
            report(linter, result, child, src, invoker, allowInlineOverrides);
        }
    }

    private static boolean shouldSkipLinting(CslNode child, String src) {
        // Only children reach this test; the root given to calcReports is always linted.
        return child.isType("csl_MacroBlock") || isLlmBlock(child, src);
    }

    /**
     * True for a csl_SrcBlock whose header's srcType field reads llm in any letter case, e.g. LLM
     * or Llm.
     */
    private static boolean isLlmBlock(CslNode child, String src) {
        CslNode blockType = TreeNavigator.navigate(child,
                Words.assertType("csl_SrcBlock"),
                Words.childOfType("csl_SrcBlock_header"),
                Words.childAtField("srcType"));

        return blockType != null && blockType.getText(src).equalsIgnoreCase("llm");
    }

    public TsLinterType getType() {
        return type;
    }

    public List<TsLinterRule> getLinterRules() {
        return linterRules;
    }

    /**
     * Lets the one traversal serve every entry point by abstracting which getReports overload and
     * context are used.
     */
    @FunctionalInterface
    private interface RuleInvoker {
        List<TsLinterReport> getReports(TsLinterRule rule, CslNode node, String src);
    }

    public enum TsLinterType {
        DEFAULT,
        GLOBAL,
        REGULAR;
    }
}
