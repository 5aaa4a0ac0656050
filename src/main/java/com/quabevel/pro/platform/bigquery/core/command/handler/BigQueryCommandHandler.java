/*
 * Routes command names to their BigQuery handlers by registering three sub-handlers on a composite
 * handler in the constructor; a new command needs its own name constant and addHandler call here.
 */
package com.quabevel.pro.platform.bigquery.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.CompositeCommandHandler;

import jakarta.inject.Inject;

public class BigQueryCommandHandler
        extends CompositeCommandHandler {

    /**
     * These strings are the keys given to addHandler, so callers must send exactly these command
     * names.
     */
    public static final String COMMAND_GET_PROJECTS = "get_projects";
    public static final String COMMAND_GET_DATASETS = "get_datasets";
    public static final String COMMAND_INVALIDATE_USER_ACCOUNT_TOKEN_CACHE = "invalidate_user_account_token_cache";

    @Inject
    public BigQueryCommandHandler(final BigQueryGetProjectsCommandHandler projectsHandler, final BigQueryGetDatasetsCommandHandler datasetsHandler, final BigQueryInvalidateCacheCommandHandler invalidateUserAccountTokenCache) {
        addHandler(COMMAND_GET_PROJECTS, projectsHandler);
        addHandler(COMMAND_GET_DATASETS, datasetsHandler);
        addHandler(COMMAND_INVALIDATE_USER_ACCOUNT_TOKEN_CACHE, invalidateUserAccountTokenCache);
    }
}
