/*
 * Deletes garbage files: at start it offers a distributed lifecycle task bound to this class, and
 * each run asks every injected collector what it considers garbage as of one shared instant, then
 * passes that to the file service for deletion. The work goes to the default executor, so run()
 * returns right away.
 */
package com.quabevel.pro.fs.core.service.gc;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.api.gc.FileGarbageCollector;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileGarbageCleaner implements Lifecycle, Runnable {

    private static final Logger log = LoggerFactory.getLogger(FileGarbageCleaner.class);

    private final FileService fileService;
    private final Set<FileGarbageCollector> collectors;
    private final ExecutorService executor;

    @Inject
    public FileGarbageCleaner(
            FileService fileService,
            Set<FileGarbageCollector> collectors,
            @DefaultExecutor ExecutorService executor
    ) {
        this.fileService = fileService;
        // The unmodifiable view stops this class from changing the injected set, though it still
        // reflects the set it wraps.
        this.collectors = Collections.unmodifiableSet(collectors);
        this.executor = executor;
    }

    @Override
    public Optional<Task> onStartTask() {
        return Optional.of(Task.distributed("FileGarbageCleaner/clean", FileGarbageCleaner.class));
    }

    @Override
    public void run() {
        // The instant is taken once, before submitting, so every collector measures age against
        // the same moment and not the moment its turn comes.
        var referenceInstant = InstantUtil.now();
        executor.submit(() -> collectors.forEach(collector -> {
            // The try sits inside the per-collector lambda, so a failure in one collector's
            // collect or deletion is logged and the next collector still runs.
            try {
                fileService.deleteFiles(collector.collect(referenceInstant));
            } catch (Exception ex) {
                log.error("Cannot delete garbage files", ex);
            }
        }));
    }
}
