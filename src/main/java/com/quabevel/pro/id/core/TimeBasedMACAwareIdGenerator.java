/*
 * Produces time-based UUID strings with the Java UUID Generator library, using a node address from
 * MachineHashProvider. A file-based timestamp synchronizer keeps its state in two lock files under
 * the application path. The constructor acquires those files and close() deactivates the
 * synchronizer, so an instance must be closed once it is no longer used.
 */
package com.quabevel.pro.id.core;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.id.infrastructure.MachineHashProvider;
import com.fasterxml.uuid.Generators;
import com.fasterxml.uuid.ext.FileBasedTimestampSynchronizer;
import com.fasterxml.uuid.impl.TimeBasedGenerator;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.File;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeBasedMACAwareIdGenerator implements IdGenerator, AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(TimeBasedMACAwareIdGenerator.class);

    private final FileBasedTimestampSynchronizer synchronizer;
    private final TimeBasedGenerator timeBasedGenerator;

    @Inject
    public TimeBasedMACAwareIdGenerator(@Named("applicationPath") @Nonnull final String appPath) {
        try {
            File lockDir = ensureLockDir(appPath);
            // Both I/O failures and OverlappingFileLockException are turned into
            // IllegalStateException, so a failed lock stops construction and the injector reports
            // the error.
            synchronizer = new FileBasedTimestampSynchronizer(new File(lockDir, "uuid1.lck"), new File(lockDir, "uuid2.lck"));
        } catch (IOException | OverlappingFileLockException e) {
            throw new IllegalStateException("Time-based UUID generator not initialized", e);
        }
        // The generator is built only after the synchronizer exists, since it is handed to the
        // library at this point.
        timeBasedGenerator = Generators.timeBasedGenerator(MachineHashProvider.getAddress(), synchronizer);
    }

    @Override
    public String generate() {
        return timeBasedGenerator.generate().toString();
    }

    @Override
    public void close() throws IOException {
        synchronizer.deactivate();
    }

    private static File ensureLockDir(final String uuidLockFolder) throws IOException {
        File dir = new File(uuidLockFolder);

        // An existing writable directory is reused as is; otherwise mkdirs is tried.
        if (dir.exists() && dir.isDirectory() && dir.canWrite()) {
            return dir.getCanonicalFile();
        }

        // mkdirs returns false when the path already exists but is not writable or is a plain
        // file, and that case ends in IOException.
        if (dir.mkdirs()) {
            return dir.getCanonicalFile();
        } else {
            throw new IOException(String.format("Couldn't locate or create lock dir: %s", uuidLockFolder));
        }
    }
}
