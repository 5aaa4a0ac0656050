/*
 * Hover for the components of a CSL import path. The path up to the hovered component is resolved
 * to package directories, and the text describes the package, lists an ambiguity or says it was
 * not found. Standard imports get no hover.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.List;

public class TsHoverRuleCslImport implements TsHoverRule {
    @Override
    public String getHoverInfo(AcslContext context, CslNode node) {
        if(!node.isType("csl_ImportPathComponent")) {
            return null;
        }
        List<CslNode> pathNodes = TreeNavigator.collect(node.getParent(),
                TreeNavigator.Words.childOfType("csl_ImportPathComponent"));
        // Cutting at the hovered component means hovering b in a path a, b, c resolves only a and
        // b; translateEscapes turns escape sequences in each component into characters.
        pathNodes = pathNodes.subList(0, pathNodes.indexOf(node) + 1);
        List<String> path = pathNodes.stream()
                .map(p -> CslNode.getText(p, context.src).translateEscapes())
                .toList();
        return hoverForImportPath(context, path);
    }

    public static String hoverForImportPath(AcslContext context, List<String> path) {
        if(OntoCslUtils.isStdImport(path)) {
            return null;
        }
        List<OntoDirectory> options = OntoCslUtils.resolveImports(context, path);
        // Several matching directories give an ambiguity listing, and none gives Package not
        // found.
        if(options.size() > 1) {
            return OntoCslHoverUtils.compileAmbiguousImport(context, options);
        } else if(options.isEmpty()) {
            return "Package not found";
        } else {
            return OntoCslHoverUtils.compileHover(context, options.getFirst());
        }
    }
}
