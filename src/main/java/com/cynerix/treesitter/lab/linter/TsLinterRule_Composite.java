/*
 * Holds a fixed list of child rules and asks each one, in order, for reports on the same node,
 * text and context, then merges what they return.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;

import java.util.ArrayList;
import java.util.List;

import lombok.experimental.SuperBuilder;

import javax.annotation.Nullable;

/**
 * Several rules under one configuration key: the reports of all of them, with the severity set on this
 * rule.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_Composite extends TsLinterRule {
    private final List<TsLinterRule> rules;

    public TsLinterRule_Composite(TsLinterRule... rules) {
        // List.of copies the array into an unmodifiable list and throws on a null rule.
        this.rules = List.of(rules);
    }

    @Override
    public void setSeverity(TsLinterSeverity severity) {
        super.setSeverity(severity);
        // Each child's severity is overwritten, including any default the child set in its own
        // constructor.
        rules.forEach(r -> r.setSeverity(severity));
    }

    @Override
    public List<TsLinterReport> getReports(CslNode astNode, String input) {
        // The two-argument form passes a null context on, so both forms run the same path.
        return getReports(astNode, input, (AcslContext) null);
    }

    @Override
    public List<TsLinterReport> getReports(CslNode astNode, String input, @Nullable AcslContext context) {
        List<TsLinterReport> result = new ArrayList<>();
        for (TsLinterRule rule : rules) {
            List<TsLinterReport> reports = rule.getReports(astNode, input, context);
            if (reports != null) {
                result.addAll(reports);
            }
        }
        return result.isEmpty() ? null : result;
    }
}
