/*
 * Looks at qualified names used as calls, takes the first identifier as the package, and checks it
 * against the aliases of the file's imports.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports a qualified block reference ("package.Block()") whose package matches no import alias of the
 * file.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_CslMissingImport extends TsLinterRule {
    public TsLinterRule_CslMissingImport() {
        setSeverity(TsLinterSeverity.ERROR);
    }

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("csl_Qualident") || node.getParent() == null || !node.getParent().isType("csl_CallExpr")) {
            return null;
        }
        List<CslNode> parts = node.getChildrenByType("csl_Identifier");
        // A name with only one identifier has no package part and is not checked.
        if (parts.size() < 2) {
            return null;
        }
        String pkg = parts.getFirst().getText(src);
        CslNode root = node;
        // Imports are read from the tree's root, found by climbing parents, so a call anywhere in
        // the file is checked against the imports of the whole file.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        boolean imported = OntoCslUtils.extractImports(root, src).stream()
                .map(i -> i.alias)
                .anyMatch(pkg::equals);
        if (imported) {
            return null;
        }
        return List.of(new TsLinterReport("Package '%s' is not imported".formatted(pkg), getSeverity(), parts.getFirst(), null));
    }
}
