/*
 * Gathers the parts of a script that fall in a coordinate range into a shared BlocksAccumulator,
 * and appends their parameters to a shared list. Code blocks are validated first. An anonymous
 * block fully inside the range is added whole. A named block fully inside the range is recorded as
 * not valid. A block that is anonymous, or whose body contains the range, is replaced by an
 * implicit block of the statements within the range. Test blocks follow the same path, but one
 * taken whole cannot be combined with EXPLAIN. When EXPLAIN is requested, each selected block is
 * first checked by ValidateExplainCouldBeApplied and then transformed by ExplainPlanVisitor.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.range;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.AstUtil;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.BlocksAccumulator;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.BodySqlStatementCommentsOnlyDeleterVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.DbBrowserQuabevelScriptNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ExplainPlanVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParamsCollectorVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.AbstractImport;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Collect blocks overlapping the range into the {@link BlocksAccumulator} together with their parameters.
 * <p>
 * Anonymous blocks fully within the range are kept whole; a named code block fully within the range is
 * reported as not valid. A block whose body contains the range is replaced with an implicit block holding
 * only the statements inside the range.
 * If EXPLAIN is requested then the selected statements are transformed to EXPLAIN statements (not supported for whole test blocks)
 */
public record RangeNodeVisitor(ParseContext parseContext, com.quabevel.script.core.lang.ast.Package pack,
        BlocksAccumulator blocksAccumulator, java.util.List<Parameter> parameters, Coordinates range) implements DbBrowserQuabevelScriptNodeVisitor {

    @Override
    public Script visitScript(Script script) {
        final List<AbstractImport> importsList = visitImports(script.getImports());
        script.setImports(importsList);
        // Declarations of scripts other than the resource script are left untouched, with no else
        // branch.
        if (parseContext.resource().isEqual(script.getSourceCode())) {
            final List<Decl> declList = visitDecls(script.getDecls());
            script.setDecls(declList);
        }

        return script;
    }

    @Override
    public Decl visitConstBlock(final ConstBlock node) {
        return ensureNodeNotPartiallyRanged(node, () -> DbBrowserQuabevelScriptNodeVisitor.super.visitConstBlock(node));
    }

    @Override
    public Decl visitMacro(final Macro node) {
        return ensureNodeNotPartiallyRanged(node, () -> DbBrowserQuabevelScriptNodeVisitor.super.visitMacro(node));
    }

    @Override
    public CodeBlock visitCodeBlock(CodeBlock codeBlock) {
        // Validation comes first, so a range that only partly covers an explicit block throws
        // before anything reaches the accumulator or the parameters list.
        validateCodeBlockRange(codeBlock);
        if (RangeUtil.nodeFullyInRange(range, codeBlock)) {
            if (codeBlock.isAnonymous()) {
                ParamsCollectorVisitor.collectParams(
                        parseContext().parametersContext(),
                        pack(),
                        codeBlock,
                        parameters);
                if (parseContext.isExplain()) {
                    // The feasibility check runs before the EXPLAIN transformation, so an
                    // unsupported block throws instead of being half transformed.
                    new ValidateExplainCouldBeApplied(parseContext).visitCodeBlock(codeBlock);
                    new ExplainPlanVisitor(parseContext).visitCodeBlock(codeBlock);
                }
                blocksAccumulator.addBlock(codeBlock);
                return codeBlock;
            } else {
                // A named block selected whole is reported to the accumulator as not valid, and no
                // parameters are collected for it.
                blocksAccumulator.addNotValidDecl(codeBlock);
                return codeBlock;
            }
        } else if (RangeUtil.nodeOverlapRange(range, codeBlock) &&
                (codeBlock.isAnonymous() || RangeUtil.rangeWithinNode(range, codeBlock.getBody()))
        ) {
            var constructedCodeBlock = constructBlockWithBodyInRange(range, codeBlock);
            if (parseContext.isExplain()) {
                new ValidateExplainCouldBeApplied(parseContext).visitCodeBlock(constructedCodeBlock);
                new ExplainPlanVisitor(parseContext).visitCodeBlock(constructedCodeBlock);
            }
            // Comment-only SQL statements are removed after parameters were collected and after
            // EXPLAIN, so the body can end up empty at this point.
            constructedCodeBlock.visit(new BodySqlStatementCommentsOnlyDeleterVisitor(parseContext().sqlProcessor().getCodeLexer()));
            // Because of short-circuiting, an empty body is never offered to the accumulator. If
            // the body is empty or addBlock returns false, the original block is returned instead.
            if (!constructedCodeBlock.getBody().isEmpty() &&
                blocksAccumulator.addBlock(constructedCodeBlock)) {
                return constructedCodeBlock;
            }
        }

        return codeBlock;
    }

    @Override
    public Decl visitTestCodeBlock(TestCodeBlock node) {
        // The range must lie inside the body's coordinates. A range equal to the whole test block
        // does not qualify, so it takes the whole-block path.
        boolean rangeFullyWithinBody = node.getBody().getCoordinates().containsCoordinates(range);
        if (!rangeFullyWithinBody) {
            RangeUtil.validateRange(range, node, () ->
                    QuabevelScriptException.partialBlock(node.name(), parseContext().errorPositionFactory().forNode(node))
            );
            RangeUtil.validateRange(range, node.getBody(), () ->
                    QuabevelScriptException.partialBlock(node.name(), parseContext().errorPositionFactory().forNode(node.getBody()))
            );
        }

        if (RangeUtil.nodeOverlapRange(range, node)) {
             // A range inside the body produces a narrowed implicit block, handled as for code
             // blocks. If that block ends up empty, control falls through and the original test
             // block is returned without being added.
             if (rangeFullyWithinBody) {
                var selectedCodeBlock = constructBlockWithBodyInRange(range, node);
                if (parseContext.isExplain()) {
                    new ValidateExplainCouldBeApplied(parseContext).visitCodeBlock(selectedCodeBlock);
                    new ExplainPlanVisitor(parseContext).visitCodeBlock(selectedCodeBlock);
                }
                selectedCodeBlock.visit(new BodySqlStatementCommentsOnlyDeleterVisitor(parseContext().sqlProcessor().getCodeLexer()));
                if (!selectedCodeBlock.getBody().isEmpty()) {
                    blocksAccumulator.addBlock(selectedCodeBlock);
                    return selectedCodeBlock;
                }
            } else {
                // A whole test block cannot be turned into EXPLAIN statements, so this throws
                // before any parameters are collected.
                if (parseContext.isExplain()) {
                    throw QuabevelScriptException.explainIsNotSupportedForTestBlocks(parseContext().errorPositionFactory().forNode(node));
                }
                ParamsCollectorVisitor.collectParams(
                        parseContext().parametersContext(),
                        pack(),
                        node,
                        parameters);
                blocksAccumulator.addBlock(node);
                return node;
            }
        }
        // A test block that does not overlap the range is returned unchanged and not accumulated.
        return node;
    }

    private void validateCodeBlockRange(CodeBlock codeBlock) {
        // This is the same double check used for explicit code blocks: the range is validated
        // against the whole block and then against its body, each with its own error position.
        if (codeBlock.isExplicit() //check all explicit blocks: named and anonymous code blocks.
                && !RangeUtil.rangeWithinNode(range, codeBlock.getBody())) {
            var nameOrNull = codeBlock.isAnonymous() ? null : codeBlock.name();
            RangeUtil.validateRange(range, codeBlock, () ->
                    QuabevelScriptException.partialBlock(nameOrNull, parseContext().errorPositionFactory().forNode(codeBlock))
            );
            RangeUtil.validateRange(range, codeBlock.getBody(), () ->
                    QuabevelScriptException.partialBlock(nameOrNull, parseContext().errorPositionFactory().forNode(codeBlock.getBody()))
            );
        }
    }

    /**
     * Unlike the batch visitor, the default visit always runs here; only the partial-coverage
     * check depends on overlap.
     */
    private <T extends Node> T ensureNodeNotPartiallyRanged(T node, java.util.function.Supplier<T> visitAction) {
        if (RangeUtil.nodeOverlapRange(range, node)) {
            RangeUtil.validateRange(range, node, () ->
                    QuabevelScriptException.partialBlock(null, parseContext().errorPositionFactory().forNode(node))
            );
        }

        return visitAction.get();
    }

    /**
     * This overload and the next only unpack a test block or a code block into the shared builder
     * below.
     */
    private CodeBlock constructBlockWithBodyInRange(Coordinates range, TestCodeBlock testCodeBlock) {
        return constructBlockWithBodyInRange(range, testCodeBlock, testCodeBlock.getSourceCode(),
                testCodeBlock.getScriptScope(), testCodeBlock.getType(), testCodeBlock.getName(),
                testCodeBlock.getBody());
    }

    private CodeBlock constructBlockWithBodyInRange(Coordinates range, CodeBlock codeBlock) {
        return constructBlockWithBodyInRange(range, codeBlock, codeBlock.getSourceCode(),
                codeBlock.getScriptScope(), codeBlock.getType(), codeBlock.getName(),
                codeBlock.getBody());
    }

    private CodeBlock constructBlockWithBodyInRange(Coordinates range, Decl originalBlock, SourceCode sourceCode,
            Scope scriptScope, IdentifierExpr type, IdentifierExpr name, CodeBlockBody body) {
        // The new implicit block takes the range itself as its coordinates, not those of the
        // original block. Its body is the original body, narrowed below.
        CodeBlock newImplicitBlock = CodeBlock.createImplicit(sourceCode, scriptScope, range, visitIdentifierExpr(type),
                visitIdentifierExpr(name), body);
        var res = new ArrayList<BodyPart>();
        // The body parts within the range are gathered into res, which then replaces the body's
        // parts. The body's coordinates are then fitted to what was kept.
        RangeUtil.collectBodyPartsWithinRange(parseContext().errorPositionFactory(), range, newImplicitBlock.getBody().getBodyParts(), res);
        newImplicitBlock.getBody().setBodyParts(res);
        AstUtil.adjustContainerCoordinates(newImplicitBlock.getBody(), res);
        // Parameters are collected from the narrowed block, using the script that holds the
        // original block. They are collected only when at least one body part remains.
        if (!newImplicitBlock.getBody().isEmpty()) {
            final ParseContext.ParametersContext parametersContext = parseContext().parametersContext();
            ParamsCollectorVisitor.collectParams(
                    parametersContext,
                    pack(),
                    pack().findScriptForDecl(originalBlock),
                    newImplicitBlock,
                    parameters);
        }

        return newImplicitBlock;
    }
}
