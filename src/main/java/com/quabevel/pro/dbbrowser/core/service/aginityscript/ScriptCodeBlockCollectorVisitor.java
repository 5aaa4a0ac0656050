/*
 * Records code blocks that come from the resource being parsed. Anonymous blocks are added after
 * their parameters are collected, and named blocks are reported to the accumulator as not valid
 * declarations. Blocks whose source differs from the resource are traversed but ignored.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;

import java.util.List;

public record ScriptCodeBlockCollectorVisitor(ParseContext.ParametersContext parametersContext,
                                              com.quabevel.script.core.lang.ast.Package pack,
                                              BlocksAccumulator blocksAccumulator,
                                              List<Parameter> parameters,
                                              ResourceDescriptor resourceDescriptor)
        implements NodeInspectorVisitor {

    @Override
    public CodeBlock visitCodeBlock(final CodeBlock node) {
        var codeBlock = NodeInspectorVisitor.super.visitCodeBlock(node);
        // Source matching compares both scheme and id through ResourceDescriptor.isEqual.
        if (resourceDescriptor.isEqual(codeBlock.getSourceCode())) {
            if (codeBlock.isAnonymous()) {
                ParamsCollectorVisitor.collectParams(parametersContext, pack, codeBlock, parameters);
                blocksAccumulator.addBlock(codeBlock, true);
            } else {
                blocksAccumulator.addNotValidDecl(codeBlock);
            }
        }
        return codeBlock;
    }
}
