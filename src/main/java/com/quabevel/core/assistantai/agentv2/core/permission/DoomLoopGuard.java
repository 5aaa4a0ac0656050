/*
 * Permission guard that notices a tool being called repeatedly with identical input and, from the
 * third such call on, asks the user to confirm before letting it run. The counter belongs to the
 * guard instance, so counts build up for as long as that instance is reused and never reset.
 */
package com.quabevel.core.assistantai.agentv2.core.permission;

import com.quabevel.core.assistantai.agentv2.api.ConfirmResult;
import com.quabevel.core.assistantai.agentv2.api.PermissionGuard;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.core.Messages;

import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DoomLoopGuard implements PermissionGuard {

    private static final Logger LOG = LoggerFactory.getLogger(DoomLoopGuard.class);

    private static final int THRESHOLD = 3;

    private final DoomLoopCounter counter = new DoomLoopCounter();

    @Override
    public PermissionResult check(
            String toolName,
            String permissionKey,
            Map<String, Object> input,
            PermissionContext ctx) {
        // Every check records the call, so allowed calls count too; the first two identical calls
        // pass without prompting.
        if (!counter.hasExceededThreshold(toolName, input, THRESHOLD)) {
            return PermissionResult.ALLOW;
        }
        LOG.warn(Messages.doomLoopDetected(ctx.sessionId(), toolName, counter.getCount(toolName, input)));
        StringBuilder sb = new StringBuilder(
                "Potential infinite execution of tool '%s' detected".formatted(toolName));
        if (!input.isEmpty()) {
            sb.append(" with input:");
            sb.append("```");
            // Copying into a TreeMap sorts the arguments by key, so the message lists them in a
            // stable order.
            sb.append(new TreeMap<>(input));
            sb.append("```");
        }
        // The confirmation is not adjustable, and any result other than Confirmed maps to DENY,
        // including Adjusted and the rejection produced on timeout.
        ConfirmResult res = ctx.confirm(sb.toString(), false);
        return switch (res) {
            case ConfirmResult.Confirmed ignored -> PermissionResult.ALLOW;
            default -> PermissionResult.DENY;
        };
    }
}
