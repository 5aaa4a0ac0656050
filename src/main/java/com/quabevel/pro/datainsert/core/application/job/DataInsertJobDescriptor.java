/*
 * Builds a data insert job from job parameters. It loads the stored connection and asks the
 * platform registry for that connection's platform. With the connection's name, driver, properties
 * and script it opens a platform instance, then obtains an insert object with an abort tracker. It
 * tags the insert's queries with the current user and connection and wraps everything in a job
 * with one insert stage. Any runtime failure along the way becomes a job creation exception whose
 * details carry the best platform name that can be found.
 */
package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.datainsert.core.Messages;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobCreationException;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataInsertJobDescriptor implements JobDescriptor<DataInsertJobParameters> {
    private static final Logger log = LoggerFactory.getLogger(DataInsertJobDescriptor.class);

    private final FileProcessorService fileProcessorService;
    private final IdGenerator idGenerator;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final PlatformRegistry platformRegistry;
    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public DataInsertJobDescriptor(
            final FileProcessorService fileProcessorService,
            final IdGenerator idGenerator,
            final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
            final PlatformRegistry platformRegistry,
            final TrackingService trackingService,
            final UserClientService userService
    ) {
        this.fileProcessorService = fileProcessorService;
        this.idGenerator = idGenerator;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.platformRegistry = platformRegistry;
        this.trackingService = trackingService;
        this.userService = userService;
    }


    @Override
    public JobDescriptorId getId() {
        // Same id that DataInsertJob reports and the application service submits.
        return DataInsertJob.DATA_INSERT_DESCRIPTOR_ID;
    }

    @Override
    public Class<? extends JobDetailsModel> getJobDetailsModelClass() {
        return DataInsertJobDetailsModel.class;
    }

    @Override
    public Class<? extends JobResultModel> getJobResultModelClass() {
        return DataInsertJobResultModel.class;
    }

    @Override
    public ExecutableJob createExecutableJob(final DataInsertJobParameters parameters) {
        // Starts empty so the catch block can tell whether the connection lookup got far enough to
        // learn the platform.
        String platform = "";
        try {
            // If this lookup fails, platform stays empty and the catch block tries again with the
            // Optional-returning getById.
            DatabaseConnectionInfoRepresentation connection = databaseConnectionInfoApplicationService
                    .getExistingById(parameters.getConnectionId());
            // Saved before the platform instance is created, so a later failure still reports the
            // platform without another lookup.
            platform = connection.getPlatform();
            CommonPlatformInstance platformInstance = platformRegistry.getExistingById(connection.getPlatform())
                    .createPlatformInstance(
                            connection.getId(),
                            new BaseConnectionParameters(
                                    connection.getName(),
                                    connection.getDriverId(),
                                    connection.getConnectionProperties(),
                                    connection.getAdvancedConnectionProperties(),
                                    connection.getScript()
                            )
                    );
            // The stage reaches the abort tracker through the insert's getAbortTracker, both to
            // abort and to decide whether a failure was an abort.
            DataInsert platformDataInsert = platformInstance
                    .createDataInsert(idGenerator, new AbortTracker(Messages.MESSAGE_ABORT));
            // Marks the insert's queries as a data insert by the current user on this connection;
            // the third value is left null.
            platformDataInsert.setQueryOrigin(
                    new QueryOrigin(
                            userService.existingCurrentUserId(),
                            parameters.getConnectionId(),
                            null,
                            QueryOrigin.Purpose.DATA_INSERT
                    )
            );
            // Details get the platform name and the request's insert parameters. The stage gets
            // the platform insert and the services it needs for projection and tracking.
            return new DataInsertJob(
                    new DataInsertJobDetailsModel(connection.getPlatform(), parameters.getParameters()),
                    new DataInsertStage(
                            platformDataInsert,
                            parameters,
                            fileProcessorService,
                            trackingService,
                            userService
                    )
            );
        } catch (RuntimeException e) {
            // For example, a failure in createPlatformInstance keeps the platform already read,
            // while a failed connection lookup triggers the fallback lookup.
            throw new JobCreationException(
                    new DataInsertJobDetailsModel(
                            getPlatformIfBlank(platform, parameters.getConnectionId()),
                            parameters.getParameters()
                    ),
                    e
            );
        }
    }

    @Override
    public ExecutableJob.ExecutionContext createExecutableJobContext(final DataInsertJobParameters parameters) {
        // Every job built here starts with no message, zero rows and no failure reason; the
        // parameters are not used.
        return DataInsertJobExecutionContext.createDefault();
    }

    /**
     * Returns the given platform unless it is blank. In that case it returns the platform from
     * getById, or an empty string if the connection is not found. Lookup errors are only logged,
     * so they do not replace the creation failure being wrapped, and the blank input comes back.
     */
    private String getPlatformIfBlank(String platform, String connectionId) {
        if (CommonStringUtils.isBlank(platform)) {
            try {
                platform = databaseConnectionInfoApplicationService
                        .getById(connectionId)
                        .map(ConnectionInfoRepresentation::getPlatform)
                        .orElse("");
            } catch (Exception ex) {
                log.error(ex.getMessage());
            }
        }

        return platform;
    }
}
