/*
 * Closed set of three confirmation outcomes; only Adjusted carries a message, and switches over
 * them can be exhaustive.
 */
package com.quabevel.core.assistantai.agentv2.api;

public sealed interface ConfirmResult {
    record Confirmed() implements ConfirmResult {}
    record Rejected() implements ConfirmResult {}
    record Adjusted(String message) implements ConfirmResult {}
}
