/*
 * Hover for unqualified block and constant names in CSL. The cursor node may first be redirected
 * to the name of the call whose argument it sits in. Declarations, argument names and qualified
 * identifiers are then filtered out. A file with no parent directory id is searched alone, and
 * otherwise the whole directory is searched through TsHoverRuleCslImportedBlock's helpers.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslConstant;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.List;

public class TsHoverRuleCslLocalBlock implements TsHoverRule {

  @Override
  public String getHoverInfo(AcslContext context, CslNode node) {
    // Hovering inside an argument of an ordinary call shows the called block instead.
    CslNode redirected = redirectFromCallArgument(context, node);
    if(redirected != null) {
      node = redirected;
    }

    if (!node.isType("csl_Identifier")) return null;
    // Qualified names are left to the imported-package and imported-block rules.
    if (node.getParent().isType("csl_Qualident")) return null;
    if (node.getParent().getParent() != null &&
        node.getParent().getParent().getAllChildren().stream().anyMatch(c -> c.isType("ERROR"))) {
      return null;
    }
    // Ignore declarations
    if (node.getParent().isType("csl_SrcBlock_header") ||
        node.getParent().isType("csl_TestBlock_header") ||
        node.getParent().isType("csl_MacroBlock_header")) {
      return null;
    }

    // Ignore argument names
    if(TreeNavigator.navigate(node,
        TreeNavigator.Words.isField("name"),
        TreeNavigator.Words.UP,
        TreeNavigator.Words.assertType("csl_Argument")) != null) {
      return null;
    }

    String blockName = CslNode.getText(node, context.src);

    // A direct csl_CallExpr parent means the name is the callee, so only blocks are searched;
    // elsewhere constants are searched too.
    boolean isCall = node.getParent().isType("csl_CallExpr");
    // Without a parent directory only this file's declarations are searched; with one, every file
    // of the directory is searched, with no public filter.
    if (context.thisFile.getParendDirId() == null) {
      return isCall
          ? compileBlockHover(context, blockName)
          : compileBlockOrConstHover(context, blockName);
    } else {
      OntoDirectory thisDir = context.ontoCslIndex.getDirectory(context.thisFile.getParendDirId());
      return isCall
          ? TsHoverRuleCslImportedBlock.compileBlockHover(context, thisDir, blockName, false)
          : TsHoverRuleCslImportedBlock.compileBlockOrConstHover(context, thisDir, blockName, false);
    }
  }

  /**
   * Searches this file only: blocks first, then constants shown as name = stringValue; an
   * ambiguity or a miss gives a plain message.
   */
  private String compileBlockOrConstHover(AcslContext context, String identifier) {
    List<OntoCslBlock> blocks = context.thisFile.getBlocks().stream().filter(f -> identifier.equals(f.name)).toList();
    if (!blocks.isEmpty()) {
      if (blocks.size() > 1) {
        return "Ambiguity __" + identifier + "__";
      } else {
        return OntoCslHoverUtils.compileBlockDocumentation(null, blocks.getFirst());
      }
    }
    // Else: Not a block, maybe it is a constant
    List<OntoCslConstant> consts = context.thisFile.getConstants().stream().filter(f -> identifier.equals(f.name)).toList();
    if (!consts.isEmpty()) {
      if (consts.size() > 1) {
        return "Ambiguity __" + identifier + "__";
      } else {
        // TODO: use unified strings
        return identifier + " = " + consts.getFirst().stringValue;
      }
    }
    // Else: We don't know... not found
    return "__" + identifier + "__ not found";
  }

  private String compileBlockHover(AcslContext context, String blockName) {
    // Only allow for function to be known
    List<OntoCslBlock> blocks = context.thisFile.getBlocks().stream().filter(f -> blockName.equals(f.name)).toList();
    if (blocks.isEmpty()) {
      return "__" + blockName + "__ not found";
    } else if (blocks.size() > 1) {
      return "Ambiguity __" + blockName + "__";
    } else {
      return OntoCslHoverUtils.compileBlockDocumentation(null, blocks.getFirst());
    }
  }

  /**
   * Returns the callee identifier for a node inside an argument, or null outside arguments, inside
   * test.Run or publication.Run arguments, or when the call has no name. Example: hovering inside
   * an argument of pkg.blk(...) returns blk, the last identifier of the qualified name.
   */
  public static CslNode redirectFromCallArgument(AcslContext context, CslNode node) {
    // Select the identifier on which to compute info
    // Arguments of call expressions other than test.Run or publication.Run redirect to the called name
    CslNode argNode = TreeNavigator.findParentOfType(node, "csl_Argument");
    if(argNode == null) { return null; }

    var blockCtx = TsHoverRuleCslImportedBlock.getBlockContext(node, context.src);
    if(blockCtx != TsHoverRuleCslImportedBlock.BlockContext.CODE) {
      return null;
    }

    CslNode callExpr = TreeNavigator.findParentOfType(argNode, "csl_CallExpr");
    if(callExpr == null) { return null; }
    CslNode nameNode = callExpr.getField("name");
    if(nameNode == null) { return null; }
    if(nameNode.isType("csl_Qualident")) {
      List<CslNode> ids = nameNode.getChildrenByType("csl_Identifier");
      return ids.isEmpty() ? null : ids.getLast();
    } else {
      return nameNode;
    }
  }

}
