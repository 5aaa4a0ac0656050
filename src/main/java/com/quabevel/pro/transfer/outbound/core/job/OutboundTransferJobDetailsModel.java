/*
 * Job details that hold only the target URL; the constructor is marked as a Jackson creator, so
 * stored details can be read back from JSON.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.JobDetailsModel;
import com.fasterxml.jackson.annotation.JsonCreator;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@JsonCreator))
@Getter
public class OutboundTransferJobDetailsModel implements JobDetailsModel {
    private final String url;
}
