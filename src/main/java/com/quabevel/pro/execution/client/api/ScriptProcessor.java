package com.quabevel.pro.execution.client.api;

import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;

import javax.annotation.Nullable;

/**
 * T is whatever context type the implementation needs to identify an execution for later abort.
 */
public interface ScriptProcessor<T> {

    /**
     * Processes the execution of a SQL script using the specified context, client, connection details, and processing
     * settings.
     *
     * @param context   The execution context.
     * @param client    The instance of the common client platform on which the query will execute.
     * @param scriptRep The {@link ScriptRepresentation} object containing the SQL script details to be executed.
     * @param processingSettings The {@link ProcessingSettings} containing processing parameters for the script.
     * @param connection The {@link ConnectionSettings} containing the details of the target data store connection.
     * @return An {@link ExecutionResult} with the data stream and metadata future.
     */
    ExecutionResult processScript(
            T context,
            CommonPlatformInstance client,
            ScriptRepresentation scriptRep,
            ProcessingSettings processingSettings,
            ConnectionSettings connection);

    /**
     * Aborts the execution of a SQL script associated with the specified context.
     *
     * @param context The execution context that contains information about the script to be aborted.
     * @param index   An optional thread index whose execution should be aborted.
     */
    void abortScript(T context, @Nullable Integer index);
}
