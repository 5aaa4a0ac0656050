/*
 * Collects the runnable blocks of the parsed resource in visit order. Every body SQL statement is
 * replaced by the result of running ExplainPlanVisitor over it with the same parse context.
 * Anonymous code blocks and all test blocks from the resource are added after their parameters are
 * collected, named code blocks from the resource are reported as not valid, and nodes from other
 * sources are ignored. In explain mode, explicit anonymous code blocks and any test block from the
 * resource throw, with the error positioned on that block.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;

import java.util.List;

public record SequenceBlocksCollectorVisitor(ParseContext parseContext,
                                             com.quabevel.script.core.lang.ast.Package pack,
                                             BlocksAccumulator blocksAccumulator,
                                             List<Parameter> parameters)
        implements DbBrowserQuabevelScriptNodeVisitor {

    @Override
    public BodySqlStatement visitBodySqlStatement(final BodySqlStatement node) {
        var stmt = DbBrowserQuabevelScriptNodeVisitor.super.visitBodySqlStatement(node);
        // The statement returned by ExplainPlanVisitor replaces the visited node in the tree.
        return stmt.visit(new ExplainPlanVisitor(parseContext()));
    }

    @Override
    public CodeBlock visitCodeBlock(CodeBlock node) {
        // The cast is needed because the super method's declared return type is wider than
        // CodeBlock.
        var codeBlock = (CodeBlock) DbBrowserQuabevelScriptNodeVisitor.super.visitCodeBlock(node);
        if (parseContext.resource().isEqual(codeBlock.getSourceCode())) {
            if (codeBlock.isAnonymous()) {
                // Implicit anonymous blocks pass even in explain mode; only explicit ones throw.
                if (!codeBlock.isImplicit() && parseContext.isExplain()) {
                    throw QuabevelScriptException.explainIsNotSupportedForCodeBlocks(
                            parseContext().errorPositionFactory().forNode(codeBlock));
                }
                ParamsCollectorVisitor.collectParams(parseContext().parametersContext(), pack(), codeBlock, parameters);
                blocksAccumulator().addBlock(codeBlock, true);
            } else {
                blocksAccumulator().addNotValidDecl(codeBlock);
            }
        }
        return codeBlock;
    }

    @Override
    public Decl visitTestCodeBlock(final TestCodeBlock node) {
        var testCodeBlock = DbBrowserQuabevelScriptNodeVisitor.super.visitTestCodeBlock(node);
        if (parseContext.resource().isEqual(testCodeBlock.getSourceCode())) {
            // No anonymity check is made for test blocks, so named and anonymous test blocks are
            // both added, and both throw in explain mode.
            if (parseContext.isExplain()) {
                throw QuabevelScriptException.explainIsNotSupportedForTestBlocks(
                        parseContext().errorPositionFactory().forNode(testCodeBlock));
            }
            ParamsCollectorVisitor.collectParams(parseContext().parametersContext(), pack(), testCodeBlock, parameters);
            blocksAccumulator().addBlock(testCodeBlock, true);
        }
        return testCodeBlock;
    }
}
