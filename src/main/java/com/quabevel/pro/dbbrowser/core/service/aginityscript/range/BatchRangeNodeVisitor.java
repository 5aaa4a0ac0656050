/*
 * Prunes a parsed script to a coordinate range. Imports outside the range become null.
 * Declarations are visited only in the script whose source is the parse context's resource. Each
 * code block that overlaps the range is narrowed to its body parts within the range, and its
 * parameters are appended to the shared parameters list. Const blocks and macros outside the range
 * become null; those that overlap it are checked for partial coverage before the default visit.
 * Explicit blocks are checked against the range before any narrowing, so a partial selection
 * throws before anything is changed.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.range;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.AstUtil;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.DbBrowserQuabevelScriptNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParamsCollectorVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.Macro;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Retain only code blocks overlapping the range, narrowing their bodies to the statements within the range.
 * Raise an error if the range only partially covers an explicit block.
 * <p>
 * Collect parameters of the retained blocks.
 */
public record BatchRangeNodeVisitor(ParseContext parseContext, com.quabevel.script.core.lang.ast.Package pack,
        java.util.List<Parameter> parameters, Coordinates range) implements DbBrowserQuabevelScriptNodeVisitor {

    @Override
    public Import visitImport(Import imp) {
        // An import is kept, and visited normally, only when it overlaps the range.
        if (RangeUtil.nodeOverlapRange(range, imp)) {
            return DbBrowserQuabevelScriptNodeVisitor.super.visitImport(imp);
        } else {
            return null;
        }
    }

    @Override
    public Script visitScript(Script script) {
        var importsList = visitImports(script.getImports());
        script.setImports(importsList);
        // Only the script matching the parse context's resource has its declarations pruned; any
        // other script keeps its declarations as they are.
        if (parseContext.resource().isEqual(script.getSourceCode())) {
            final List<Decl> declList = visitDecls(script.getDecls());
            script.setDecls(declList);
        } else {
            script.setDecls(script.getDecls());
        }

        return script;
    }

    @Override
    public CodeBlock visitCodeBlock(CodeBlock codeBlock) {
        var res = new ArrayList<BodyPart>();
        // Computed before validation and reused below to decide whether an explicit block is
        // turned into an implicit one.
        boolean rangeFullyWithinBody = RangeUtil.rangeWithinNode(range, codeBlock.getBody());
        // An explicit block whose body does not hold the whole range is checked twice, against the
        // block and then against its body. Each check reports its own error position, and
        // anonymous blocks report a null name.
        if (codeBlock.isExplicit() //check all explicit blocks: named and anonymous code blocks.
                && !rangeFullyWithinBody) {
            var nameOrNull = codeBlock.isAnonymous() ? null : codeBlock.name();
            RangeUtil.validateRange(range, codeBlock, () ->
                            QuabevelScriptException.partialBlock(nameOrNull, parseContext().errorPositionFactory().forNode(codeBlock))
            );
            RangeUtil.validateRange(range, codeBlock.getBody(), () ->
                            QuabevelScriptException.partialBlock(nameOrNull, parseContext().errorPositionFactory().forNode(codeBlock.getBody()))
            );
        }
        if (RangeUtil.nodeOverlapRange(range, codeBlock)) {
            var parametersContext = parseContext().parametersContext();
            // An implicit block is narrowed in place: its body parts are replaced by those within
            // the range, and the body coordinates are adjusted to fit them.
            if (codeBlock.isImplicit()) {
                RangeUtil.collectBodyPartsWithinRange(parseContext().errorPositionFactory(), range, codeBlock.getBody().getBodyParts(), res);
                codeBlock.getBody().setBodyParts(res);
                AstUtil.adjustContainerCoordinates(codeBlock.getBody(), res);
                // Parameters are collected only when at least one statement is left, so an empty
                // selection adds nothing to the list.
                if (!codeBlock.getBody().isEmpty()) {
                    ParamsCollectorVisitor.collectParams(
                            parametersContext,
                            pack(),
                            codeBlock,
                            parameters);
                }

                return codeBlock;
            } else if (rangeFullyWithinBody) {
                //transform explicit code block to implicit code block with selected range
                final CodeBlock newImplicitBlock = CodeBlock.createImplicit(
                        codeBlock.getSourceCode(),
                        codeBlock.getScriptScope(),
                        codeBlock.getCoordinates(),
                        visitIdentifierExpr(codeBlock.getType()),
                        visitIdentifierExpr(codeBlock.getName()),
                        codeBlock.getBody()
                );
                RangeUtil.collectBodyPartsWithinRange(parseContext().errorPositionFactory(), range, newImplicitBlock.getBody().getBodyParts(), res);
                newImplicitBlock.getBody().setBodyParts(res);
                AstUtil.adjustContainerCoordinates(newImplicitBlock.getBody(), res);
                if (!newImplicitBlock.getBody().isEmpty()) {
                    // This overload also takes the script that holds the original block, looked up
                    // in the package, because the new implicit block is built here rather than
                    // found in a script.
                    ParamsCollectorVisitor.collectParams(
                        parametersContext,
                        pack(),
                        pack().findScriptForDecl(codeBlock),
                        newImplicitBlock,
                        parameters);
                }
                return newImplicitBlock;
            }
            // An explicit block that overlaps the range, but whose body does not contain it,
            // passed validation and is kept whole.
            return codeBlock;
        }
        // Null marks a code block that lies entirely outside the range.
        return null;
    }

    @Override
    public Decl visitConstBlock(final ConstBlock node) {
        return ensureNodeNotPartiallyRanged(node, () -> DbBrowserQuabevelScriptNodeVisitor.super.visitConstBlock(node));
    }

    @Override
    public Decl visitMacro(final Macro node) {
        return ensureNodeNotPartiallyRanged(node, () -> DbBrowserQuabevelScriptNodeVisitor.super.visitMacro(node));
    }

    private <T extends Node> T ensureNodeNotPartiallyRanged(T node, java.util.function.Supplier<T> visitAction) {
        // Unlike the code-block path, a node that does not overlap the range is not visited at all
        // and yields null.
        if (RangeUtil.nodeOverlapRange(range, node)) {
            RangeUtil.validateRange(range, node, () ->
                    QuabevelScriptException.partialBlock(null, parseContext().errorPositionFactory().forNode(node))
            );

            return visitAction.get();
        }

        return null;
    }
}
