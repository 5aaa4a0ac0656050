/*
 * Failure payload holding each chunk's transfer result, keyed by chunk id as the remote instance
 * reported them, when at least one chunk failed; it has both an empty and a full constructor.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.JobFailureModel;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("chunkResults")))
@NoArgsConstructor
@Getter
public class OutboundTransferJobFailureModel implements JobFailureModel {
    private Map<String, TransferChunk.TransferChunkConsumer.TransferResult> chunkResults;
}
