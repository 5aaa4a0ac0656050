/*
 * Adds optional transfer parameters to the URL and credentials of a connect request.
 */
package com.quabevel.pro.transfer.outbound.api;

import java.util.Map;

import javax.annotation.Nullable;

public class OutboundTransferRequest extends OutboundConnectRequest {
    /**
     * Maps an outer name to a map of values; it may be null, and the transfer service then
     * replaces it with an empty map.
     */
    @Nullable
    private final Map<String, Map<String, Object>> params;

    public OutboundTransferRequest(final String url,
            final String username,
            final String password,
            @Nullable final Map<String, Map<String, Object>> params) {
        super(url, username, password);
        this.params = params;
    }

    @Nullable
    public Map<String, Map<String, Object>> getParams() {
        return params;
    }
}
