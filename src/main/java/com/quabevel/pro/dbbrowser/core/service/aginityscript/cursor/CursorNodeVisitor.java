/*
 * Walks a parsed script and, for each cursor, picks the top-level declaration at that position,
 * gathers its parameters and arguments into the shared list, and adds it to the blocks
 * accumulator. Control runs from visitScript to visitDecls, which applies only when the script's
 * source equals the parse context's resource, then to nodeAtPosition and processDecl for each
 * cursor. Finding the declaration falls to a NodeLocator: SqlCodeBlockLocator for SQL code blocks
 * and DefaultNodeLocator for everything else. The accumulator and the parameters list are shared
 * across cursors, and an id check keeps two cursors in one block from adding it twice.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.BlocksAccumulator;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.DbBrowserQuabevelScriptNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParamsCollectorVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A visitor class responsible for visiting and processing nodes when executing Quabevel Script code blocks under
 * cursor.
 * It implements the [DbBrowserQuabevelScriptNodeVisitor] interface and provides implementations for visiting
 * different types of nodes, such as scripts, imports, declarations, and executable blocks.
 * The visitor collects executable blocks that are under a given cursor and analyzes their parameters and arguments.
 * It also handles the transformation of code blocks based on the cursor position.
 *
 * @param parseContext      the parse context specification
 * @param pack              the script package represents
 * @param blocksAccumulator the accumulator for collecting executable blocks
 * @param parameters        the list of parameters discovered during the collection process
 * @param cursorContext     the cursor context
 */
public record CursorNodeVisitor(
    ParseContext parseContext,
    com.quabevel.script.core.lang.ast.Package pack,
    BlocksAccumulator blocksAccumulator,
    List<Parameter> parameters,
    ParseContext.CursorContext cursorContext) implements DbBrowserQuabevelScriptNodeVisitor {

    @Override
    public Script visitScript(Script script) {
        // Each visit entry point fails fast when no cursor is present, so nothing is collected
        // without one.
        if (!cursorContext.isPresent()) {
            throw QuabevelScriptException.noSingleBlockToExecute();
        }
        script.setImports(visitImports(script.getImports()));
        // Imports are always visited, but declarations are searched only when this script's source
        // is the one the cursor belongs to.
        if (parseContext.resource().isEqual(script.getSourceCode())) {
            script.setDecls(visitDecls(script.getDecls()));
        }
        return script;
    }

    @Override
    public Import visitImport(Import node) {
        if (!cursorContext.isPresent()) {
            throw QuabevelScriptException.noSingleBlockToExecute();
        }
        return DbBrowserQuabevelScriptNodeVisitor.super.visitImport(node);
    }

    @Override
    public List<Decl> visitDecls(List<? extends Decl> nodes) {
        if (!cursorContext.isPresent()) {
            throw QuabevelScriptException.noSingleBlockToExecute();
        }
        // The default traversal runs before locating, so cursor lookup works on the declarations
        // it returns.
        final var decls = DbBrowserQuabevelScriptNodeVisitor.super.visitDecls(nodes);
        for (Position cursor : cursorContext.cursors()) {
            // With several cursors this may return null, which processDecl ignores because null
            // matches none of its instanceof checks.
            final var declAtPos = nodeAtPosition(decls, cursor);
            processDecl(declAtPos, cursor);
        }
        return decls;
    }

    private void processDecl(final Node declAtPos, final Position cursor) {
        // Bad declarations are accumulated as they are, with no parameter collection and no
        // duplicate check.
        if (declAtPos instanceof BadDecl bad) {
            blocksAccumulator.addBlock(bad);
        } else if (declAtPos instanceof ExecutableBlock execBlock && !isInResultBlocks(execBlock)) {
            // An implicit code block left with no statements under the cursor is dropped, with
            // nothing collected or accumulated.
            if (execBlock instanceof CodeBlock codeBlock && !visitCodeBlock(cursor, codeBlock)) {
                return;
            }
            if (execBlock instanceof TestCodeBlock) {
                validateExplainTestCodeBlock(execBlock);
            }
            // Parameters and then arguments go into the same shared list before the block is
            // accumulated.
            ParamsCollectorVisitor.collectParams(parseContext().parametersContext(),
                pack(),
                execBlock,
                parameters);
            execBlock.visit(new ArgumentsCollectorVisitor(parameters));
            blocksAccumulator.addBlock(execBlock);
        }
    }

    private boolean isInResultBlocks(final ExecutableBlock executableBlock) {
        return blocksAccumulator.getBlocks()
            .stream()
            .anyMatch(b -> b.blockId().equals(executableBlock.id()));
    }

    /**
     * Returns false only when an implicit block's body becomes empty after transformation.
     * Otherwise the implicit body is replaced in place by the statements under the cursor, and
     * explicit blocks are only checked against explain mode.
     */
    private boolean visitCodeBlock(final Position cursor, final CodeBlock codeBlock) {
        if (codeBlock.isImplicit()) {
            final CodeBlockBody transformedBody
                = new TransformingStmtUnderCursorNodeVisitor(parseContext, cursor).visitCodeBlockBody(codeBlock.getBody());
            if (transformedBody.isEmpty()) {
                return false;
            } else {
                codeBlock.setBody(transformedBody);
            }
        } else {
            validateExplainCodeBlock(codeBlock);
        }
        return true;
    }

    private void validateExplainCodeBlock(Node node) {
        if (parseContext.isExplain()) {
            throw QuabevelScriptException.explainIsNotSupportedForCodeBlocks(parseContext().errorPositionFactory()
                .forNode(node));
        }
    }

    private void validateExplainTestCodeBlock(Node node) {
        if (parseContext.isExplain()) {
            throw QuabevelScriptException.explainIsNotSupportedForTestBlocks(parseContext.errorPositionFactory()
                .forNode(node));
        }
    }

    @Nullable
    private Node nodeAtPosition(final List<? extends Node> nodes, final Position cursor) {
        // A script with no declarations fails here, before any position check.
        if (nodes.isEmpty()) {
            throw QuabevelScriptException.noBlocks();
        }
        final int size = nodes.size();
        // A lone declaration is chosen whatever the cursor position.
        if (size == 1) {
            return nodes.get(0);
        }
        Node prev = null;
        final boolean isSingleCursor = cursorContext().isSingle();
        for (int i = 0; i < size; i++) {
            final Node curr = nodes.get(i);
            final Node next = i + 1 >= size ? null : nodes.get(i + 1);
            // With a single cursor, a cursor before the first declaration selects the first and
            // one after the last selects the last.
            if (isSingleCursor && isFirstOrLast(cursor, curr, prev, next)) {
                return curr;
            }
            // A single cursor in the gap between two declarations selects the following one: with
            // A ending before the cursor and B beginning after it, B is returned.
            if (isSingleCursor && isBetween(cursor, curr, next)) {
                return next;
            }
            Node decl = locator(curr, cursor, isSingleCursor).atPosition(curr, prev, next);
            if (decl != null) {
                return decl;
            }
            prev = curr;
        }
        // Finding nothing is an error only with a single cursor; with several cursors null is
        // returned and that cursor adds nothing.
        if (isSingleCursor) {
            throw QuabevelScriptException.noSingleBlockToExecute();
        }
        return null;
    }

    private static boolean isFirstOrLast(
        Position cursorPosition,
        Node curr,
        @Nullable Node prev,
        @Nullable Node next) {
        // && binds tighter than ||, so each clause pairs a missing neighbour with its own position
        // test.
        return prev == null && cursorPosition.isBefore(curr.getCoordinates().begin()) ||
            next == null && curr.getCoordinates().end().isBefore(cursorPosition);
    }

    private static boolean isBetween(Position cursorPosition, Node curr, @Nullable Node next) {
        return next != null &&
            (curr.getCoordinates().end().isBefore(cursorPosition) && cursorPosition.isBefore(next.getCoordinates()
                .begin()));
    }

    /**
     * SQL code blocks, with the type matched case-insensitively, get SqlCodeBlockLocator; every
     * other node uses the plain containment check.
     */
    private static NodeLocator locator(Node node, Position cursor, boolean singleCursor) {
        if (node instanceof CodeBlock codeBlock) {
            return codeBlockLocator(codeBlock.getType().getValue(), cursor, singleCursor)
                .orElse(new DefaultNodeLocator(cursor));
        }
        return new DefaultNodeLocator(cursor);
    }

    private static Optional<NodeLocator> codeBlockLocator(final String type, final Position cursor, final boolean singleCursor) {
        if ("SQL".equalsIgnoreCase(type)) {
            return Optional.of(new SqlCodeBlockLocator(cursor, singleCursor));
        }
        return Optional.empty();
    }
}
