/*
 * Builds an object-store file stream transformer for FILE output whose file options include
 * object-store settings, the complement of the local-file check on the same options. It combines
 * the context's stream, session, data provider and original script with the injected ObjectMapper,
 * TimeZoneService and an ExternalFileSystemManager. Non-FILE output, missing file options, or
 * options without object-store settings give null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.ObjectStoreFileStreamResultTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class ObjectStoreFileResultTransformerProvider implements ResultTransformerProvider {

  private final ObjectMapper objectMapper;
  private final TimeZoneService timeZoneService;
  /**
   * Held as a jakarta Provider, so the manager is obtained only when a matching context arrives
   * rather than when this provider is constructed.
   */
  private final Provider<ExternalFileSystemManager> externalFileSystemManager;

  @Inject
  public ObjectStoreFileResultTransformerProvider(
      final ObjectMapper objectMapper,
      final TimeZoneService timeZoneService,
      final Provider<ExternalFileSystemManager> externalFileSystemManager) {
    this.objectMapper = objectMapper;
    this.timeZoneService = timeZoneService;
    this.externalFileSystemManager = externalFileSystemManager;
  }

  @Override
  @Nullable
  public ResultTransformer<Long> provide(final ExecutionContext context) {
    ExecutionOptions executionOptions = context.getExecutionOptions();

    if (executionOptions.getOutput() == OutputType.FILE) {
      FileOptions fileOptions = executionOptions.getFileOptions();
      // The null check on file options comes first, so getObjectStoreOptions is never called on
      // absent options.
      if (fileOptions != null && fileOptions.getObjectStoreOptions() != null) {
        OutputStream outputStream = context.getOutput();
        var session = context.getSession();
        var dataProvider = context.getDataProvider();
        var originalScript = context.getOriginalScript();

        // externalFileSystemManager.get() runs once per matching call. Whether it returns a shared
        // or a new manager depends on how the injector binds it.
        return new ObjectStoreFileStreamResultTransformer(
            dataProvider,
            outputStream,
            session,
            fileOptions,
            originalScript,
            objectMapper,
            timeZoneService,
            externalFileSystemManager.get()
        );
      }
    }
    return null;
  }

}
