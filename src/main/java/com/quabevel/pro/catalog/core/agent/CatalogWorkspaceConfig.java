package com.quabevel.pro.catalog.core.agent;

import com.quabevel.pro.user.api.UserClientService;

/**
 * Encapsulates the workspace configuration for catalog tool instructions and FQN mapping.
 * <ul>
 *   <li>Multiple workspaces: PERSONAL + SHARED, optional PROJECT_HUB;</li>
 *   <li>Flat: project-scoped FQNs, no workspace selector.</li>
 * </ul>
 */
public final class CatalogWorkspaceConfig {

    private static final String PROJECT_HUB_WORKSPACE = "PROJECT_HUB";

    private final boolean multipleWorkspaces;
    private final boolean supportsProjectHub;

    private CatalogWorkspaceConfig(final boolean multipleWorkspaces, final boolean supportsProjectHub) {
        this.multipleWorkspaces = multipleWorkspaces;
        this.supportsProjectHub = supportsProjectHub;
    }

    /** Creates a config for flat workspace mode. FQNs are project-relative. */
    public static CatalogWorkspaceConfig flat() {
        return new CatalogWorkspaceConfig(false, false);
    }

    /** Creates a config for multi-workspace mode with PROJECT_HUB support. */
    public static CatalogWorkspaceConfig withWorkspaces() {
        return withWorkspaces(true);
    }

    /**
     * Creates a config for multi-workspace mode.
     *
     * @param supportsProjectHub whether the third read-only PROJECT_HUB workspace should be exposed
     */
    public static CatalogWorkspaceConfig withWorkspaces(final boolean supportsProjectHub) {
        return new CatalogWorkspaceConfig(true, supportsProjectHub);
    }

    /** Returns true when PERSONAL/SHARED workspaces are supported. */
    public boolean supportsWorkspaces() {
        return multipleWorkspaces;
    }

    /** Returns true when the PROJECT_HUB read-only workspace is supported. */
    public boolean supportsProjectHub() {
        return supportsProjectHub;
    }

    /**
     * Resolves the agent-facing workspace root FQN for the given workspace.
     * PROJECT_HUB → {@code @Project Hub/}; in flat mode → {@code /};
     * otherwise SHARED → {@code @Shared/}, anything else → {@code @Personal/}.
     */
    public String workspaceRootFqn(final String workspace) {
        // PROJECT_HUB is checked before the flat-mode test, so it gets its own root even in flat
        // mode.
        if (isProjectHub(workspace)) {
            return "@Project Hub/";
        }
        if (!multipleWorkspaces) {
            return "/";
        }
        return isShared(workspace) ? "@Shared/" : "@Personal/";
    }

    /**
     * Builds a FQN from workspace, project path, and relative path components.
     */
    public String buildFqn(final String workspace, final String projectPath, final String relativePath) {
        // The trailing slash is dropped so appendSegment adds exactly one separator: SHARED, "/p",
        // "a/b" gives "@Shared/p/a/b".
        final var root = workspaceRootFqn(workspace).replaceAll("/$", "");
        final var sb = new StringBuilder(root);
        appendSegment(sb, projectPath);
        appendSegment(sb, relativePath);
        return sb.toString();
    }

    /**
     * Converts a raw DB-stored FQN to the agent-facing format.
     * <ul>
     *   <li>null or blank → the workspace root FQN;</li>
     *   <li>PROJECT_HUB → {@code @Project Hub/<raw>};</li>
     *   <li>starting with {@code @}, or flat mode → used as-is;</li>
     *   <li>otherwise → {@code @Shared/<raw>} or {@code @Personal/<raw>}; for personal paths a leading
     *   {@code /Users/<username>} prefix of the current user is stripped first.</li>
     * </ul>
     * Double slashes in the result are collapsed.
     */
    public String toAgentFqn(final String rawDbFqn, final String workspace, final UserClientService userClientService) {
        if (rawDbFqn == null || rawDbFqn.isBlank()) {
            return workspaceRootFqn(workspace);
        }

        if (isProjectHub(workspace)) {
            // Example: raw "/pkg/x" yields "@Project Hub//pkg/x", collapsed to "@Project
            // Hub/pkg/x".
            return "%s/%s".formatted("@Project Hub", rawDbFqn)
                    .replace("//", "/");
        }

        // Values already prefixed with @ pass through as-is, and so does everything in flat mode.
        final var isAbsolute = rawDbFqn.startsWith("@") || !multipleWorkspaces;
        if (!isAbsolute) {
            final var prefix = isShared(workspace) ? "@Shared" : "@Personal";
            var normalized = rawDbFqn;

            // Personal paths may carry the current user's /Users/<username> prefix; strip it.
            if (!isShared(workspace)) {
                final var usersPrefix = userPrivatePathPrefix(userClientService);
                // Requiring the trailing slash prevents stripping a longer username that merely
                // starts with the current one.
                if (normalized.startsWith(usersPrefix + "/")) {
                    normalized = normalized.substring(usersPrefix.length());
                }
            }

            return "%s/%s".formatted(prefix, normalized).replace("//", "/");
        }

        return rawDbFqn;
    }

    private static String userPrivatePathPrefix(final UserClientService userClientService) {
        // Throws when no user is signed in, so personal-path conversion needs a user context.
        final var username = userClientService.currentUser()
                .orElseThrow(() -> new IllegalStateException("No user context for personal workspace FQN"))
                .getUsername();
        return "/" + "Users" + "/" + username;
    }

    private static boolean isShared(final String workspace) {
        // Case-insensitive; null or any other value counts as personal.
        return "SHARED".equalsIgnoreCase(workspace);
    }

    private static boolean isProjectHub(final String workspace) {
        return PROJECT_HUB_WORKSPACE.equalsIgnoreCase(workspace);
    }

    /**
     * Appends a segment to a FQN {@link StringBuilder}.
     * Null and blank segments are silently skipped.
     * A leading {@code "/"} is inserted before the segment only when it does not already begin with one.
     */
    private static void appendSegment(final StringBuilder sb, final String segment) {
        if (segment == null || segment.isBlank()) return;
        // A segment that already starts with "/" is appended as-is, so "/p" and "p" give the same
        // result.
        if (!segment.startsWith("/")) sb.append("/");
        sb.append(segment);
    }
}
