/*
 * Wraps a save-to-table run as an executable job with exactly one stage. The descriptor builds it
 * from a details model and a prepared SaveDatasetStage. The job framework reads its id, details
 * and kind, then runs the stage list. On abort, the job forwards to the stage so the stage can
 * record the abort and stop the insert.
 */
package com.quabevel.pro.savedataset.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

public class SaveDatasetJob implements ExecutableJob {
    public static final JobDescriptorId SAVE_DATASET_DESCRIPTOR_ID = new JobDescriptorId("Save to Table");

    private final SaveDatasetJobDetailsModel details;
    private final SaveDatasetStage saveDatasetStage;

    @ConstructorProperties({"details", "saveDatasetStage"})
    public SaveDatasetJob(final SaveDatasetJobDetailsModel details, final SaveDatasetStage saveDatasetStage) {
        this.details = details;
        this.saveDatasetStage = saveDatasetStage;
    }

    @Nonnull
    @Override
    public JobDescriptorId descriptorId() {
        return SAVE_DATASET_DESCRIPTOR_ID;
    }

    @Nonnull
    @Override
    public JobDetailsModel details() {
        return details;
    }

    @Nonnull
    @Override
    public JobKind kind() {
        return JobKind.USER_OWNED;
    }

    @Nonnull
    @Override
    public List<Stage> execution() {
        // The single stage performs the whole insert, so the list never holds more than one
        // element.
        return List.of(saveDatasetStage);
    }

    @Override
    public void onAbort(@Nonnull final ExecutionContext context) {
        // Delegates to the stage, which sends the aborted tracking event and then trips the
        // insert's abort tracker.
        saveDatasetStage.abort();
    }
}
