/*
 * Suggests block calls and constants when the cursor is on a CSL identifier. getOptions first
 * rules out positions where no suggestion applies, such as headers, import aliases, argument
 * names, nearby parse errors and the "packages" argument. It then chooses candidate files: every
 * file in the current file's directory for a bare name, or the files of the matching non-standard
 * import for a two-part qualified name. collectBlocksWithImport filters each file's blocks by
 * visibility, void-only hook arguments and block context, and sorts them. It then appends sorted
 * constants in code context, with newBlockItem shaping each item's insert text.
 */
package com.cynerix.treesitter.lab.autocomplete.csl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslImportAction;
import com.cynerix.treesitter.lab.autocomplete.AcslRule;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslImportedBlock;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class TsCompletionRuleCslBlock implements AcslRule {

    /**
     * Argument names whose value is a hook block: inside these only blocks with return type "void"
     * are offered, and constants are skipped.
     */
    private static final Set<String> VOID_HOOK_ARGS = Set.of(
            "postOp", "beforeAll", "beforeEach", "afterEach", "afterAll");

    /**
     * Returns null wherever the rule does not apply, an empty list for identifiers inside an
     * argument in code context, and otherwise the collected items.
     */
    @Override
    public List<AcslCompletionItem> getOptions(AcslContext context, CslNode node, int pos) {
        // Without a current file there is neither a directory nor an import list to search.
        if (context.thisFile == null) {
            return null;
        }
        if (!node.isType("csl_Identifier")) {
            return null;
        }
        if (node.getParent().isType("csl_ImportAlias")) {
            return null;
        }
        // Any ERROR child of the grandparent makes the surrounding parse unreliable, so nothing is
        // suggested.
        if (node.getParent().getParent() != null && node.getParent().getParent().getAllChildren().stream().anyMatch(c -> c.isType("ERROR"))) {
            return null;
        }
        // A name inside a block header declares that block rather than referring to one.
        if (node.getParent().isType("csl_SrcBlock_header")) {
            return null;
        }
        if (node.getParent().isType("csl_TestBlock_header")) {
            return null;
        }
        if (node.getParent().isType("csl_MacroBlock_header")) {
            return null;
        }
        // Arguments
        if (TreeNavigator.navigate(node, TreeNavigator.Words.isField("name"), TreeNavigator.Words.UP, TreeNavigator.Words.assertType("csl_Argument")) != null) {
            // The navigation succeeds only when the node is the name field of a csl_Argument, i.e.
            // the argument's own name, not its value.
            return null;
        } else {
            // The block context decides which blocks pass the filter and whether insert text gets
            // parentheses.
            var context_ = TsHoverRuleCslImportedBlock.getBlockContext(node, context.src);
            // In code, an identifier anywhere inside an argument gets an empty list instead of
            // block suggestions.
            if (context_ == TsHoverRuleCslImportedBlock.BlockContext.CODE && TreeNavigator.findParentOfType(node, "csl_Argument") != null) {
                return List.of();
            }
            if ("packages".equals(TsHoverRuleCslImportedBlock.getArgumentName(node, context.src))) {
                return null;
            }
            String argName = TsHoverRuleCslImportedBlock.getArgumentName(node, context.src);
            // For example, an identifier inside a beforeEach argument sets voidOnly, so only void
            // blocks are listed.
            boolean voidOnly = argName != null && VOID_HOOK_ARGS.contains(argName);
            // Inside a select_expr, void blocks are dropped from the code-context results.
            boolean inSqlContext = TreeNavigator.findParentOfType(node, "select_expr") != null;
            List<AcslCompletionItem> result = new ArrayList<>();
            // Unqualified name: candidates come from the current directory, not from imports.
            if (!node.getParent().isType("csl_Qualident")) {
                // In a test run, only public blocks are listed.
                boolean publicOnly = context_ == TsHoverRuleCslImportedBlock.BlockContext.TEST_RUN;
                // The enclosing block's own name is excluded so a block does not suggest calling
                // itself.
                String excludeBlockName = getEnclosingBlockName(node, context.src);
                // A file with a parent directory searches all files of that directory; otherwise
                // only itself.
                if (context.thisFile.getParendDirId() != null) {
                    var thisDir = context.ontoCslIndex.getDirectory(context.thisFile.getParendDirId());
                    collectBlocks(result, thisDir.files.stream()
                            .map(fileId -> context.resolveFile(fileId))
                            .toList(), publicOnly, context_, voidOnly, inSqlContext, context, excludeBlockName);
                } else {
                    collectBlocks(result, List.of(context.thisFile), publicOnly, context_, voidOnly, inSqlContext, context, excludeBlockName);
                }
                return result;
            }
            // In a qualified name, only the part after the alias is completed.
            if (!node.isLastInParent()) {
                return null;
            }
            var identifiers = node.getParent().getChildrenByType("csl_Identifier");
            // Exactly alias plus name, as in pkg.foo; deeper chains such as a.b.c get nothing.
            if (identifiers.size() != 2) {
                return null;
            }
            String packageName = CslNode.getText(identifiers.getFirst(), context.src);
            // Imports whose alias equals the qualifier are kept, standard-library imports are
            // dropped, and the rest are resolved to directories and flattened into their files.
            List<OntoAssetFile> files = context.thisFile.getImports().stream()
                    .filter(i -> i.alias.equals(packageName))
                    .filter(i -> !OntoCslUtils.isStdImport(i.path))
                    .flatMap(i -> OntoCslUtils.resolveImports(context, i.path).stream())
                    .flatMap(o -> o.files.stream())
                    .map(fileId -> context.resolveFile(fileId))
                    .toList();
            if (!files.isEmpty()) {
                // Imported blocks are public only, and nothing is excluded because the enclosing
                // block is not in the imported package.
                collectBlocks(result, files, true, context_, voidOnly, inSqlContext, context, null);
            }
            return result;
        }
    }

    /**
     * Same collection with no import action attached to the items.
     */
    private static void collectBlocks(List<AcslCompletionItem> result, List<OntoAssetFile> files,
                                      boolean publicOnly, TsHoverRuleCslImportedBlock.BlockContext blockContext,
                                      boolean voidOnly, boolean inSqlContext,
                                      AcslContext context, String excludeBlockName) {
        collectBlocksWithImport(result, files, publicOnly, blockContext, voidOnly, inSqlContext, context, null, excludeBlockName);
    }

    /**
     * Overload for callers that attach an import action to every item; no block name is excluded.
     */
    static void collectBlocksWithImport(List<AcslCompletionItem> result, List<OntoAssetFile> files,
                                        boolean publicOnly, TsHoverRuleCslImportedBlock.BlockContext blockContext,
                                        boolean voidOnly, boolean inSqlContext,
                                        AcslContext context, AcslImportAction importAction) {
        collectBlocksWithImport(result, files, publicOnly, blockContext, voidOnly, inSqlContext, context, importAction, null);
    }

    /**
     * Blocks from all files are sorted together by insert text; constants are then appended as a
     * separately sorted group, so they always follow the blocks.
     */
    private static void collectBlocksWithImport(List<AcslCompletionItem> result, List<OntoAssetFile> files,
                                                boolean publicOnly, TsHoverRuleCslImportedBlock.BlockContext blockContext,
                                                boolean voidOnly, boolean inSqlContext,
                                                AcslContext context, AcslImportAction importAction, String excludeBlockName) {
        result.addAll(files.stream()
                .flatMap(f -> {
                    // Computed once per file and reused for each block's documentation.
                    String dirPath = OntoCslHoverUtils.compileDirPath(context, f);
                    return f.getBlocks().stream()
                            .filter(b -> !b.name.equals(excludeBlockName))
                            .filter(b -> !publicOnly || OntoCslUtils.isPublic(b.name))
                            .filter(b -> {
                                // voidOnly replaces the context filter entirely: any void block
                                // passes, whatever its kind.
                                if (voidOnly) {
                                    return "void".equals(b.returnType);
                                }
                                return switch (blockContext) {
                                    case TEST_RUN -> b.isTest;
                                    case PUBLICATION_RUN -> b.isPublication;
                                    // Code context drops test blocks and file publications, plus
                                    // void blocks inside SQL.
                                    case CODE -> !b.isTest && !b.isFilePublication && !(inSqlContext && "void".equals(b.returnType));
                                };
                            })
                            .map(b -> newBlockItem(b, blockContext, voidOnly).withDocumentation(
                                    OntoCslHoverUtils.compileBlockDocumentation(dirPath, b))
                                    .withImportAction(importAction));
                })
                .sorted(Comparator.comparing(AcslCompletionItem::insertText, String.CASE_INSENSITIVE_ORDER))
                .toList());
        // Constants are only offered in plain code, never in hook arguments or run contexts.
        if (!voidOnly && blockContext == TsHoverRuleCslImportedBlock.BlockContext.CODE) {
            result.addAll(files.stream()
                    .flatMap(f -> {
                        String dirPath = OntoCslHoverUtils.compileDirPath(context, f);
                        return f.getConstants().stream()
                                .filter(c -> !publicOnly || OntoCslUtils.isPublic(c.name))
                                .map(c -> new AcslCompletionItem(c.name, AcslCompletionItem.Kind.CSL_CONSTANT, "constant " + c.name + " = " + c.stringValue)
                                        .withDocumentation(OntoCslHoverUtils.compileConstDocumentation(dirPath, c))
                                        .withImportAction(importAction));
                    })
                    .sorted(Comparator.comparing(AcslCompletionItem::insertText, String.CASE_INSENSITIVE_ORDER))
                    .toList());
        }
    }

    /**
     * Finds the nearest enclosing source, test or macro block and returns the name from its
     * header. For example, csl_TestBlock is looked up as csl_TestBlock_header; null if either is
     * missing.
     */
    private static String getEnclosingBlockName(CslNode node, String src) {
        CslNode block = TreeNavigator.findParentOfType(node, "csl_SrcBlock", "csl_TestBlock", "csl_MacroBlock");
        if (block == null) {
            return null;
        }
        CslNode header = block.getFirstChildByType(block.getType() + "_header");
        if (header == null) {
            return null;
        }
        return CslNode.getText(header.getField("name"), src);
    }

    private static AcslCompletionItem newBlockItem(OntoCslBlock b, TsHoverRuleCslImportedBlock.BlockContext blockContext, boolean voidOnly) {
        // For a block sum with parameters a and b, the label is "sum(a, b)".
        String label = b.name + "(" + String.join(", ", b.parameters) + ")";
        String details = "block " + b.name;
        // In code, a call is inserted: "sum($0)" as a snippet with the cursor placed inside the
        // parentheses, or "init()" for a block without parameters. Elsewhere only the bare name is
        // inserted.
        if (blockContext == TsHoverRuleCslImportedBlock.BlockContext.CODE && !voidOnly) {
            if (b.parameters.isEmpty()) {
                return new AcslCompletionItem(b.name + "()", label, blockKind(b), details);
            } else {
                return new AcslCompletionItem(b.name + "($0)", label, blockKind(b), details).withSnippet();
            }
        } else {
            return new AcslCompletionItem(b.name, label, blockKind(b), details);
        }
    }

    /**
     * A block flagged as both test and publication is reported as a test block.
     */
    private static AcslCompletionItem.Kind blockKind(OntoCslBlock b) {
        if (b.isTest) {
            return AcslCompletionItem.Kind.CSL_TEST_BLOCK;
        } else if (b.isPublication) {
            return AcslCompletionItem.Kind.CSL_PUBLICATION_BLOCK;
        } else {
            return AcslCompletionItem.Kind.CSL_BLOCK;
        }
    }

}
