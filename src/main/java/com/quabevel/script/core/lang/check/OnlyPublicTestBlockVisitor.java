/*
 * Enforces that every test block is public: after the default inspector visit of a test block, a
 * non-public one stops analysis with an exception carrying the block's name and a position built
 * for that node. The check happens per test block as the visitor reaches it, so the first
 * non-public block encountered is the one reported.
 */
package com.quabevel.script.core.lang.check;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

@AllArgsConstructor
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class OnlyPublicTestBlockVisitor implements NodeInspectorVisitor {
    ErrorPositionFactory errorPositionFactory;

    @Override
    public TestCodeBlock visitTestCodeBlock(final TestCodeBlock node) {
        TestCodeBlock testCodeBlock = NodeInspectorVisitor.super.visitTestCodeBlock(node);
        if (!testCodeBlock.isPublic()) {
            throw QuabevelScriptException.onlyPublicTestBlocks(testCodeBlock.getName().getValue(), errorPositionFactory.forNode(node));
        }
        return testCodeBlock;
    }

}
