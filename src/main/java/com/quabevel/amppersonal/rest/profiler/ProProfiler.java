/*
 * Optional file-based profiler that appends timestamped messages to a file, used only when the
 * CYNERIX_PROFILER_ENABLED environment variable is "true" and the cynerixProfilerFile system
 * property names a path. The static factory create() makes that choice and returns Profiler.NOOP
 * in every other case, so callers never need a null check. Each record instance holds only the
 * target path, and every write reopens the file in append mode.
 */
package com.quabevel.amppersonal.rest.profiler;

import com.pivovarit.function.ThrowingSupplier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public record ProProfiler(Path profilerFilePath) implements Profiler {

    private static final Logger log = LoggerFactory.getLogger(ProProfiler.class);

    public static final String CYNERIX_PROFILER_ENABLED = "CYNERIX_PROFILER_ENABLED";
    public static final String CYNERIX_PROFILER_FILE = "cynerixProfilerFile";

    /**
     * The two settings come from different sources: the switch is an environment variable and the
     * path is a JVM system property. Boolean.parseBoolean treats null or any text other than a
     * case-insensitive "true" as false.
     */
    public static Profiler create() {
        String profileEnabled = System.getenv(CYNERIX_PROFILER_ENABLED);
        if (!Boolean.parseBoolean(profileEnabled)) {
            log.warn("Profiler is disabled");
            return Profiler.NOOP;
        }
        log.warn("Profiler is enabled");

        String profilerFile = System.getProperty(CYNERIX_PROFILER_FILE);
        if (profilerFile == null) {
            log.warn("Profiler is enabled but profiler path is not set");
            return Profiler.NOOP;
        }

        Path profilerFilePath = Path.of(profilerFile);

        // The file is created up front because writes use APPEND without CREATE. A failure to
        // create it disables profiling rather than failing startup.
        if (!Files.exists(profilerFilePath)) {
            try {
                Files.createFile(profilerFilePath);
            } catch (IOException e) {
                log.error("Failed to create profile log file", e);
                return Profiler.NOOP;
            }
        }

        return new ProProfiler(profilerFilePath);
    }

    @Override
    public void profile(String message) {
        try {
            String timestamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").format(LocalDateTime.now());
            // With APPEND alone, a file deleted after startup makes each write fail. The failure
            // is only logged, so profiling never breaks the caller.
            Files.writeString(profilerFilePath, "%s %s%n".formatted(timestamp, message), StandardOpenOption.APPEND);
        } catch (IOException e) {
            log.error("Failed to write profile messages", e);
        }
    }

    @Override
    public <T, E extends Exception> T profile(String message, ThrowingSupplier<T, E> action) throws E {
        // The finally block records the elapsed time even when the action throws, for example
        // "load took 42 ms", and the exception still reaches the caller.
        long start = System.currentTimeMillis();
        try {
            return action.get();
        } finally {
            profile("%s took %d ms".formatted(message, System.currentTimeMillis() - start));
        }
    }
}
