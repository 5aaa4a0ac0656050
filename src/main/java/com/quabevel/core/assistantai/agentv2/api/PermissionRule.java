package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.common.utils.GlobMatcher;

import java.util.List;

/**
 * A permission rule that governs whether a tool call is allowed,
 * denied, or requires user interaction.
 *
 * <p>A rule consists of a tool name pattern ({@code nameGlob}), an optional
 * parameter matching list ({@code parameters}), and a {@link PermissionType}.
 *
 * <h3>Rule matching</h3>
 * When evaluating a tool call against a rule:
 * <ol>
 *   <li><b>Tool name</b> — the {@code nameGlob} is matched against the tool name
 *       using {@link GlobMatcher}.</li>
 *   <li><b>Parameters</b> — if {@code parameters} is empty, matching succeeds if the  tool name matches.
 *       if {@code parameters} is non-empty, matching succeeds if <i>all</i> parameters match.</li>
 *   <li><b>Parameter matching</b> — each {@link PermissionParameter} checks that the
 *       tool call has an argument with the specified {@code nameGlob} whose value
 *       matches the {@code valueGlob}.</li>
 * </ol>
 *
 * <h3>Permission types</h3>
 * <ul>
 *   <li>{@link PermissionType#ALLOW} — tool call is automatically allowed without
 *       user interaction.</li>
 *   <li>{@link PermissionType#DENY} — tool call is automatically denied.</li>
 *   <li>{@link PermissionType#ASK} — the tool call must be presented to the
 *       user before proceeding.</li>
 * </ul>
 *
 * @param nameGlob        glob pattern matched against tool names
 * @param parameters      list of parameter-matching filters;
 *                        all must match for the rule to apply; empty means "match all"
 * @param type            the permission decision to apply when the rule matches
 */
public record PermissionRule(
        String nameGlob,
        List<PermissionParameter> parameters,
        PermissionType type
) {

    /**
     * How a matching rule decides a tool call.
     */
    public enum PermissionType {
        /** Tool call is automatically allowed. */
        ALLOW,
        /** Tool call is automatically denied. */
        DENY,
        /** Tool call must be presented to the user. */
        ASK
    }

    /**
     * Creates a permission rule without parameter filters.
     *
     * @param nameGlob tool name glob pattern
     * @param type     permission decision
     */
    public PermissionRule(String nameGlob, PermissionType type) {
        // With no parameter filters, the rule matches on tool name alone.
        this(nameGlob, List.of(), type);
    }

    /**
     * Returns {@code true} if this rule matches the given tool call.
     *
     * <p>Matching proceeds in two steps: first, <b>name matching</b> uses the
     * glob pattern to compare the tool name; second, <b>parameters</b>
     * checks whether all supplied argument filters match the tool call's
     * actual arguments.
     *
     * @param request the tool call being checked
     * @return true if this rule matches the tool call
     */
    public boolean matches(PermissionRequest request) {
        // The name check runs first; with no name match, arguments are never examined.
        if (!GlobMatcher.matches(nameGlob, request.name())) return false;
        return parameters.isEmpty() || allParametersMatch(request.arguments());
    }

    /**
     * Determines the {@link PermissionResult} for a given tool call, if this
     * rule matches.
     *
     * <p>If the rule <b>does not</b> match, returns {@code null}.
     *
     * <p>If the rule matches:
     * <ul>
     *   <li>{@link PermissionType#ALLOW} → {@link PermissionResult#ALLOW_SESSION}</li>
     *   <li>{@link PermissionType#DENY} → {@link PermissionResult#DENY}</li>
     *   <li>{@link PermissionType#ASK} → returns {@code null} to signal that
     *       the caller must present the call to the user</li>
     * </ul>
     *
     * @param request the tool call being checked
     * @return the permission result, or {@code null} if this rule does not match or asks the user
     */
    public PermissionResult evaluate(PermissionRequest request) {
        if (!matches(request)) return null;
        return switch (type) {
            // An ALLOW rule grants for the whole session, not just this one call.
            case ALLOW -> PermissionResult.ALLOW_SESSION;
            case DENY -> PermissionResult.DENY;
            // A null result means both "no match" and "ask the user", so callers cannot tell them
            // apart from the result alone.
            case ASK -> null; // caller must present to the user
        };
    }

    private boolean allParametersMatch(List<PermissionArgument> arguments) {
        return parameters.stream().allMatch(param -> param.matches(arguments));
    }

    /**
     * A tool call parameter matching filter.
     *
     * <p>Matches if the tool call has an argument whose name matches
     * {@code nameGlob} and whose value string representation matches
     * {@code valueGlob}.
     *
     * @param nameGlob  glob pattern for the parameter name
     * @param valueGlob glob pattern for the parameter value
     */
    public record PermissionParameter(
            String nameGlob,
            String valueGlob
    ) {
        public boolean matches(List<PermissionArgument> argument) {
            // Any one argument may satisfy this filter; with an empty argument list it never
            // matches.
            return argument.stream().anyMatch(this::matches);
        }

        public boolean matches(PermissionArgument argument) {
            // Name and value must both match on the same argument.
            return GlobMatcher.matches(nameGlob, argument.name())
                    && GlobMatcher.matches(valueGlob, argument.value());
        }
    }

    public record PermissionArgument(String name, String value) {}


}
