/*
 * A mutable holder for the executable block script and its monitoring service. Both stay null
 * until init sets them together, and the accessors return whatever was last set.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.script.api.monitoring.ExecutionMonitoringService;

import javax.annotation.Nullable;

public class CurrentQueryStateHolder {
    @Nullable
    private String executableBlockScript;
    @Nullable
    private ExecutionMonitoringService monitoringService;

    /**
     * Each call overwrites both values at once, so the script and the service always come from the
     * same init call.
     */
    public void init(String executableBlockScript, ExecutionMonitoringService monitoringService) {
        this.executableBlockScript = executableBlockScript;
        this.monitoringService = monitoringService;
    }

    @Nullable
    public String executableBlockScript() {
        return executableBlockScript;
    }

    @Nullable
    public ExecutionMonitoringService monitoringService() {
        return monitoringService;
    }
}
