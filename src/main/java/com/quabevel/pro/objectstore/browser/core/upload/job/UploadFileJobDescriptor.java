/*
 * Builds single-file upload jobs from UploadJobParameters. The connection named in the object
 * store config is resolved through ConnectionClientService and mapped to file-system options. One
 * UploadJobDetailsModel is then shared by the job and both of its stages. If building fails with a
 * RuntimeException, getExtraDetails repeats the lookup so that the thrown JobCreationException
 * still carries a details model. That model has an empty platform and null options when the second
 * lookup fails too. The id and model-class getters tie this descriptor to UploadFileJob and its
 * models.
 */
package com.quabevel.pro.objectstore.browser.core.upload.job;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobCreationException;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.objectstore.browser.api.exception.ObjectStoreUploadException;
import com.quabevel.pro.objectstore.browser.core.ConnectionClientService;
import com.quabevel.pro.objectstore.browser.core.ObjectStoreBrowserMapper;
import com.quabevel.pro.objectstore.browser.core.model.ObjectStoreConnectionModel;
import com.quabevel.pro.objectstore.browser.core.tracking.ObjectStoreBrowserTrackingService;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobExecutionContext;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobParameters;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadJobResultModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFileGuardStage;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFileStage;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;

import jakarta.inject.Inject;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadFileJobDescriptor
    implements JobDescriptor<UploadJobParameters> {

  private static final Logger log = LoggerFactory.getLogger(UploadFileJobDescriptor.class);

  private final ExternalFileSystemManager externalFileSystemManager;
  private final ObjectStoreBrowserTrackingService trackingService;
  private final ConnectionClientService connectionClientService;
  private final ObjectStoreBrowserMapper objectStoreBrowserMapper;

  @Inject
  public UploadFileJobDescriptor(ExternalFileSystemManager externalFileSystemManager,
      ObjectStoreBrowserTrackingService trackingService,
      ConnectionClientService connectionClientService,
      ObjectStoreBrowserMapper objectStoreBrowserMapper) {
    this.externalFileSystemManager = externalFileSystemManager;
    this.trackingService = trackingService;
    this.connectionClientService = connectionClientService;
    this.objectStoreBrowserMapper = objectStoreBrowserMapper;
  }

  @Override
  public JobDescriptorId getId() {
    return UploadFileJob.UPLOAD_DESCRIPTOR_ID;
  }

  @Override
  public Class<? extends JobDetailsModel> getJobDetailsModelClass() {
    return UploadJobDetailsModel.class;
  }

  @Override
  public Class<? extends JobResultModel> getJobResultModelClass() {
    return UploadJobResultModel.class;
  }

  @Override
  public ExecutableJob createExecutableJob(UploadJobParameters parameters) {
    // A RuntimeException from createJob is not rethrown as is; it becomes the cause of a
    // JobCreationException that also holds details rebuilt from the parameters.
    try {
      return createJob(parameters);
    } catch (RuntimeException e) {
      // The connection is looked up a second time here. getExtraDetails catches any Exception from
      // that lookup, so a repeated failure gives empty values instead of replacing e as the cause.
      final ExtraDetails extraDetails =
          getExtraDetails(parameters.getObjectStoreConfig().getConnectionId());
      throw new JobCreationException(
          new UploadJobDetailsModel(parameters.getObjectStoreConfig(), parameters.getFileConfig(),
              extraDetails.platform(), extraDetails.fsOptions()),
          e
      );
    }
  }

  private ExecutableJob createJob(UploadJobParameters parameters) {
    try {
      // A fresh tracker is made for each job and passed only to UploadFileJob, whose onAbort
      // signals it; the stages never receive it.
      final var abortTracker = new AbortTracker(Messages.ABORT_MESSAGE);
      return createUploadJob(parameters.getFile(), abortTracker, parameters);
    } catch (QuabevelAbortedException e) {
      throw ObjectStoreUploadException.uploadOperationAborted(e);
    }
  }

  private ExecutableJob createUploadJob(InputStream file, AbortTracker abortTracker,
      UploadJobParameters parameters) {
    // The connection id from the object store config selects the connection, whose platform and
    // mapped file-system options complete the details model.
    ObjectStoreConnectionModel connectionInfo = connectionClientService.getExistingById(
        parameters.getObjectStoreConfig().getConnectionId());
    var fsOptions = objectStoreBrowserMapper.map(connectionInfo);
    // One details instance is shared by the job and both stages, so all three see the same
    // configs, platform and options.
    var details = new UploadJobDetailsModel(parameters.getObjectStoreConfig(),
        parameters.getFileConfig(), connectionInfo.getPlatform(), fsOptions);
    // Lombok's @AllArgsConstructor takes fields in declaration order, so these arguments follow
    // UploadFileJob's fields: tracker, details, tracking service, upload stage, guard stage.
    // Reordering those fields changes this call.
    return new UploadFileJob(
        abortTracker,
        details,
        trackingService,
        UploadFileStage.builder()
            .file(file)
            .details(details)
            .externalFileSystemManager(externalFileSystemManager)
            .trackingService(trackingService)
            .build(),
        UploadFileGuardStage.builder()
            .details(details)
            .externalFileSystemManager(externalFileSystemManager)
            .trackingService(trackingService)
            .build()
    );
  }


  @Override
  public ExecutableJob.ExecutionContext createExecutableJobContext(UploadJobParameters parameters) {
    // The parameters are ignored; the context always comes from
    // UploadJobExecutionContext.createDefault.
    return UploadJobExecutionContext.createDefault();
  }

  /**
   * A best-effort lookup used only on the failure path. Any Exception is logged by its message
   * alone and replaced by an empty platform and null options, so that building the
   * JobCreationException does not fail in turn.
   */
  private UploadFileJobDescriptor.ExtraDetails getExtraDetails(String connectionId) {
    try {
      ObjectStoreConnectionModel connectionInfo = connectionClientService.getExistingById(
          connectionId);
      return new UploadFileJobDescriptor.ExtraDetails(connectionInfo.getPlatform(),
          objectStoreBrowserMapper.map(connectionInfo));
    } catch (Exception ex) {
      log.error(ex.getMessage());
      return new UploadFileJobDescriptor.ExtraDetails("", null);
    }
  }

  /**
   * Pairs the platform with the mapped options for the failure path in createExecutableJob.
   */
  private record ExtraDetails(
      String platform,
      ExternalFSOptionsRepresentation fsOptions) {

  }
}
