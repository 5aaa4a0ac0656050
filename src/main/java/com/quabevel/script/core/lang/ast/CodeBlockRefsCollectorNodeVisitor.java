/*
 * Walks one code block and records which call targets resolve, in a given interpreter and scope,
 * to runtime code blocks. The whole walk happens in the constructor. After construction, refs()
 * returns a read-only view of the finished map, keyed by the qualified-identifier node of each
 * call.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CodeBlockRefsCollectorNodeVisitor implements NodeInspectorVisitor {
    private final Map<QualidentExpr, RuntimeCodeBlock> refs = new HashMap<>();
    private final Interpreter interpreter;
    private final Scope scope;

    public CodeBlockRefsCollectorNodeVisitor(CodeBlock codeBlock, Interpreter interpreter, Scope scope) {
        this.interpreter = interpreter;
        this.scope = scope;

        // The traversal runs in the constructor, after the interpreter and scope fields are set,
        // because visiting calls eval with them. The instance is therefore fully populated once it
        // is built.
        codeBlock.visit(this);
    }

    public Map<QualidentExpr, RuntimeCodeBlock> refs() {
        return Collections.unmodifiableMap(refs);
    }

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
        // The default traversal runs first, so calls nested inside this call's children are
        // collected before this one.
        CallCodeBlockExpr callCodeBlock = NodeInspectorVisitor.super.visitCallCodeBlockExpr(node);
        // The qualident is evaluated again at collection time. Any side effects or errors of that
        // evaluation happen during the walk.
        maybeCollectRef(callCodeBlock.getQualident(), callCodeBlock.getQualident().eval(interpreter, scope));
        return callCodeBlock;
    }

    private void maybeCollectRef(QualidentExpr qualident, RuntimeObject runtimeObject) {
        // Targets that resolve to anything other than a runtime code block are ignored. If the
        // same qualident node is reached twice, the later result replaces the earlier one.
        if (runtimeObject instanceof RuntimeCodeBlock) {
            refs.put(qualident, (RuntimeCodeBlock) runtimeObject);
        }
    }
}
