/*
 * Executable job for a single-file upload; UploadFileJobDescriptor builds it with both stages
 * ready. It returns a guard stage from preprocess and the upload stage from execution. It gives
 * the job framework its details model and the user-owned kind. On abort it signals its own
 * AbortTracker and sends a tracking event that describes the aborted file.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFileGuardStage;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFileStage;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class UploadFileJob implements ExecutableJob {

  /**
   * UploadFileJobDescriptor.getId returns this same instance, so the descriptor and the jobs it
   * creates report one id.
   */
  public static final JobDescriptorId UPLOAD_DESCRIPTOR_ID = new JobDescriptorId("Upload");
  private final AbortTracker abortTracker;
  private final UploadJobDetailsModel details;
  private final ObjectStoreBrowserTrackingService trackingService;
  private final UploadFileStage uploadFileStage;
  private final UploadFileGuardStage uploadFileGuardStage;

  @Override
  @Nonnull
  public JobDescriptorId descriptorId() {
    return UPLOAD_DESCRIPTOR_ID;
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
  public List<Stage> preprocess() {
    return List.of(uploadFileGuardStage);
  }

  @Override
  @Nonnull
  public List<Stage> execution() {
    return List.of(uploadFileStage);
  }

  @Override
  public void onAbort(@Nonnull ExecutionContext context) {
    // The tracker is signalled before the event is sent. The event carries the platform,
    // connection id and filename from the shared details, with FILE as the object type.
    abortTracker.abort();
    trackingService.sendUploadAbortedEvent(details.getPlatform(),
        details.getObjectStoreConfig().getConnectionId(), details.getFileConfig().getFilename(),
        ObjectType.FILE);
  }
}
