/*
 * Runs the actual bulk load as the one stage of BulkLoadJob. execute maps the temporary file
 * settings, assembles BulkLoadParams from the table, connection, file and file system settings,
 * and calls BulkLoad.doLoad. The rows come from a callback that projects the uploaded file onto
 * the columns the platform asks for. Each run is reported to tracking as started, then finished,
 * failed or aborted.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.bulkload.core.application.job.mappers.TemporaryFileMapper;
import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.AuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoad;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadParams;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadResult;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.RowsReader;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.ProjectColumnInfo;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.io.InputStream;
import java.util.Arrays;

import javax.annotation.Nonnull;

public class BulkLoadStage implements ExecutableJob.Stage {
    private final BulkLoad bulkLoad;
    private final BulkLoadParametersRepresentation bulkLoadParameters;
    private final InputStream file;
    private final TemporaryFileMapper temporaryFileMapper;
    private final FileProcessorService fileProcessorService;
    private final BulkLoadTracking tracking;

    public BulkLoadStage(final BulkLoad bulkLoad,
                         final BulkLoadParametersRepresentation bulkLoadParameters,
                         final InputStream file,
                         final TemporaryFileMapper temporaryFileMapper,
                         final FileProcessorService fileProcessorService,
                         final UserClientService userService,
                         final TrackingService trackingService) {
        this.bulkLoad = bulkLoad;
        this.bulkLoadParameters = bulkLoadParameters;
        this.file = file;
        this.temporaryFileMapper = temporaryFileMapper;
        this.fileProcessorService = fileProcessorService;
        // Tracking is keyed to this load's platform and existing-table action for the life of the
        // stage.
        this.tracking = new BulkLoadTracking(trackingService, userService, bulkLoad.getPlatform(), bulkLoadParameters.tableConfiguration.existingTableAction);
    }

    /**
     * Records the abort, then trips the load's AbortTracker; once that tracker reports aborted, a
     * failure thrown in execute is not also tracked as failed.
     */
    public void abort() {
        tracking.importAborted();
        this.bulkLoad.getAbortTracker().abort();
    }

    @Nonnull
    @Override
    public String description() {
        return "Bulk load data into database table";
    }

    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        tracking.importStarted();
        try {
            BulkLoadJobExecutionContext ctx = context.unwrap(BulkLoadJobExecutionContext.class);
            // Converts the requested temporary file settings into the platform's TemporaryFile
            // before the load begins.
            TemporaryFile temporaryFile = this.temporaryFileMapper.map(this.bulkLoadParameters.temporaryFile);

            // The row source is a callback: BulkLoad calls it with the column infos it needs, and
            // only then is the uploaded stream projected through the file processor using the file
            // config. The keep flag is true only when the auxiliary file action is KEEP.
            BulkLoadParams bulkLoadParams = new BulkLoadParams(
                    bulkLoadParameters.tableConfiguration.table.name,
                    bulkLoadParameters.tableConfiguration.existingTableAction,
                    bulkLoadParameters.tableConfiguration.schema,
                    bulkLoadParameters.tableConfiguration.getAdvancedTableConfiguration(),
                    new BaseReadOnlyParameters(bulkLoadParameters.getConnectionPropertyContainer().getOverrides()),
                    new BaseReadOnlyParameters(bulkLoadParameters.getConnectionPropertyContainer().getExtraProperties()),
                    columnInfos -> fileProcessorService.project(file, columnsToProject(columnInfos), bulkLoadParameters.fileConfig),
                    bulkLoadParameters.fileConfig.getOptionsAsString(),
                    bulkLoadParameters.temporaryFile.existingAuxiliaryFileAction,
                    bulkLoadParameters.temporaryFile.auxiliaryFileAction == AuxiliaryFileAction.KEEP,
                    temporaryFile,
                    bulkLoadParameters.fileSystemProperties
            );

            // doLoad runs the whole load, and its message is embedded in the success text stored
            // as the context's result.
            BulkLoadResult result = bulkLoad.doLoad(bulkLoadParams);

            tracking.importFinished();
            // Returns a copy of the incoming context carrying the success message; the reason is
            // kept as it was.
            return ctx.withResult(String.format("Data loaded into table '%s' successfully", result.message()));
        } catch (Exception e) {
            // A null tracker, or one not aborted, means a real failure. The reported text is the
            // exception message, or the exception's simple class name when that message is blank.
            if (bulkLoad.getAbortTracker() == null || !bulkLoad.getAbortTracker().isAborted()) {
                tracking.importFailed(CommonStringUtils.isBlank(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage());
            }
            // Rethrown unchanged, so the job framework sees the original failure.
            throw e;
        }
    }

    /**
     * Keeps each column's index and string flag in order; for example, columns (0, string) and (2,
     * not string) become two ProjectColumnInfo entries in that same order.
     */
    private ProjectColumnInfo[] columnsToProject(RowsReader.ColumnInfo[] columnInfos) {
        return Arrays.stream(columnInfos).map(c -> new ProjectColumnInfo(c.index(), c.isStringColumn())).toArray(ProjectColumnInfo[]::new);
    }
}
