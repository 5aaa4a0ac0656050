/*
 * Resolves a plain identifier to a block or constant in the current file's parent directory, or
 * only in this file when it has no parent directory.
 */
package com.cynerix.treesitter.lab.navigation;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslLocalBlock;

import java.util.List;

public class TsGotoLocalBlockDefinition implements TsGotoDefinitionRule
{
    /**
     * True when the identifier names a block header or an assignment target, so it is itself the
     * definition; the node must have a parent.
     */
    private static boolean isDeclarationName(CslNode node)
    {
        CslNode parent = node.getParent();
        return (parent.isType("csl_SrcBlock_header") || parent.isType("csl_TestBlock_header")
                || parent.isType("csl_MacroBlock_header") || parent.isType("csl_AssignStmt"));
    }

    @Override
    public TsCodePosition getDefinitionLocation(AcslContext context, CslNode node)
    {
        CslNode redirected = TsHoverRuleCslLocalBlock.redirectFromCallArgument(context, node);
        if (redirected != null)
            node = redirected;

        if (!node.isType("csl_Identifier"))
            return null;

        // Parts of qualified names are left to the imported-block rule.
        if (node.getParent().isType("csl_Qualident"))
            return null;

        if (isDeclarationName(node))
            return null;

        String blockName = CslNode.getText(node, context.src);
        return TsGotoBlockDefinition.getGoto(context, context.thisFile.getParendDirId() == null ? null : List.of(context.ontoCslIndex.getDirectory(context.thisFile.getParendDirId())), blockName);
    }
}
