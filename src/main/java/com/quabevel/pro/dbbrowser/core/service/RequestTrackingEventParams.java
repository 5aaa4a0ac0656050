/*
 * Immutable holder for request tracking attributes, which addToMap writes into a caller's map
 * under fixed snake_case keys.
 */
package com.quabevel.pro.dbbrowser.core.service;

import java.util.List;
import java.util.Map;

public class RequestTrackingEventParams {

    public enum ExecType {
        SCRIPT, BLOCK, SQL
    }

    private final String httpUserAgentHeader;
    private final String responseFormat;
    private final boolean multipleDatasets;
    private final ExecType execType;
    private final List<String> connectionOverrides;

    public RequestTrackingEventParams(final String httpUserAgentHeader,
                                      final String responseFormat,
                                      final boolean multipleDatasets,
                                      final ExecType execType,
                                      final List<String> connectionOverrides) {
        this.httpUserAgentHeader = httpUserAgentHeader;
        this.responseFormat = responseFormat;
        this.multipleDatasets = multipleDatasets;
        this.execType = execType;
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list do not
        // show here. It throws NullPointerException for a null list or a null element.
        this.connectionOverrides = List.copyOf(connectionOverrides);
    }

    /**
     * The map must be mutable. Existing entries with the same keys are overwritten. exec_type is
     * stored as the enum value, not its name.
     */
    public void addToMap(final Map<String, Object> map) {
        map.put("http_user_agent_header", httpUserAgentHeader);
        map.put("response_format", responseFormat);
        map.put("multiple_datasets", multipleDatasets);
        map.put("exec_type", execType);
        map.put("connection_overrides", connectionOverrides);
    }

    public String getHttpUserAgentHeader() {
        return httpUserAgentHeader;
    }

    public String getResponseFormat() {
        return responseFormat;
    }

    public boolean isMultipleDatasets() {
        return multipleDatasets;
    }

    public ExecType getExecType() {
        return execType;
    }

    public List<String> getConnectionOverrides() {
        return connectionOverrides;
    }
}
