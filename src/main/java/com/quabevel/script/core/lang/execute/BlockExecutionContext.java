/*
 * Bundles what is needed to execute one block from one call site and defers building the block
 * body until it is first requested. The helpers derive facts from the components: a non-null ref
 * marks a referenced call, and an anonymous callee reports no name.
 */
package com.quabevel.script.core.lang.execute;

import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.google.common.base.Suppliers;

import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Execution parameters dependent on context in which the executable block
 * is executed.
 */
public record BlockExecutionContext(
    SourceCode sourceCode,
    Supplier<BlockExecutionBody> bodySupplier,
    CodeBlockReturnType returnType,
    CodeBlockBody bodyNode,
    Node callerNode,
    ExecutableBlock calleeBlock,
    @Nullable Node ref,
    @Nullable Map<String, RuntimeObject> args
) {

    public BlockExecutionContext {
        // Wrapping the supplier in a Guava memoizing supplier means the body is evaluated at most
        // once, however often body() or bodySupplier().get() is called.
        bodySupplier = Suppliers.memoize(bodySupplier::get);
    }

    public boolean isReferenced() {
        return ref != null;
    }

    public boolean isReferencedRecordset() {
        // True only when a ref is present and the return type is RECORDSET; a recordset block
        // called without a ref gives false.
        return isReferenced() && returnType() == CodeBlockReturnType.RECORDSET;
    }

    public OffsetCoordinates bodyCoordinates() {
        return bodyNode.getOffsetCoordinates();
    }

    public @Nullable String calleeBlockName() {
        // Anonymous callees yield null, so callers must handle a missing name.
        return calleeBlock.isAnonymous() ? null : calleeBlock.name();
    }

    public BlockExecutionBody body() {
        return bodySupplier.get();
    }

}
