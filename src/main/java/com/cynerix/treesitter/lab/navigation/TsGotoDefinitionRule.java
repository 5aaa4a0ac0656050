/*
 * Finds where a node is defined; null means this rule gives no answer.
 */
package com.cynerix.treesitter.lab.navigation;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;

public interface TsGotoDefinitionRule
{
    TsCodePosition getDefinitionLocation(AcslContext context, CslNode node);
}
