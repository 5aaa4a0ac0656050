/*
 * Immutable state carried through a folder-upload job execution, built with Lombok fluent getters
 * and @With. Each update produces a new copy rather than changing the instance. result() converts
 * the state into the job's result model.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.With;
import lombok.experimental.Accessors;

@Immutable
@Getter
@Accessors(fluent = true)
@EqualsAndHashCode
@AllArgsConstructor
@With
public class UploadFolderJobExecutionContext implements ExecutableJob.ExecutionContext {
  private final String result;
  private final String tmpFolderPath;
  private final Long loadedFilesCounter;
  private final Long failedToLoadFilesCounter;
  private final Map<String, UploadFolderJobResultModel.ExternalFileSystemUploadFolderResult.UploadErrors> uploadErrors;

  private final List<String> uploadedFilePaths;

  @Nullable
  @Override
  public JobResultModel result() {
    // Only the result text, both counters and the error map reach the result model. The temporary
    // folder path and the uploaded file paths stay internal to the context.
    return new UploadFolderJobResultModel(result, loadedFilesCounter, failedToLoadFilesCounter, uploadErrors);
  }

  public static UploadFolderJobExecutionContext createDefault() {
    // Starting state for an execution: no result or temp folder, both counters at zero, and empty
    // error map and path list.
    return new UploadFolderJobExecutionContext(null, null, 0L, 0L, new HashMap<>(), new ArrayList<>());
  }
}
