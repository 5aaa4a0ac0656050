/*
 * Hover for qualified names pkg.name in CSL, where pkg is an import alias of the current file.
 * getHoverInfo checks the shape with getPath, resolves the matching non-standard import into
 * candidate directories and describes the block or constant named by the second identifier.
 * TsHoverRuleCslLocalBlock also calls the public static helpers, passing its own directory.
 * getBlockContext decides whether an argument position is hovered itself or redirected to the
 * called name.
 */
package com.cynerix.treesitter.lab.hover;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslConstant;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.Comparator;
import java.util.List;

public class TsHoverRuleCslImportedBlock implements TsHoverRule {
  @Override
  public String getHoverInfo(AcslContext context, CslNode node) {
    List<CslNode> path = getPath(node);
    if (path == null) return null;

    // Positions that redirectFromCallArgument maps to a call's name get no hover from this rule.
    if (TsHoverRuleCslLocalBlock.redirectFromCallArgument(context, node) != null) {
      return null;
    }
    // An ERROR child beside the qualident means the surrounding code did not parse, so no hover is
    // given.
    if (node.getParent().getParent() != null &&
        node.getParent().getParent().getAllChildren().stream().anyMatch(c -> c.isType("ERROR"))) {
      return null;
    }

    String packageName = CslNode.getText(path.getFirst(), context.src);
    String blockName = CslNode.getText(path.getLast(), context.src);

    // The first non-standard import whose alias equals the qualifier is resolved; with no such
    // import options stays null and the rule returns null.
    List<OntoDirectory> options = context.thisFile.getImports().stream().
        filter(i -> i.alias.equals(packageName)).
        filter(i -> !OntoCslUtils.isStdImport(i.path)).
        findFirst().
        map(i -> OntoCslUtils.resolveImports(context, i.path)).
        orElse(null);
    if (options == null || options.isEmpty()) {
      return null;
    }

    if (options.size() > 1) {
      return OntoCslHoverUtils.compileAmbiguousImport(context, options);

    } else {
      // Inside an argument named packages, the name must exist in the directory as a block or a
      // constant, otherwise the hover reads Package not found.
      if ("packages".equals(getArgumentName(node, context.src))) {
        OntoDirectory dir = options.getFirst();
        boolean found =
            collectBlocks(context, dir, blockName).stream().findAny().isPresent() ||
            collectConsts(context, dir, blockName).stream().findAny().isPresent();
        if(!found) {
          return "Package not found";
        }
      }
      // A csl_CallExpr grandparent means pkg.name is the callee, so only blocks are searched;
      // elsewhere constants are searched too, and qualifiedContext true makes a miss read Package
      // has no __name__.
      boolean isCall = node.getParent().getParent().isType("csl_CallExpr");
      return isCall
          ? compileBlockHover(context, options.getFirst(), blockName, false, true)
          : compileBlockOrConstHover(context, options.getFirst(), blockName, false, true);
    }
  }

  /**
   * Returns both identifiers with the package alias first; a lone name or a.b.c gives null.
   */
  public static List<CslNode> getPath(CslNode node) {
    // Make sure that node is the last identifier of
    // a csl_Qualident with exactly two identifiers
    if (!node.isType("csl_Identifier")) return null;
    if (!node.getParent().isType("csl_Qualident")) return null;
    if (!node.isLastInParent()) return null;

    List<CslNode> path = node.getParent().getChildrenByType("csl_Identifier");
    if (path.size() != 2) return null;

    return path;
  }

  /**
   * Overload that reports a missing block as __name__ not found.
   */
  public static String compileBlockHover(AcslContext context, OntoDirectory dir, String blockName, boolean publicOnly) {
    return compileBlockHover(context, dir, blockName, publicOnly, false);
  }

  public static String compileBlockHover(AcslContext context, OntoDirectory dir, String blockName, boolean publicOnly, boolean qualifiedContext) {
    // With publicOnly set, a name that OntoCslUtils.isPublic rejects gets no hover at all.
    if(publicOnly && !OntoCslUtils.isPublic(blockName)) {
      return null;
    }
    List<OntoCslBlock> blocks = collectBlocks(context, dir, blockName);
    // Zero matches report a miss and two or more an ambiguity; exactly one gives the block
    // documentation under the directory's hover header.
    if (blocks.isEmpty()) {
      String dirPath = OntoCslHoverUtils.compileHoverForDir(context, dir);
      return qualifiedContext
          ? dirPath + "\n\nPackage has no __" + blockName + "__"
          : dirPath + "\n\n__" + blockName + "__ not found";
    } else if (blocks.size() > 1) {
      return OntoCslHoverUtils.compileHoverForDir(context, dir) + "\n\nPackage has ambiguity __" + blockName + "__";
    } else {
      String dirPath = OntoCslHoverUtils.compileHoverForDir(context, dir);
      return OntoCslHoverUtils.compileBlockDocumentation(dirPath, blocks.getFirst());
    }
  }

  public static String compileBlockOrConstHover(AcslContext context, OntoDirectory dir, String identifier, boolean publicOnly) {
    return compileBlockOrConstHover(context, dir, identifier, publicOnly, false);
  }

  /**
   * A block match, single or ambiguous, ends the search before any constant is looked at.
   */
  private static String compileBlockOrConstHover(AcslContext context,
                                                 OntoDirectory dir,
                                                 String identifier,
                                                 boolean publicOnly,
                                                 boolean qualifiedContext) {
    if(publicOnly && !OntoCslUtils.isPublic(identifier)) {
      return null;
    }
    String dirPath = OntoCslHoverUtils.compileHoverForDir(context, dir);

    List<OntoCslBlock> blocks = collectBlocks(context, dir, identifier);
    if (!blocks.isEmpty()) {
      if (blocks.size() > 1) {
        return dirPath + "\n\nPackage has ambiguity __" + identifier + "__";
      } else {
        return OntoCslHoverUtils.compileBlockDocumentation(dirPath, blocks.getFirst());
      }
    }
    List<OntoCslConstant> consts = collectConsts(context, dir, identifier);
    if (!consts.isEmpty()) {
      if (consts.size() > 1) {
        return dirPath + "\n\nPackage has ambiguity __" + identifier + "__";
      } else {
        return OntoCslHoverUtils.compileConstDocumentation(dirPath, consts.getFirst());
      }
    }
    return qualifiedContext
        ? dirPath + "\n\nPackage has no __" + identifier + "__"
        : dirPath + "\n\n__" + identifier + "__ not found";
  }

  /**
   * Resolves each file name of the directory through the context, skips names that do not resolve
   * and keeps blocks named exactly identifier; callers treat more than one match as an ambiguity.
   */
  private static List<OntoCslBlock> collectBlocks(AcslContext context,
                                                  OntoDirectory dir,
                                                  String identifier) {
    return dir.files.stream().
        map(fn -> context.resolveFile(fn)).
        filter(f -> f != null).
        flatMap(f -> f.getBlocks().stream()).
        filter(f -> identifier.equals(f.name)).
        sorted(Comparator.comparing(a -> a.name)).
        toList();
  }

  /**
   * Where an argument sits: CODE by default, TEST_RUN or PUBLICATION_RUN for arguments of test.Run
   * or publication.Run calls.
   */
  public enum BlockContext { CODE, TEST_RUN, PUBLICATION_RUN }

  /**
   * Returns the text of the name field of the nearest enclosing csl_Argument, or null outside any
   * argument.
   */
  public static String getArgumentName(CslNode node, String src) {
    CslNode argNode = TreeNavigator.findParentOfType(node, "csl_Argument");
    if(argNode == null) { return null; }
    return CslNode.getText(argNode.getField("name"), src);
  }

  /**
   * Reads the left and right parts of the enclosing call's name. An argument of test.Run(...)
   * gives TEST_RUN and one of publication.Run(...) gives PUBLICATION_RUN. foo.Run(...),
   * test.Check(...) and a node outside any argument give CODE.
   */
  public static BlockContext getBlockContext(CslNode node, String src) {
    CslNode argNode = TreeNavigator.findParentOfType(node, "csl_Argument");
    if(argNode == null) { return BlockContext.CODE; }

    CslNode callExpr = TreeNavigator.findParentOfType(argNode, "csl_CallExpr");

    TreeNavigator.Output left = new TreeNavigator.Output();
    TreeNavigator.Output right = new TreeNavigator.Output();
    TreeNavigator.navigate(callExpr,
        TreeNavigator.Words.childAtField("name"),
        TreeNavigator.Words.branch(
            TreeNavigator.Words.childAtField("left"),
            TreeNavigator.Words.out(left)
        ),
        TreeNavigator.Words.branch(
            TreeNavigator.Words.childAtField("right"),
            TreeNavigator.Words.out(right)
        )
    );
    String leftText = CslNode.getText(left.t, src);
    String rightText = CslNode.getText(right.t, src);
    if(!"Run".equals(rightText)) {
      return BlockContext.CODE;
    } else {
      if("test".equals(leftText)) {
        return BlockContext.TEST_RUN;
      } else if("publication".equals(leftText)) {
        return BlockContext.PUBLICATION_RUN;
      } else {
        return BlockContext.CODE;
      }
    }
  }

  /**
   * Same lookup as collectBlocks, over the constants of each resolved file.
   */
  private static List<OntoCslConstant> collectConsts(AcslContext context,
                                                     OntoDirectory dir,
                                                     String identifier) {
    return dir.files.stream().
        map(fn -> context.resolveFile(fn)).
        filter(f -> f != null).
        flatMap(f -> f.getConstants().stream()).
        filter(f -> identifier.equals(f.name)).
        sorted(Comparator.comparing(a -> a.name)).
        toList();
  }
}
