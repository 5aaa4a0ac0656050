/*
 * Pretty-prints a CSL syntax node using the source text and a default auto-format configuration.
 */
package com.quabevel.amp.platformplugin.csl.format;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.format.AutoFormatConfig;
import com.cynerix.treesitter.lab.format.CslPrinter;

public class BaseCslFormatter {

  public String format(final String src, final CslNode node) {
    // A new printer and configuration are built on every call, so no state carries over between
    // calls.
    CslPrinter printer = new CslPrinter(src, AutoFormatConfig.defaultBuilder().build());
    return printer.print(node, false);
  }

}
