/*
 * Pairs a publication code block with its configuration, as stored per block id in the step
 * executors.
 */
package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

record BlockAndConfig(RuntimeCodeBlock block, PublicationConfig publicationConfig) {
}
