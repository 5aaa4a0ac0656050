/*
 * Input for one outbound transfer: the target URL; per-chunk settings keyed by chunk id, each
 * inner map passed to that chunk's supplier; and the cookies sent with the transfer request and
 * handed to logout.
 */
package com.quabevel.pro.transfer.outbound.core.job;

import com.quabevel.pro.job.api.ExecutableJobParameters;
import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"url", "params", "cookies"})))
@Getter
public class OutboundTransferJobParameters implements ExecutableJobParameters {
    private final String url;
    private final Map<String, Map<String, Object>> params;
    private final List<CookieValue> cookies;
}
