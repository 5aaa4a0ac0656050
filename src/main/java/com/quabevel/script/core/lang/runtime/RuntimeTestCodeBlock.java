/*
 * Pairs a test code block declaration, stored as the origin, with its block metadata, which is
 * exposed through WithBlockMetadata. getBlock casts the origin back to TestCodeBlock, which the
 * constructor's parameter type makes valid.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

@TypeInfo(name = "test code block")
public class RuntimeTestCodeBlock extends AbstractRuntimeObject implements WithBlockMetadata {
    private final BlockMetadata blockMetadata;

    public RuntimeTestCodeBlock(final TestCodeBlock origin, final BlockMetadata metadata) {
        super(origin);
        this.blockMetadata = metadata;
    }

    public TestCodeBlock getBlock() {
        return (TestCodeBlock) origin;
    }

    @Override
    public BlockMetadata getBlockMetadata() {
        return blockMetadata;
    }
}
