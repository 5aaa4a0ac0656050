package com.quabevel.core.assistantai.core.agent.database;

import com.google.inject.Inject;

/**
 * Factory for creating {@link DatabasePlugin} instances with runtime configuration.
 *
 * <p>Injected tool dependencies; {@link #create(boolean)} assembles the plugin
 * with the appropriate skill instructions and tool set based on the documentation
 * flag.
 */
public class DatabasePluginFactory {

    private final ListConnectionsTool listConnectionsTool;
    private final GetDatabaseSchemaTool getDatabaseSchemaTool;
    private final SearchDocumentationTool searchDocumentationTool;

    @Inject
    public DatabasePluginFactory(
            ListConnectionsTool listConnectionsTool,
            GetDatabaseSchemaTool getDatabaseSchemaTool,
            SearchDocumentationTool searchDocumentationTool) {
        this.listConnectionsTool = listConnectionsTool;
        this.getDatabaseSchemaTool = getDatabaseSchemaTool;
        this.searchDocumentationTool = searchDocumentationTool;
    }

    /**
     * The documentation flag is given per call, which lets one factory produce plugins with and
     * without documentation search.
     */
    public DatabasePlugin create(boolean documentationSearchEnabled) {
        return new DatabasePlugin(
                listConnectionsTool, getDatabaseSchemaTool, searchDocumentationTool, documentationSearchEnabled);
    }
}
