/*
 * Offers the aliases of the current file's imports as completion items when the cursor is on an
 * identifier that can start a package reference. canApply checks the identifier's place in the
 * syntax tree. getOptions then turns each import with a usable alias into one item carrying
 * compiled package documentation.
 */
package com.cynerix.treesitter.lab.autocomplete.csl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslRule;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslImportedBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;

import java.util.ArrayList;
import java.util.List;

public class TsCompletionRuleCslPackage implements AcslRule {

    @Override
    public List<AcslCompletionItem> getOptions(AcslContext context, CslNode node, int pos) {
        // Without a current file there are no imports to list, so no options are produced.
        if (context.thisFile == null) {
            return null;
        }
        if (!canApply(node)) {
            return null;
        }
        // Inside an argument whose block context is CODE, an empty list is returned rather than
        // null, so no packages are offered there.
        if (
                TreeNavigator.findParentOfType(node, "csl_Argument") != null
                        && TsHoverRuleCslImportedBlock.getBlockContext(node, context.src) == TsHoverRuleCslImportedBlock.BlockContext.CODE
        ) {
            return List.of();
        }
        // True only when the node is the "name" field of its parent and that parent is a
        // csl_Argument; it decides below whether an empty result is kept.
        var isArgumentName = TreeNavigator
                .navigate(node, TreeNavigator.Words.isField("name"), TreeNavigator.Words.UP,
                        TreeNavigator.Words.assertType("csl_Argument")) != null;

        var result = new ArrayList<AcslCompletionItem>();
        // Aliases that fail CslUtils.isSafeIdentifier are skipped; each kept import becomes one
        // CSL_PACKAGE item.
        context.thisFile.getImports().stream()
                .filter(i -> CslUtils.isSafeIdentifier(i.alias))
                .forEach(i -> result.add(
                        new AcslCompletionItem(i.alias, AcslCompletionItem.Kind.CSL_PACKAGE, "imported " + i.alias)
                                .withDocumentation(OntoCslHoverUtils.compilePackageDocumentation(context, i))
                ));
        // An argument name gets the list even when it is empty; anywhere else an empty list
        // becomes null.
        if (isArgumentName) {
            return result;
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Accepts only a csl_Identifier that is not an import alias and not in a Src, Test or Macro
     * block header; within a csl_Qualident only the first part passes, so in a.b only a qualifies.
     */
    public static boolean canApply(CslNode node) {
        var isType = node.isType("csl_Identifier");
        if (!isType) {
            return false;
        }
        if (node.getParent().isType("csl_ImportAlias")) {
            return false;
        }
        if (node.getParent().isType("csl_SrcBlock_header") || node.getParent().isType("csl_TestBlock_header") || node.getParent().isType("csl_MacroBlock_header")) {
            return false;
        }
        if (node.getParent().isType("csl_Qualident") && !node.isFirstInParent()) {
            return false;
        }
        // Rejects the node when any child of its grandparent is an ERROR node; a node with no
        // grandparent passes this check.
        return node.getParent().getParent() == null
                || node.getParent().getParent().getAllChildren().stream().noneMatch(c -> c.isType("ERROR"));
    }
}
