/*
 * Walks a syntax tree and registers each named code block and named test code block with the
 * accumulator. Before registering a block, it collects the parameters that block references into
 * the shared list. Anonymous blocks are still traversed by the default visitor but are not
 * recorded. The parameters list and the accumulator are mutated in place.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;

import java.util.List;

public record NamedBlocksCodeBlockCollectorVisitor(ParseContext.ParametersContext parametersContext,
                                                   com.quabevel.script.core.lang.ast.Package pack,
                                                   BlocksAccumulator blocksAccumulator,
                                                   List<Parameter> parameters) implements NodeInspectorVisitor {

    @Override
    public CodeBlock visitCodeBlock(final CodeBlock node) {
        // The node returned by the default traversal is the one inspected and recorded, not the
        // incoming node.
        var codeBlock = NodeInspectorVisitor.super.visitCodeBlock(node);
        if (!codeBlock.isAnonymous()) {
            // Parameters are gathered before the block is added, so the shared list already holds
            // them when the accumulator receives the block.
            ParamsCollectorVisitor.collectParams(parametersContext, pack, codeBlock, parameters);
            blocksAccumulator.addBlock(codeBlock, true);
        }
        return codeBlock;
    }

    @Override
    public TestCodeBlock visitTestCodeBlock(TestCodeBlock node) {
        var testCodeBlock = NodeInspectorVisitor.super.visitTestCodeBlock(node);
        if (!testCodeBlock.isAnonymous()) {
            ParamsCollectorVisitor.collectParams(parametersContext, pack, testCodeBlock, parameters);
            blocksAccumulator.addBlock(testCodeBlock, true);
        }
        return testCodeBlock;
    }
}
