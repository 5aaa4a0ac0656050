/*
 * Sends the user's data to a remote instance in one multipart POST and turns the per-chunk reply
 * into the job's result. execute unwraps the job context, and prepareMultipart adds one form part
 * for each chunk that yields data. requestBuilder targets the context URL with its cookies, and
 * the returned map goes to processResults. The shared abort checker is consulted before each chunk
 * and again just before the POST, so an abort stops work between those points but not a request
 * already under way.
 */
package com.quabevel.pro.transfer.outbound.core.job.stages;

import com.quabevel.pro.job.api.ExecutableJob;
import com.quabevel.pro.job.api.JobFailedException;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferAbortChecker;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferExecutionContext;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobDetailsModel;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobFailureModel;
import com.quabevel.pro.transfer.outbound.core.job.OutboundTransferJobResultModel;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.MediaType;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

import org.glassfish.jersey.media.multipart.BodyPart;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.MultiPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({
    "details", "params", "client", "chunks", "abortChecker"
})))
public class TransferStage implements ExecutableJob.Stage {
    private static final Logger log = LoggerFactory.getLogger(TransferStage.class);
    // Captures the generic Map type so the JSON reply can be read as a map from chunk id to that
    // chunk's transfer result.
    private static final GenericType<Map<String, TransferChunk.TransferChunkConsumer.TransferResult>> RESULTS_MAP_TYPE =
        new GenericType<>() {};

    private final OutboundTransferJobDetailsModel details;
    private final Map<String, Map<String, Object>> params;
    private final Client client;
    private final Set<TransferChunk<?>> chunks;
    private final OutboundTransferAbortChecker abortChecker;

    @Override
    @Nonnull
    public String description() {
        return String.format("Migrate data to Team instance located at: %s", details.getUrl());
    }

    @Override
    @Nonnull
    public ExecutableJob.ExecutionContext execute(@Nonnull final ExecutableJob.ExecutionContext context) {
        log.info("Transferring data to: {}", details.getUrl());
        var stageContext = context.unwrap(OutboundTransferExecutionContext.class);

        // Try-with-resources closes the multipart once the request returns or fails; an
        // IOException from closing is rethrown unchecked because execute cannot declare it.
        try (var multiPart = new FormDataMultiPart()) {
            prepareMultipart(multiPart);

            Invocation.Builder request = requestBuilder(stageContext);
            abortChecker.checkAborted();
            var resultsMap = request.post(Entity.entity(multiPart, multiPart.getMediaType()), RESULTS_MAP_TYPE);
            return processResults(stageContext, resultsMap);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Walks the chunks in the set's iteration order. A chunk whose supplier returns an empty
    // Optional adds no part, so when no chunk has data the POST still goes out with an empty form.
    private void prepareMultipart(final MultiPart multiPart) {
        for (TransferChunk<?> chunk : chunks) {
            abortChecker.checkAborted();
            var supplier = chunk.supplier();
            var id = chunk.id();
            log.info("Started preparing {} transfer chunk", id);
            // params.get(id) is null when the parameters have no entry for this chunk id, and the
            // supplier receives that null as is.
            supplier.get(params.get(id)).ifPresentOrElse(
                data -> {
                    // Each part is a form field named by the chunk id, with the media type the
                    // supplier declares, so the receiver can tell the chunks apart.
                    var part = new BodyPart(data, supplier.mediaType())
                        .contentDisposition(FormDataContentDisposition.name(id).build());
                    multiPart.bodyPart(part);
                    log.info("Finished preparing {} transfer chunk", id);
                },
                () -> log.info("Nothing to transfer for {} chunk", id)
            );
        }
    }

    private Invocation.Builder requestBuilder(final OutboundTransferExecutionContext ctx) {
        // Appends the api/transfer/inbound path to the context URL and asks for a JSON response;
        // every cookie from the context is then added to the request.
        var request = client.target(ctx.url())
            .path("api/transfer/inbound")
            .request(MediaType.APPLICATION_JSON_TYPE);
        for (var cookie : ctx.cookies()) {
            request.cookie(cookie.name(), cookie.value());
        }
        return request;
    }

    private ExecutableJob.ExecutionContext processResults(
        final OutboundTransferExecutionContext ctx,
        final Map<String, TransferChunk.TransferChunkConsumer.TransferResult> resultsMap
    ) {
        // A single non-success entry fails the whole job: for example, {a: success, b: failure}
        // throws, with both entries in the failure model. An empty map counts as success.
        var anyChunkFailed = resultsMap.values().stream()
            .anyMatch(Predicate.not(TransferChunk.TransferChunkConsumer.TransferResult::isSuccess));
        if (anyChunkFailed) {
            throw new JobFailedException(
                "Migration into Cynerix Team instance failed",
                new OutboundTransferJobFailureModel(resultsMap)
            );
        }
        // Returns a copy of the context carrying the result and leaves the input context
        // unchanged, so later stages must use the returned instance.
        return ctx.withResult(new OutboundTransferJobResultModel(
            String.format("Data migrated successfully into Cynerix Team instance located at: %s", details.getUrl()),
            resultsMap
        ));
    }
}
