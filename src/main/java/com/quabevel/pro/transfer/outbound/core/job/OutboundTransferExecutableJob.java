/*
 * Wraps one outbound transfer as a user-owned job for the job framework. Its execution list holds
 * only the transfer stage, and its postprocess list holds only the logout stage. The job and both
 * stages share the abort checker built by the descriptor. onAbort only raises that checker's flag,
 * so the transfer stage throws at its next check instead of being interrupted mid-request.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobDetailsModel;
import com.quabevel.pro.job.api.JobKind;
import com.quabevel.pro.transfer.outbound.core.job.stages.LogoutStage;
import com.quabevel.pro.transfer.outbound.core.job.stages.TransferStage;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "details", "abortChecker", "transferStage", "logoutStage"
})))
public class OutboundTransferExecutableJob implements ExecutableJob {
    private static final Logger log = LoggerFactory.getLogger(OutboundTransferExecutableJob.class);
    // The descriptor's getId returns this same constant, so changing it changes how both the
    // descriptor and its jobs are identified.
    public static final JobDescriptorId DESCRIPTOR_ID = new JobDescriptorId("Outbound Transfer");

    private final OutboundTransferJobDetailsModel details;
    private final OutboundTransferAbortChecker abortChecker;
    private final TransferStage transferStage;
    private final LogoutStage logoutStage;

    @Override
    @Nonnull
    public JobDescriptorId descriptorId() {
        return DESCRIPTOR_ID;
    }

    @Override
    @Nonnull
    public JobDetailsModel details() {
        return details;
    }

    @Override
    @Nonnull
    public JobKind kind() {
        return JobKind.USER_OWNED;
    }

    @Override
    @Nonnull
    public List<Stage> execution() {
        return List.of(transferStage);
    }

    @Override
    @Nonnull
    public List<Stage> postprocess() {
        return List.of(logoutStage);
    }

    @Override
    public void onAbort(@Nonnull ExecutionContext context) {
        abortChecker.abort();
    }
}
