/*
 * One hover rule: returns hover text for the cursor node, or null when it does not apply.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;

public interface TsHoverRule {
    String getHoverInfo(AcslContext context, CslNode cursorNode);
}
