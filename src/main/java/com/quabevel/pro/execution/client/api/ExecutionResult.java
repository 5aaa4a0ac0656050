package com.quabevel.pro.execution.client.api;

import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

/**
 * Immutable result of a script execution.
 * <p>
 * {@code dataStream} is the source of the output data.
 * {@code metadataFuture} completes with the execution metadata.
 */
public record ExecutionResult(InputStream dataStream, CompletableFuture<ExecutionMetadata> metadataFuture) {}
