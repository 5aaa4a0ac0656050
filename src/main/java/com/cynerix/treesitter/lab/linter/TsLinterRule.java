/*
 * Base class for linter rules, holding a severity (WARNING when built with the no-argument
 * constructor), an enabled flag and a rule name. Subclasses override the two-argument getReports,
 * which the AcslContext overload calls; the TsSmdlLintContext overload returns an empty list.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.smdl.linter.TsSmdlLintContext;

import java.util.List;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

@SuperBuilder(toBuilder = true)
@Getter
@Setter
public class TsLinterRule {
    private TsLinterSeverity severity = TsLinterSeverity.WARNING;
    private boolean enabled;
    private String ruleName;

    public TsLinterRule() {
    }

    public List<TsLinterReport> getReports(CslNode astNode, String input) {
        throw new RuntimeException("Not implemented");
    }


    public List<TsLinterReport> getReports(CslNode astNode, String input, TsSmdlLintContext context) {
        return List.of();
    }

    /**
     * The context is ignored, so rules that override only the two-argument form also answer here.
     */
    public List<TsLinterReport> getReports(CslNode astNode, String input, @Nullable AcslContext context) {
        return getReports(astNode,input);
    }



}
