/*
 * Tries each definition rule in turn and returns the first non-null position, or null.
 */
package com.cynerix.treesitter.lab.navigation;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;

import java.util.List;

public class TsGotoDefinitionAll implements TsGotoDefinitionRule
{
    /**
     * Local names are tried before imported qualified names.
     */
    public static final List<TsGotoDefinitionRule> rules = List.of(new TsGotoLocalBlockDefinition(), new TsGotoBlockDefinition());

    @Override
    public TsCodePosition getDefinitionLocation(AcslContext context, CslNode node)
    {
        for (TsGotoDefinitionRule rule : rules) {
            TsCodePosition result = rule.getDefinitionLocation(context, node);
            if (result != null)
                return result;
        }

        return null;
    }
}
