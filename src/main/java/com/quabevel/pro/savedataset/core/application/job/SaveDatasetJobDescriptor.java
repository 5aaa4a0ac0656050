/*
 * Turns save-to-table parameters into a runnable SaveDatasetJob. It resolves the stored
 * connection, opens a platform instance, and creates a DataInsert with its own abort tracker and a
 * query origin for the current user. That insert, the platform info and the session's row iterator
 * are packed into a SaveDatasetStage. Any runtime failure while building becomes a
 * JobCreationException that still carries a details model. Every job created here starts from the
 * default execution context.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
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
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveDatasetJobDescriptor implements JobDescriptor<SaveDatasetJobParameters> {
    private static final Logger log = LoggerFactory.getLogger(SaveDatasetJobDescriptor.class);
    private final IdGenerator idGenerator;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final DataCleansingService dataCleansingService;
    private final PlatformRegistry platformRegistry;
    private final TrackingService trackingService;
    private final UserClientService userService;

    @Inject
    public SaveDatasetJobDescriptor(
            final IdGenerator idGenerator,
            final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
            final DataCleansingService dataCleansingService,
            final PlatformRegistry platformRegistry,
            final TrackingService trackingService,
            final UserClientService userService
    ) {
        this.idGenerator = idGenerator;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.dataCleansingService = dataCleansingService;
        this.platformRegistry = platformRegistry;
        this.trackingService = trackingService;
        this.userService = userService;
    }

    @Override
    public JobDescriptorId getId() {
        return SaveDatasetJob.SAVE_DATASET_DESCRIPTOR_ID;
    }

    @Override
    public Class<? extends JobDetailsModel> getJobDetailsModelClass() {
        return SaveDatasetJobDetailsModel.class;
    }

    @Override
    public Class<? extends JobResultModel> getJobResultModelClass() {
        return SaveDatasetJobResultModel.class;
    }

    @Override
    public ExecutableJob createExecutableJob(final SaveDatasetJobParameters params) {
        // Starts empty; the catch block passes it to getPlatformIfBlank, which tries to fill it
        // from the connection record.
        String platform = "";
        try {
            // Resolves the stored connection from the saving target's connection id; any runtime
            // failure from here to the return ends in the catch below.
            DatabaseConnectionInfoRepresentation connection = databaseConnectionInfoApplicationService.getExistingById(params.session().getSavingTargetParameters().getConnectionId());
            // Finds the platform by the connection's platform id and opens an instance from the
            // connection's name, driver, connection properties, advanced properties and script.
            CommonPlatformInstance platformInstance = platformRegistry.getExistingById(connection.getPlatform()).createPlatformInstance(
                    connection.getId(), new BaseConnectionParameters(
                            connection.getName(), connection.getDriverId(), connection.getConnectionProperties(),
                            connection.getAdvancedConnectionProperties(), connection.getScript()));

            // The insert gets its own abort tracker; SaveDatasetStage.abort trips it, and the
            // stage's failure path reads it to tell an abort from a real failure.
            DataInsert platformDataInsert = platformInstance.createDataInsert(
                    idGenerator,
                    new AbortTracker("Data insert execution has been aborted")
            );
            // Tags queries run by the insert with the current user, the connection id and the
            // save-to-table purpose; the third argument is left null.
            platformDataInsert.setQueryOrigin(new QueryOrigin(
                    userService.existingCurrentUserId(),
                    params.session().getSavingTargetParameters().getConnectionId(),
                    null,
                    QueryOrigin.Purpose.SAVE_TO_TABLE
            ));

            PlatformInfo platformInfo = platformInstance.getPlatformInfo();

            // The details carry the platform id and saving target. The stage gets the insert, the
            // platform info, a new parameters record built from the same session and row iterator,
            // and the cleansing, tracking and user services.
            return new SaveDatasetJob(
                    new SaveDatasetJobDetailsModel(connection.getPlatform(), params.session().getSavingTargetParameters()),
                    new SaveDatasetStage(
                            platformDataInsert, platformInfo,
                            new SaveDatasetJobParameters(
                                    params.session(),
                                    params.rows()
                            ),
                            dataCleansingService,
                            trackingService,
                            userService
                    )
            );
        } catch (RuntimeException e) {
            // Wraps the failure with a details model so the failed job can still be reported with
            // a platform and a saving target.
            throw new JobCreationException(
                    new SaveDatasetJobDetailsModel(
                            getPlatformIfBlank(platform, params.session().getSavingTargetParameters().getConnectionId()),
                            params.session().getSavingTargetParameters()
                    ),
                    e
            );
        }
    }

    @Override
    public ExecutableJob.ExecutionContext createExecutableJobContext(final SaveDatasetJobParameters parameters) {
        // No result, zero rows and no reason; the stage fills in rows and message on success.
        return SaveDatasetJobExecutionContext.createDefault();
    }

    /**
     * Returns the platform unchanged when it is not blank. Otherwise it looks the connection up by
     * id and uses its platform, or "" when the lookup finds nothing. If the lookup throws, the
     * error message is logged and the original blank value is returned, so building the
     * exception's details never fails here.
     */
    private String getPlatformIfBlank(String platform, String connectionId) {
        if (CommonStringUtils.isBlank(platform)) {
            try {
                platform = databaseConnectionInfoApplicationService.getById(connectionId)
                        .map(ConnectionInfoRepresentation::getPlatform)
                        .orElse("");
            } catch (Exception ex) {
                log.error(ex.getMessage());
            }
        }
        return platform;
    }
}
