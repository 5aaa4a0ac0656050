/*
 * Single job stage that runs the platform insert for an uploaded file and reports start, finish,
 * failure and abort events. The constructor sets up tracking from the platform and the table's
 * existing-table action, and marks the insert source as a file. execute builds insert parameters
 * from the table settings and the connection property maps. It supplies a callback that projects
 * the file onto the columns the platform asks for, runs the insert, and stores the row count and a
 * success message in a copy of the context.
 */
package com.quabevel.pro.datainsert.core.application.job;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertResult;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;
import com.quabevel.pro.platform.api.dataimport.datainsert.RowsReader;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.ProjectColumnInfo;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.util.Arrays;

import javax.annotation.Nonnull;

public class DataInsertStage implements ExecutableJob.Stage {
    private DataInsert dataInsert;
    private DataInsertJobParameters params;
    private FileProcessorService fileProcessorService;
    private DataInsertTracking tracking;

    public DataInsertStage(
            final DataInsert dataInsert,
            final DataInsertJobParameters params,
            final FileProcessorService fileProcessorService,
            final TrackingService trackingService,
            final UserClientService userService
    ) {
        this.dataInsert = dataInsert;
        this.params = params;
        this.fileProcessorService = fileProcessorService;

        this.tracking = new DataInsertTracking(trackingService,
                userService,
                dataInsert.getPlatform(),
                params.getParameters().tableConfiguration.existingTableAction);
        this.dataInsert.setSourceType(DataInsertSourceType.FILE);
    }

    /**
     * The abort event is sent first. Once the tracker reads as aborted, a failure thrown by the
     * running insert is not also tracked as a failure.
     */
    public void abort() {
        tracking.importAborted();
        dataInsert.getAbortTracker().abort();
    }

    @Nonnull
    @Override
    public String description() {
        return "Imports data into database table";
    }

    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(
            @Nonnull final ExecutableJob.ExecutionContext context
    ) {
        // Sent before the try block, so if sending it fails, no failure event follows.
        tracking.importStarted();
        try {
            DataInsertJobExecutionContext ctx = context.unwrap(DataInsertJobExecutionContext.class);
            // The lambda defers file projection until the platform calls it with the column list
            // it needs.
            DataInsertParams dataInsertParams = new DataInsertParams(
                    params.getParameters().tableConfiguration.table.name,
                    params.getParameters().tableConfiguration.existingTableAction,
                    params.getParameters().tableConfiguration.schema,
                    params.getParameters().tableConfiguration.getAdvancedTableConfiguration(),
                    new BaseReadOnlyParameters(params.getParameters().getConnectionPropertyContainer().getOverrides()),
                    new BaseReadOnlyParameters(params.getParameters().getConnectionPropertyContainer().getExtraProperties()),
                    columnInfos -> fileProcessorService.project(
                            params.getFile(),
                            columnsToProject(columnInfos),
                            params.getParameters().fileConfig
                    ),
                    params.getParameters().fileConfig.getOptionsAsString(),
                    false,
                    true
            );
            DataInsertResult result = dataInsert.doInsert(dataInsertParams);
            // Built from the unwrapped context, so any reason it already held is kept; for
            // example, 120 rows into table s.t gives a count of 120 and a message naming 's.t'.
            DataInsertJobExecutionContext contextResult = ctx
                    .withRowsInserted(result.rowsInserted())
                    .withResult(String.format("Data inserted into table '%s' successfully", result.tableFqn()));
            tracking.importFinished();
            return contextResult;
        } catch (Exception e) {
            // A null tracker counts as not aborted. A failure caused by an abort is skipped here
            // because abort() already sent the abort event.
            if (dataInsert.getAbortTracker() == null || !dataInsert.getAbortTracker().isAborted()) {
                // A blank message falls back to the class name; for example, a
                // NullPointerException without a message is reported as NullPointerException.
                tracking.importFailed(CommonStringUtils.isBlank(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage());
            }
            // Rethrown unchanged; the catch block only adds tracking.
            throw e;
        }
    }

    /**
     * Keeps each column's index and whether it is a string column, in the order the platform gave.
     */
    private ProjectColumnInfo[] columnsToProject(RowsReader.ColumnInfo[] columnInfos) {
        return Arrays.stream(columnInfos)
                .map(c -> new ProjectColumnInfo(c.index(), c.isStringColumn()))
                .toArray(ProjectColumnInfo[]::new);
    }
}
