/*
 * Tool name plus its string arguments, as matched against PermissionRule globs.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.List;

public record PermissionRequest(
        String name,
        List<PermissionRule.PermissionArgument> arguments
) {
}
