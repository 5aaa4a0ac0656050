package com.quabevel.pro.execution.client.api;

import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;

import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

/**
 * This interface defines methods for processing SQL scripts. The methods accept execution context, client,
 * connection details, and script objects to perform operations and return results in different formats.
 */
public interface ScriptResultProvider {

    /**
     * Executes a SQL script and returns execution metadata.
     * The {@code onDataStream} consumer receives the {@link java.io.InputStream InputStream} of result data.
     */
    <T> ExecutionMetadata execute(
            T context,
            CommonPlatformInstance client,
            ScriptRepresentation script,
            ProcessingSettings settings,
            ConnectionSettings connection,
            Consumer<InputStream> onDataStream);

    /**
     * Executes a SQL script and returns execution metadata.
     */
    <T> ExecutionMetadata run(
            T context,
            CommonPlatformInstance client,
            ScriptRepresentation script,
            ProcessingSettings settings,
            ConnectionSettings connection);

    /** Creates execution metadata representing a run that produced no result rows. */
    ExecutionMetadata emptyResult(
            String executionId,
            @Nullable String query,
            long startedNs,
            Duration duration,
            OutputType outputType,
            Consumer<InputStream> onDataStream);

    /**
     * Executes a SQL script and returns a single value of the requested type, if any.
     */
    <T, V> Optional<V> getSingleValue(
            T context,
            CommonPlatformInstance client,
            ScriptRepresentation script,
            ProcessingSettings settings,
            ConnectionSettings connection,
            Class<V> resultType);

    /**
     * Executes a SQL script and returns the result as a list of rows, each row being a list of typed
     * {@link java.lang.Object Objects}.
     */
    <T> List<List<Object>> getSingleResultRows(
            T tenantAccountUuid,
            CommonPlatformInstance client,
            ScriptRepresentation script,
            ProcessingSettings settings,
            ConnectionSettings connection,
            List<Class> columnTypes);

    <T> void abortScript(T tenantAccountUuid, @Nullable Integer index);
}
