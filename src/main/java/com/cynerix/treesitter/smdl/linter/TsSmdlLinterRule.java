/*
 * Base for SMDL linter rules. New rules start enabled with error severity.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.lab.linter.TsLinterRule;
import com.cynerix.treesitter.lab.linter.TsLinterSeverity;
import lombok.experimental.SuperBuilder;

import java.util.List;

@SuperBuilder(toBuilder = true)
public class TsSmdlLinterRule extends TsLinterRule {

    protected TsSmdlLinterRule() {
        setEnabled(true);
        setSeverity(TsLinterSeverity.ERROR);
    }

    /**
     * Final and empty, so the context-free overload never reports. Subclasses report through the
     * overload that takes a TsSmdlLintContext.
     */
    @Override
    public final List<TsLinterReport> getReports(final CslNode node, final String src) {
        return List.of();
    }
}
