/*
 * Hover for an identifier that names an import alias of the current file, such as pkg in pkg.name,
 * answered with the package documentation.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoCslImport;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;

public class TsHoverRuleCslImportedPackage implements TsHoverRule {

  @Override
  public String getHoverInfo(AcslContext context, CslNode node) {
    // Skip all identifiers to the right of a dot
    if (!node.isType("csl_Identifier")) {
      return null;
    } else if (node.getParent().isType("csl_Qualident") && !node.isFirstInParent()) {
      return null;
    } else if (node.getParent().isType("csl_SrcBlock_header")) {
      return null;
    }
    // Argument names, and positions that redirect to a call's name, are left to other rules.
    if(TreeNavigator.navigate(node,
        TreeNavigator.Words.isField("name"),
        TreeNavigator.Words.UP,
        TreeNavigator.Words.assertType("csl_Argument")) != null) {
      return null;
    }

    if(TsHoverRuleCslLocalBlock.redirectFromCallArgument(context, node) != null) {
      return null;
    }

    String packageName = CslNode.getText(node, context.src);
    // The first import with a matching alias decides. A standard import gives no hover, and
    // missing documentation gives Package not found. No matching alias gives null, so later rules
    // still run.
    for (OntoCslImport i : context.thisFile.getImports()) {
      if (i.alias.equals(packageName)) {
        if(OntoCslUtils.isStdImport(i.path)) {
          return null;
        } else {
          String doc = OntoCslHoverUtils.compilePackageDocumentation(context, i);
          return doc != null ? doc : "Package not found";
        }
      }
    }
    return null;
  }
}
