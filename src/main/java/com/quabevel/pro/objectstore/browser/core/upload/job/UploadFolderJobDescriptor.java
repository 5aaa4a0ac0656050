/*
 * Builds folder upload jobs from UploadFolderJobParameters, following the same pattern as
 * UploadFileJobDescriptor. The connection named in the object store config is resolved and mapped
 * to file-system options. One UploadFolderJobDetailsModel then holds the files iterator, folder
 * config, object store config and per-file configs, and the job and both stages share it. A
 * RuntimeException while building becomes a JobCreationException whose details are rebuilt from
 * the parameters. getExtraDetails fetches the platform and options again, or leaves them empty and
 * null if that fails.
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
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobDetailsModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobExecutionContext;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobParameters;
import com.quabevel.pro.objectstore.browser.core.upload.job.model.UploadFolderJobResultModel;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.MoveObjectsToFolderStage;
import com.quabevel.pro.objectstore.browser.core.upload.job.stage.UploadFolderStage;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadFolderJobDescriptor
    implements JobDescriptor<UploadFolderJobParameters> {

  private static final Logger log = LoggerFactory.getLogger(UploadFolderJobDescriptor.class);

  private final ExternalFileSystemManager externalFileSystemManager;
  private final ObjectStoreBrowserTrackingService trackingService;
  private final ConnectionClientService connectionClientService;
  private final ObjectStoreBrowserMapper objectStoreBrowserMapper;

  @Inject
  public UploadFolderJobDescriptor(ExternalFileSystemManager externalFileSystemManager,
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
    return UploadFolderJob.UPLOAD_FOLDER_DESCRIPTOR_ID;
  }

  @Override
  public Class<? extends JobDetailsModel> getJobDetailsModelClass() {
    return UploadFolderJobDetailsModel.class;
  }

  @Override
  public Class<? extends JobResultModel> getJobResultModelClass() {
    return UploadFolderJobResultModel.class;
  }

  @Override
  public ExecutableJob createExecutableJob(UploadFolderJobParameters parameters) {
    // A RuntimeException from createJob is kept as the cause of the JobCreationException thrown
    // below.
    try {
      return createJob(parameters);
    } catch (RuntimeException e) {
      // The connection is looked up again. getExtraDetails catches any Exception, so a second
      // failure yields an empty platform and null options rather than a new exception.
      final ExtraDetails extraDetails =
          getExtraDetails(parameters.getObjectStoreConfig().getConnectionId());
      // The arguments match those in createUploadJob, including the same files iterator object, so
      // the failure details still describe the requested upload when the connection cannot be
      // resolved.
      var jobDetails = new UploadFolderJobDetailsModel(
          parameters.getFilesIterator(),
          parameters.getFolderConfig(),
          parameters.getObjectStoreConfig(),
          parameters.getFileConfigs(),
          extraDetails.platform(),
          extraDetails.fsOptions()
      );
      throw new JobCreationException(jobDetails, e);
    }
  }

  private ExecutableJob createJob(UploadFolderJobParameters parameters) {
    try {
      // A fresh tracker is made for each job and handed only to UploadFolderJob, whose onAbort
      // signals it.
      final var abortTracker = new AbortTracker(Messages.ABORT_MESSAGE);
      return createUploadJob(abortTracker, parameters);
    } catch (QuabevelAbortedException e) {
      throw ObjectStoreUploadException.uploadOperationAborted(e);
    }
  }

  private ExecutableJob createUploadJob(AbortTracker abortTracker,
      UploadFolderJobParameters parameters) {
    // The connection id from the object store config selects the connection that supplies the
    // platform and the mapped options.
    ObjectStoreConnectionModel connectionInfo = connectionClientService.getExistingById(
        parameters.getObjectStoreConfig().getConnectionId());
    var fsOptions = objectStoreBrowserMapper.map(connectionInfo);
    // The argument order must match UploadFolderJobDetailsModel's constructor: iterator, folder
    // config, object store config, file configs, platform, options. The failure path in
    // createExecutableJob repeats this order.
    var details = new UploadFolderJobDetailsModel(
        parameters.getFilesIterator(),
        parameters.getFolderConfig(),
        parameters.getObjectStoreConfig(),
        parameters.getFileConfigs(),
        connectionInfo.getPlatform(),
        fsOptions
    );
    // These arguments follow UploadFolderJob's field order under @AllArgsConstructor: tracker,
    // details, tracking service, upload stage, move stage. The stages get the details, the file
    // system manager and the tracking service, but not the tracker.
    return new UploadFolderJob(
        abortTracker,
        details,
        trackingService,
        UploadFolderStage.builder()
            .details(details)
            .externalFileSystemManager(externalFileSystemManager)
            .trackingService(trackingService)
            .build(),
        MoveObjectsToFolderStage.builder()
            .details(details)
            .externalFileSystemManager(externalFileSystemManager)
            .trackingService(trackingService)
            .build()
    );
  }


  @Override
  public ExecutableJob.ExecutionContext createExecutableJobContext(
      UploadFolderJobParameters parameters) {
    // The parameters are ignored; the context always comes from
    // UploadFolderJobExecutionContext.createDefault.
    return UploadFolderJobExecutionContext.createDefault();
  }

  /**
   * A best-effort lookup used only when job creation fails. Any Exception is logged by its message
   * only and replaced by an empty platform and null options, so the JobCreationException can still
   * be built.
   */
  private UploadFolderJobDescriptor.ExtraDetails getExtraDetails(String connectionId) {
    try {
      ObjectStoreConnectionModel connectionInfo = connectionClientService.getExistingById(
          connectionId);
      return new UploadFolderJobDescriptor.ExtraDetails(connectionInfo.getPlatform(),
          objectStoreBrowserMapper.map(connectionInfo));
    } catch (Exception ex) {
      log.error(ex.getMessage());
      return new UploadFolderJobDescriptor.ExtraDetails("", null);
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
