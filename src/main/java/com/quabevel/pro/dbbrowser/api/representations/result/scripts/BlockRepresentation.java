/*
 * Describes one script block by its id, qualified name, script text and output settings.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

import com.quabevel.pro.dbbrowser.api.representations.Fqn;

public record BlockRepresentation(
        String blockId,
        Fqn fqn,
        String script,
        BlockOutputRepresentation output)
        implements ExecutionEntityRepresentation {}
