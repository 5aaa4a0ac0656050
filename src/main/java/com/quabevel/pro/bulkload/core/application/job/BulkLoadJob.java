/*
 * Represents one user-owned bulk load job made of a single BulkLoadStage, with details for
 * reporting and an abort hook. BulkLoadJobDescriptor builds it, and aborting delegates to the
 * stage, which records the abort and trips the bulk load's AbortTracker.
 */
package com.quabevel.pro.bulkload.core.application.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

public class BulkLoadJob implements ExecutableJob {

    /**
     * Also returned by BulkLoadJobDescriptor.getId and used by BulkLoadApplicationServiceImpl when
     * it submits a load.
     */
    public static final JobDescriptorId BULK_LOAD_DESCRIPTOR_ID = new JobDescriptorId("Copy");

    private final BulkLoadJobDetailsModel details;

    private final BulkLoadStage bulkLoadStage;

    /**
     * Names the constructor parameters for java.beans-based property mapping.
     */
    @ConstructorProperties({"details", "bulkLoadStage"})
    public BulkLoadJob(final BulkLoadJobDetailsModel details, final BulkLoadStage bulkLoadStage) {
        this.details = details;
        this.bulkLoadStage = bulkLoadStage;
    }

    @Nonnull
    @Override
    public JobDescriptorId descriptorId() {
        return BULK_LOAD_DESCRIPTOR_ID;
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
        return List.of(bulkLoadStage);
    }

    @Override
    public void onAbort(@Nonnull final ExecutionContext context) {
        bulkLoadStage.abort();
    }
}
