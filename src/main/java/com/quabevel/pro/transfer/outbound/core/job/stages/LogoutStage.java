/*
 * Runs as the job's postprocess step to end the session on the remote instance at the job's URL.
 * execute unwraps the job context and passes the details URL and the context's cookies, the same
 * ones sent with the transfer request, to the authenticator's logout. It returns the context
 * unchanged, so a result set by the transfer stage is kept.
 */
package com.quabevel.pro.transfer.outbound.core.job.stages;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.transfer.outbound.core.Authenticator;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferAbortChecker;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferExecutionContext;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobDetailsModel;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"details", "authenticator", "abortChecker"})))
public class LogoutStage implements ExecutableJob.Stage {
    private static final Logger log = LoggerFactory.getLogger(LogoutStage.class);

    private final OutboundTransferJobDetailsModel details;
    private final Authenticator authenticator;
    private final OutboundTransferAbortChecker abortChecker;

    @Override
    @Nonnull
    public String description() {
        // The URL shown here comes from the details, which matches the context URL because the
        // descriptor builds both from the same parameters.
        return String.format("Invalidating authentication token on Premium instance located at: %s", details.getUrl());
    }

    @Override
    @Nonnull
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("invalidate {}", details.getUrl());
        var stageContext = context.unwrap(OutboundTransferExecutionContext.class);
        authenticator.logout(details.getUrl(), stageContext.cookies());
        return stageContext;
    }
}
