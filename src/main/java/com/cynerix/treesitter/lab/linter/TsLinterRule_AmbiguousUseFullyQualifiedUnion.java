/*
 * Runs on any node and scans only its direct children, so a UNION is found through the node that
 * holds it among its siblings.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.ArrayList;
import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports a plain UNION, which should say UNION DISTINCT (what it does) or UNION ALL; the fix writes
 * UNION DISTINCT.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AmbiguousUseFullyQualifiedUnion extends TsLinterRule {
    public TsLinterRule_AmbiguousUseFullyQualifiedUnion() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        List<CslNode> children = node.getAllChildren();
        List<TsLinterReport> result = new ArrayList<>();
        for (int i = 0; i < children.size(); i++) {
            CslNode union = children.get(i);
            if (!union.isType("kw_union")) {
                continue;
            }
            // Only the very next sibling counts: "UNION ALL" and "UNION DISTINCT" pass, and a
            // UNION that is the last child has no next sibling and is reported.
            CslNode next = i + 1 < children.size() ? children.get(i + 1) : null;
            if (next != null && (next.isType("kw_all") || next.isType("kw_distinct"))) {
                continue;
            }
            // The fix replaces only the UNION keyword's span, so "UNION SELECT" becomes "UNION
            // DISTINCT SELECT".
            result.add(new TsLinterReport("Use UNION DISTINCT or UNION ALL", getSeverity(), union,
                    new TsLinterFix("Replace with UNION DISTINCT", TSRange.startEnd(union), "UNION DISTINCT")));
        }
        return result.isEmpty() ? null : result;
    }
}
