/*
 * Turns BulkLoadJobParameters into a runnable BulkLoadJob and tells the job framework which
 * details and result model classes this job type uses. Creation can merge secure file system
 * properties saved in an upload template, then resolves the stored database connection and opens a
 * platform instance and its BulkLoad. Everything is packed into a single BulkLoadStage. Any
 * runtime failure becomes a JobCreationException whose details carry the platform, looked up again
 * by connection id if it was not yet known.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.bulkload.core.Messages;
import com.quabevel.pro.bulkload.core.application.job.mappers.TemporaryFileMapper;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.representations.UploadTemplateRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobCreationException;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.abort.AbortTracker;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
import com.quabevel.pro.platform.commonapi.query.execution.audit.QueryOrigin;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BulkLoadJobDescriptor implements JobDescriptor<BulkLoadJobParameters> {
    private static final Logger log = LoggerFactory.getLogger(BulkLoadJobDescriptor.class);

    private final CatalogApplicationService catalogApplicationService;
    private final ExternalFileSystemManager externalFileSystemManager;

    private final PlatformRegistry platformRegistry;
    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final TemporaryFileMapper temporaryFileMapper;
    private final FileProcessorService fileProcessorService;
    private final UserClientService userService;
    private final TrackingService trackingService;

    @Inject
    public BulkLoadJobDescriptor(final CatalogApplicationService catalogApplicationService,
                                 final ExternalFileSystemManager externalFileSystemManager,
                                 final PlatformRegistry platformRegistry,
                                 final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
                                 final TemporaryFileMapper temporaryFileMapper,
                                 final FileProcessorService fileProcessorService,
                                 final UserClientService userService,
                                 final TrackingService trackingService) {
        this.catalogApplicationService = catalogApplicationService;
        this.externalFileSystemManager = externalFileSystemManager;
        this.platformRegistry = platformRegistry;
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.temporaryFileMapper = temporaryFileMapper;
        this.fileProcessorService = fileProcessorService;
        this.userService = userService;
        this.trackingService = trackingService;
    }

    @Override
    public JobDescriptorId getId() {
        return BulkLoadJob.BULK_LOAD_DESCRIPTOR_ID;
    }

    @Override
    public Class<? extends JobDetailsModel> getJobDetailsModelClass() {
        return BulkLoadJobDetailsModel.class;
    }

    @Override
    public Class<? extends JobResultModel> getJobResultModelClass() {
        return BulkLoadJobResultModel.class;
    }

    @Override
    public ExecutableJob createExecutableJob(final BulkLoadJobParameters parameters) {
        // Stays empty until the connection is resolved, so the catch block can tell whether it
        // still has to look the platform up.
        String platform = "";
        try {
            BulkLoadParametersRepresentation bulkLoadParams = parameters.parameters();

            // Template handling is skipped when no template id was given; the parameters are then
            // used exactly as supplied.
            if (parameters.templateId() != null) {
                // The cast expects the asset to be an upload template; a ClassCastException here
                // is a RuntimeException and ends up wrapped in JobCreationException.
                UploadTemplateRepresentation template = (UploadTemplateRepresentation) catalogApplicationService.getAssetById(parameters.templateId());
                // Only templates saved with sensitive data can refill blank secure properties;
                // otherwise the user's file system properties stand as given.
                if (template.isIncludeSensitiveData()) {
                    FileSystemType extfsType = parameters.parameters().fileSystemProperties.type;
                    // The property names that the chosen file system type treats as secure decide
                    // which keys may be copied from the template.
                    Set<String> secureProperties = this.externalFileSystemManager.fileSystemByType(extfsType).getSecureProperties();
                    ExternalFSOptionsRepresentation externalFSOptions = new ExternalFSOptionsRepresentation(
                            bulkLoadParams.fileSystemProperties.type,
                            restoreSecurePropertiesIfNeeded(
                                    bulkLoadParams.fileSystemProperties.getProperties(),
                                    template.getTemplate().fileSystemProperties.getProperties(),
                                    secureProperties
                            )
                    );
                    // Rebuilds the load parameters with every field as before except the merged
                    // file system options.
                    bulkLoadParams = new BulkLoadParametersRepresentation(
                            bulkLoadParams.fileConfig,
                            bulkLoadParams.temporaryFile,
                            bulkLoadParams.connectionPropertyContainer,
                            bulkLoadParams.tableConfiguration,
                            externalFSOptions
                    );
                }
            }

            // If this lookup fails, platform is still empty, which the catch block handles.
            DatabaseConnectionInfoRepresentation connection = this.databaseConnectionInfoApplicationService.getExistingById(parameters.connectionId());
            platform = connection.getPlatform();
            // The platform instance is created for this connection's id from its stored name,
            // driver, properties, advanced properties and script.
            CommonPlatformInstance platformInstance = this.platformRegistry.getExistingById(connection.getPlatform()).createPlatformInstance(
                    connection.getId(),
                    new BaseConnectionParameters(
                            connection.getName(),
                            connection.getDriverId(),
                            connection.getConnectionProperties(),
                            connection.getAdvancedConnectionProperties(),
                            connection.getScript())
            );
            // Each job gets a fresh AbortTracker carrying the shared abort message, which is
            // handed to the BulkLoad.
            AbortTracker abortedSource = new AbortTracker(Messages.MESSAGE_ABORT);
            BulkLoad platformBulkLoad = platformInstance.createBulkLoad(abortedSource, this.externalFileSystemManager);
            // Tags the load's queries with the current user, the connection and the data upload
            // purpose.
            platformBulkLoad.setQueryOrigin(new QueryOrigin(this.userService.existingCurrentUserId(), parameters.connectionId(), null, QueryOrigin.Purpose.DATA_UPLOAD));
            // The details model receives the caller's original parameters, while the stage gets
            // bulkLoadParams, which may hold template values restored above.
            return new BulkLoadJob(
                    new BulkLoadJobDetailsModel(platform, parameters.parameters()),
                    new BulkLoadStage(
                            platformBulkLoad,
                            bulkLoadParams,
                            parameters.file(),
                            temporaryFileMapper,
                            fileProcessorService,
                            userService,
                            trackingService));
        } catch (RuntimeException e) {
            // Only runtime exceptions are wrapped; getPlatformIfBlank fills in the platform when
            // the failure came before the connection lookup set it.
            throw new JobCreationException(new BulkLoadJobDetailsModel(getPlatformIfBlank(platform, parameters.connectionId()), parameters.parameters()), e);
        }
    }

    @Override
    public ExecutableJob.ExecutionContext createExecutableJobContext(final BulkLoadJobParameters parameters) {
        // Each job starts from an empty context with no result and no failure reason.
        return BulkLoadJobExecutionContext.createDefault();
    }


    /**
     * Returns platform unchanged when it is not blank; otherwise it looks the connection up and
     * returns its platform, or an empty string when the connection is absent. A failing lookup is
     * only logged, so a second failure does not replace the exception being wrapped.
     */
    private String getPlatformIfBlank(String platform, String connectionId) {
        if (CommonStringUtils.isBlank(platform)) {
            try {
                platform = this.databaseConnectionInfoApplicationService
                        .getById(connectionId)
                        .map(ConnectionInfoRepresentation::getPlatform)
                        .orElse("");
            } catch (Exception ex) {
                log.error(ex.getMessage());
            }
        }
        return platform;
    }

    /**
     * Merges template values into a copy of the user's properties, only for secure keys the user
     * left missing or blank. Example: secure keys {token}, user {token: "", host: a} and template
     * {token: t, host: b} give {token: t, host: a}; host keeps the user's value because it is not
     * secure.
     */
    private static Map<String, String> restoreSecurePropertiesIfNeeded(@Nonnull final Map<String, String> userProperties,
                                                                      @Nonnull final Map<String, String> templateProperties,
                                                                      final Collection<String> parameters) {
        // An empty template map has nothing to restore, so the user's own map is returned without
        // copying.
        if (templateProperties.isEmpty()) {
            return userProperties;
        }

        // Works on a copy, so the caller's map is not changed.
        HashMap<String, String> properties = new HashMap<>(userProperties);
        for (String prop : parameters) {
            String userValue = userProperties.get(prop);
            String templateValue = templateProperties.get(prop);

            // Whitespace-only user values count as missing; a template key with no value leaves
            // the user's entry as it was.
            if (userValue == null || userValue.isBlank()) {
                if (templateValue != null) {
                    properties.put(prop, templateValue);
                }
            }
        }

        return properties;
    }
}
