/*
 * A runtime object that also exposes the BlockMetadata attached to it.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

public interface WithBlockMetadata extends RuntimeObject {
    BlockMetadata getBlockMetadata();
}
