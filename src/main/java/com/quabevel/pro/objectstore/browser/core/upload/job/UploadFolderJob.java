/*
 * Executable job for uploading a folder, built by UploadFolderJobDescriptor. Its execution list
 * holds the folder upload stage and then the stage that moves objects into the folder; unlike
 * UploadFileJob it declares no preprocess stages. On abort it signals its own AbortTracker and
 * sends a tracking event typed as FOLDER.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.MoveObjectsToFolderStage;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFolderStage;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class UploadFolderJob implements ExecutableJob {

  /**
   * UploadFolderJobDescriptor.getId returns this same instance, linking the descriptor and its
   * jobs under one id.
   */
  public static final JobDescriptorId UPLOAD_FOLDER_DESCRIPTOR_ID = new JobDescriptorId(
      "Upload Folder");
  private final AbortTracker abortTracker;
  private final UploadFolderJobDetailsModel details;
  private final ObjectStoreBrowserTrackingService trackingService;
  private final UploadFolderStage uploadFolderStage;
  private final MoveObjectsToFolderStage moveObjectsToFolderStage;

  @Override
  @Nonnull
  public JobDescriptorId descriptorId() {
    return UPLOAD_FOLDER_DESCRIPTOR_ID;
  }

  @Override
  @Nonnull
  public JobDetailsModel details() {
    return details;
  }

  @Override
  @Nonnull
  public JobKind kind() {
    return JobKind.USER_OWNED;
  }

  @Override
  @Nonnull
  public List<Stage> execution() {
    // The upload stage is listed first and the move stage second, and both work on the same shared
    // details model.
    return List.of(uploadFolderStage, moveObjectsToFolderStage);
  }

  @Override
  public void onAbort(@Nonnull ExecutionContext context) {
    // The tracker is signalled first and the tracking event is sent after it.
    abortTracker.abort();
    // Unlike UploadFileJob, this passes null as the filename and FOLDER as the object type; the
    // platform and connection id come from the details.
    trackingService.sendUploadAbortedEvent(details.getPlatform(),
        details.getObjectStoreConfig().getConnectionId(), null, ObjectType.FOLDER);
  }
}
