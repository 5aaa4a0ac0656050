/*
 * Holds a macro declaration, stored as the origin node, with its block metadata. getMacro casts
 * the origin back, which the constructor's Macro parameter makes valid.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

@TypeInfo(name = "macro")
public final class RuntimeMacro extends AbstractRuntimeObject {
    private final BlockMetadata metadata;

    public RuntimeMacro(final Macro origin, BlockMetadata metadata) {
        super(origin);
        this.metadata = metadata;
    }

    public Macro getMacro() {
        return (Macro) origin;
    }

    public BlockMetadata getMetadata() {
        return metadata;
    }
}
