/*
 * Turns the reporting API key and release stage into an ExceptionReportingService backed by a
 * Bugsnag client tagged with the application version. The stage name is resolved when the object
 * is constructed; an unknown or null name becomes development.
 */
package com.quabevel.amppersonal.rest.config;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.utils.AppVersion;
import com.bugsnag.Bugsnag;

public class ReportingConfig {

    private final String apiKey;
    private final String releaseVersion;
    private final ReportingReleaseStage releaseStage;

    public ReportingConfig(String apiKey, String releaseStage) {
        this.apiKey = apiKey;
        this.releaseStage = ReportingReleaseStage.fromStageName(releaseStage);
        this.releaseVersion = AppVersion.getVersion();
    }

    public ExceptionReportingService createReportingService() {
        var reportingService = new Bugsnag(this.apiKey, true);
        reportingService.setAppVersion(this.releaseVersion);
        // Only staging and production are on the notify list, so a client in the development stage
        // does not send reports.
        reportingService.setNotifyReleaseStages(ReportingReleaseStage.getNotifyStageNames());
        reportingService.setReleaseStage(this.releaseStage.stageName);
        return new ExceptionReportingServiceImpl(reportingService);
    }
}
