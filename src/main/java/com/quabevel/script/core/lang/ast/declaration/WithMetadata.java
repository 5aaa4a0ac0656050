/*
 * Exposes a declaration's optional metadata node together with a lookup of its evaluated
 * BlockMetadata.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

import javax.annotation.Nullable;

public interface WithMetadata {
    @Nullable
    CodeBlockMeta getMeta();

    BlockMetadata lookupMetadata(Evaluator interpreter);
}
