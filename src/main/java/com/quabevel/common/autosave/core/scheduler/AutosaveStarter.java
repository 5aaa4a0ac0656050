/*
 * Registers the autosave job with the lifecycle framework. repeatedTask always returns a task
 * named AutosaveTask/autosave, built with Task.distributed from whatever Runnable class the
 * injected AutosaveTaskClassProvider supplies. It runs first after INITIAL_DELAY, then every
 * PERIOD, with its listener turned off.
 */
package com.quabevel.common.autosave.core.scheduler;

import com.quabevel.common.autosave.core.scheduler.tasks.AutosaveTaskClassProvider;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;

import jakarta.inject.Inject;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AutosaveStarter implements Lifecycle {

    private static final Logger log = LoggerFactory.getLogger(AutosaveStarter.class);
    /**
     * The first run waits 10 seconds; later runs follow every 20 seconds.
     */
    private static final Duration INITIAL_DELAY = Duration.of(10, ChronoUnit.SECONDS);
    private static final Duration PERIOD = Duration.of(20, ChronoUnit.SECONDS);

    private final AutosaveTaskClassProvider classProvider;

    @Inject
    public AutosaveStarter(AutosaveTaskClassProvider classProvider) {
        this.classProvider = classProvider;
    }

    @Override
    public Optional<Task> repeatedTask() {
        // Optional.of means a task is always offered; the class is fetched from the provider on
        // every call.
        return Optional.of(Task.distributed("AutosaveTask/autosave", classProvider.getTaskClass())
                .withDuration(INITIAL_DELAY, PERIOD)
                .withListenerEnabled(false));
    }
}
