/*
 * Writes a streamed dataset into a database table and reports the outcome to tracking. The
 * constructor builds the tracking helper from the session's metrics and marks the insert source as
 * a grid. execute builds DataInsertParams from the saving target's table configuration and hands
 * the insert a factory that turns the raw character stream into cleaned rows. On success it
 * returns a context with the row count and a message and sends the succeeded event. On failure it
 * sends the failed event unless the abort tracker shows an abort, then rethrows. abort sends the
 * aborted event and then trips the insert's abort tracker.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsert;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertResult;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertSourceType;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.savedataset.api.TrackingMetricsRepresentation;
import com.quabevel.pro.savedataset.core.application.datapipe.SaveDatasetDataPipe;
import com.quabevel.pro.savedataset.core.application.iterator.CharIterator;
import com.quabevel.pro.savedataset.core.application.iterator.RowCleaner;
import com.quabevel.pro.savedataset.core.application.iterator.RowIterator;
import com.quabevel.pro.savedataset.core.application.iterator.ValueIterator;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

public class SaveDatasetStage implements ExecutableJob.Stage {

    private final DataInsert dataInsert;

    private final PlatformInfo platformInfo;

    private final SaveDatasetJobParameters params;

    private final DataCleansingService dataCleansingService;

    private final SaveDatasetTracking tracking;

    public SaveDatasetStage(
            final DataInsert dataInsert,
            final PlatformInfo platformInfo,
            final SaveDatasetJobParameters params,
            final DataCleansingService dataCleansingService,
            final TrackingService trackingService,
            final UserClientService userService) {
        this.dataInsert = dataInsert;
        this.platformInfo = platformInfo;
        this.params = params;
        this.dataCleansingService = dataCleansingService;
        // The column count comes from the target schema's size, not from the rows. The session's
        // tracking metrics must be non-null, because buildTracking calls their getters.
        this.tracking = buildTracking(trackingService, userService, dataInsert.getPlatform(),
                params.session().getSavingTargetParameters().tableConfiguration.schema.size(),
                params.session().getTrackingMetrics());

        // Set at construction, before execute ever calls doInsert.
        dataInsert.setSourceType(DataInsertSourceType.GRID);
    }

    /**
     * The aborted event is sent here. When the abort is flagged before execute's catch runs, that
     * catch sees isAborted and skips the failed event, so the run is reported only as aborted.
     */
    public void abort() {
        tracking.saveAborted();
        dataInsert.getAbortTracker().abort();
    }

    @Nonnull
    @Override
    public String description() {
        return "Save dataset into database table";
    }

    @Nonnull
    @Override
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        try {
            // Narrows the generic context to this job's type; the descriptor supplies a
            // SaveDatasetJobExecutionContext default.
            SaveDatasetJobExecutionContext ctx = context.unwrap(SaveDatasetJobExecutionContext.class);
            // Arguments in order: table name, existing-table action, the schema after the insert's
            // fixFieldsOnSavingDataset, advanced table settings, read-only views of the connection
            // overrides and extra properties, and the data-pipe factory. The last three arguments
            // are an empty map, false and true.
            DataInsertParams dataInsertParams = new DataInsertParams(
                    params.session().getSavingTargetParameters().tableConfiguration.table.name,
                    params.session().getSavingTargetParameters().tableConfiguration.existingTableAction,
                    dataInsert.fixFieldsOnSavingDataset(
                            params.session().getSavingTargetParameters().tableConfiguration.schema
                    ),
                    params.session().getSavingTargetParameters().tableConfiguration.getAdvancedTableConfiguration(),
                    new BaseReadOnlyParameters(params.session().getSavingTargetParameters().getConnectionPropertyContainer().getOverrides()),
                    new BaseReadOnlyParameters(params.session().getSavingTargetParameters().getConnectionPropertyContainer().getExtraProperties()),
                    columnInfos -> {
                        // The lambda is called by the insert with its column infos. Characters
                        // from the row-chunk iterator are split into values using the separator
                        // and new-separator command from the session's transmission protocol
                        // metadata.
                        ValueIterator valueIterator = new ValueIterator(
                                new CharIterator(params.rows()),
                                params.session().getTransmissionProtocolMetadata().getInitialSeparator(),
                                params.session().getTransmissionProtocolMetadata().getNewSeparatorCommand());
                        List<PlatformFieldRepresentation> schema = params.session().getSavingTargetParameters().tableConfiguration.schema;
                        // Groups values into rows using the schema's column count, passes an empty
                        // set as the third argument, and cleans each row. The cleaner treats
                        // column idx as a string column when columnInfos[idx] says so, so
                        // columnInfos must cover every schema index.
                        RowIterator rowIterator =
                                new RowIterator(
                                        valueIterator,
                                        schema.size(),
                                        Set.of(),
                                        new RowCleaner(
                                                dataCleansingService,
                                                idx -> columnInfos[idx].isStringColumn()
                                        )::cleanRow
                                );
                        // The pipe pairs the rows with the session's original schema, not the
                        // fixed one passed in the params, plus the platform's insert capabilities.
                        return new SaveDatasetDataPipe(rowIterator, schema, platformInfo.getCapabilities().insert);
                    },
                    Map.of(),
                    false,
                    true
            );
            DataInsertResult result = dataInsert.doInsert(dataInsertParams);
            // The withX calls return copies, so ctx is left unchanged. For example, 1200 rows into
            // sales.orders give rowsInserted 1200 and the message "Data inserted into table
            // 'sales.orders' successfully".
            SaveDatasetJobExecutionContext contextResult = ctx.withRowsInserted(result.rowsInserted())
                    .withResult(String.format("Data inserted into table '%s' successfully", result.tableFqn()));
            // Sent only after the result context is built, so an exception raised earlier goes to
            // the catch and is tracked as a failure.
            tracking.saveFinished();
            return contextResult;
        } catch (Exception e) {
            // A null abort tracker counts as not aborted. The failure reason is the exception
            // message, or the simple class name when the message is blank; a NullPointerException
            // without a message gives "NullPointerException".
            if (dataInsert.getAbortTracker() == null || !dataInsert.getAbortTracker().isAborted()) {
                tracking.saveFailed(
                        CommonStringUtils.isBlank(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage()
                );
            }
            // Rethrows the original exception so the job framework sees the failure; tracking only
            // records it.
            throw e;
        }
    }

    /**
     * Copies the column count and the session's tracking metrics into the extra parameters
     * attached to every tracking event.
     */
    private SaveDatasetTracking buildTracking(final TrackingService trackingService,
                                              final UserClientService userService,
                                              final String platform,
                                              final int columnCount,
                                              final TrackingMetricsRepresentation trackingMetrics) {
        return new SaveDatasetTracking(
                trackingService,
                userService,
                platform,
                new SaveDatasetTrackingExtraParameters(
                        columnCount,
                        trackingMetrics.getRowsTotalCount(),
                        trackingMetrics.getIsPlatformDefault(),
                        trackingMetrics.getIsConnectionDefault(),
                        trackingMetrics.getIsRootEntityDefault(),
                        trackingMetrics.getAreOverridesDefault()
                )
        );
    }
}
