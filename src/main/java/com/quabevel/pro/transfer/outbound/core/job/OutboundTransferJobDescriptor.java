/*
 * Tells the job framework how to build an outbound transfer: which id and model classes belong to
 * it, and how to turn one set of parameters into an executable job and its starting context. The
 * injected client, chunk set and authenticator are shared by every job it creates. Each job gets
 * its own details, abort checker and pair of stages.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobCreationException;
import com.quabevel.pro.job.api.JobDescriptor;
import com.quabevel.pro.job.api.JobDescriptorId;
import com.quabevel.pro.job.api.JobFailureModel;
import com.quabevel.pro.job.api.JobResultModel;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.transfer.outbound.core.Authenticator;
import com.quabevel.pro.transfer.outbound.core.OutboundTransfer;
import com.quabevel.pro.transfer.outbound.core.job.stages.LogoutStage;
import com.quabevel.pro.transfer.outbound.core.job.stages.TransferStage;

import jakarta.inject.Inject;
import jakarta.ws.rs.client.Client;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

public class OutboundTransferJobDescriptor implements JobDescriptor<OutboundTransferJobParameters> {
    private final Client client;
    private final Set<TransferChunk<?>> chunks;
    private final Authenticator authenticator;

    @Inject
    public OutboundTransferJobDescriptor(
        @OutboundTransfer final Client client,
        final Set<TransferChunk<?>> chunks,
        final Authenticator authenticator
    ) {
        this.client = client;
        // unmodifiableSet gives a read-only view, so the stages cannot change the injected set,
        // though the view still reflects later changes made to the original set.
        this.chunks = Collections.unmodifiableSet(chunks);
        this.authenticator = authenticator;
    }

    @Override
    public JobDescriptorId getId() {
        return OutboundTransferExecutableJob.DESCRIPTOR_ID;
    }

    @Override
    public Class<OutboundTransferJobDetailsModel> getJobDetailsModelClass() {
        return OutboundTransferJobDetailsModel.class;
    }

    @Override
    public Class<? extends JobResultModel> getJobResultModelClass() {
        return OutboundTransferJobResultModel.class;
    }

    @Override
    public Optional<Class<? extends JobFailureModel>> getJobFailureModelClass() {
        return Optional.of(OutboundTransferJobFailureModel.class);
    }

    @Override
    public ExecutableJob createExecutableJob(OutboundTransferJobParameters parameters) {
        // Built before the try, so the JobCreationException thrown below can carry the details
        // even when constructing the stages fails with any runtime exception.
        var details = new OutboundTransferJobDetailsModel(parameters.getUrl());
        try {
            // One checker per job, handed to the job and to both stages, so an abort raised
            // through the job's onAbort reaches the transfer stage's checks.
            var abortChecker = new OutboundTransferAbortChecker();
            return new OutboundTransferExecutableJob(
                details,
                abortChecker,
                new TransferStage(details, parameters.getParams(), client, chunks, abortChecker),
                new LogoutStage(details, authenticator, abortChecker)
            );
        } catch (RuntimeException e) {
            throw new JobCreationException(details, e);
        }
    }

    @Override
    public ExecutableJob.ExecutionContext createExecutableJobContext(OutboundTransferJobParameters parameters) {
        // The context takes the URL and cookies straight from the parameters; the per-chunk params
        // map goes only to the transfer stage.
        return OutboundTransferExecutionContext.create(parameters.getUrl(), parameters.getCookies());
    }
}
