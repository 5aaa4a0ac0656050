package com.quabevel.core.assistantai.agentv2.api;

/**
 * Factory for creating {@link PermissionGuard} instances.
 *
 * <p>The factory determines the lifetime scope of the permission guard
 * through {@link #scope()}:
 * <ul>
 *   <li>{@link Scope#SESSION} — one guard shared across all iterations of a session</li>
 *   <li>{@link Scope#ITERATION} — new guard for each agent iteration</li>
 *   <li>{@link Scope#CALL} — new guard for each individual tool call</li>
 * </ul>
 */
public interface PermissionGuardFactory {

    /** Returns the lifetime scope for guards created by this factory. */
    Scope scope();

    /** Creates a new permission guard instance. */
    PermissionGuard create();

    /** Determines the lifetime scope of a {@link PermissionGuard}. */
    enum Scope {SESSION, ITERATION, CALL}
}
