package com.quabevel.core.assistantai.agentv2.api;

import java.util.Map;

/**
 * Evaluates tool call permissions during agent execution.
 *
 * <p>The permission guard checks whether a tool should be allowed, denied,
 * or requires user confirmation.
 */
public interface PermissionGuard {

    /**
     * Runtime check: may prompt the user for confirmation.
     *
     * @param name  tool name
     * @param id    tool call ID
     * @param input tool input parameters
     * @param ctx   permission context providing user interaction capabilities
     * @return the permission result
     */
    PermissionResult check(String name, String id, Map<String, Object> input, PermissionContext ctx);

    /**
     * Context providing interaction capabilities for permission checks.
     * Decouples policy evaluation from UI implementation.
     */
    interface PermissionContext {

        /**
         * Session that owns the tool call being checked.
         */
        String sessionId();

        /**
         * Ask the user for confirmation with a title and message.
         *
         * @param title   short header for the permission prompt
         * @param message detailed explanation of why the tool needs permission
         * @return the user's chosen permission result
         */
        PermissionResult ask(String title, String message);

        /**
         * Ask the user to confirm the given content.
         *
         * @param content the prompt/question to display
         * @return the user's confirmation result
         */
        ConfirmResult confirm(String content, boolean allowSession);

        /**
         * By default the user may extend a confirmation to the whole session.
         */
        default ConfirmResult confirm(String content) {
            return confirm(content, true);
        }
    }

}
