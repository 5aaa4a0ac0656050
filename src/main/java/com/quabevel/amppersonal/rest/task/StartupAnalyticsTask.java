/*
 * Sends one application-start tracking event through a local start task. The event goes out only
 * if a current user is present and is keyed by that user's unique id. It carries the distribution
 * type, JVM memory, operating system name, a Mac flag and the processor count.
 */
package com.quabevel.amppersonal.rest.task;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;

import java.util.Map;
import java.util.Optional;

import jakarta.inject.Inject;
import jakarta.inject.Named;

public class StartupAnalyticsTask implements Lifecycle {
    private final TrackingService trackingService;
    private final UserClientService userClientService;
    /**
     * Injected from the binding named distributionType and sent unchanged as the distrType
     * property.
     */
    private final String distributionType;

    @Inject
    public StartupAnalyticsTask(@Named("distributionType") final String distributionType,
                                final TrackingService trackingService,
                                final UserClientService userClientService) {
        this.trackingService = trackingService;
        this.userClientService = userClientService;
        this.distributionType = distributionType;
    }

    @Override
    public Optional<Task> onStartTask() {
        return Optional.of(Task.local("CatalogBackupPro/start", () -> {
            // With no current user, nothing is sent.
            userClientService.currentUser().ifPresent(user -> {
                String osName = System.getProperty("os.name");

                // totalMem is the JVM's current total memory, not machine RAM. platform is true
                // when os.name, lowercased, starts with "mac os x": "Mac OS X" gives true and
                // "Linux" gives false. Map.of rejects null values, so a null distribution type
                // throws instead of sending.
                trackingService.sendEvent(
                        "APPLICATION_START_EVENT",
                        user.getUniqueId(),
                        Map.of(
                                "distrType", distributionType,
                                "totalMem", Runtime.getRuntime().totalMemory(),
                                "os", osName,
                                "platform", osName.toLowerCase().startsWith("mac os x"),
                                "cpuCores", Runtime.getRuntime().availableProcessors()));
            });
        }));
    }
}
