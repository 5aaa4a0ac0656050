/*
 * Runtime value for a code block declaration, paired with its block metadata.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

@TypeInfo(name = "code block")
public final class RuntimeCodeBlock extends AbstractRuntimeObject implements WithBlockMetadata {
    private final BlockMetadata blockMetadata;

    public RuntimeCodeBlock(CodeBlock origin, BlockMetadata metadata) {
        super(origin);
        this.blockMetadata = metadata;
    }

    public CodeBlock getCodeBlock() {
        // The constructor stores a CodeBlock as the origin, and this cast relies on that.
        return (CodeBlock) origin;
    }

    @Override
    public BlockMetadata getBlockMetadata() {
        return blockMetadata;
    }
}
