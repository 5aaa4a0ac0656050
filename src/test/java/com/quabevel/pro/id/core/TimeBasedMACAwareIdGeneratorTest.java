/*
 * Checks that a generator opened on a temporary app folder yields 1000 distinct version 1 UUID
 * strings. It also checks that the generator holds a lock on that folder: a second generator on
 * the same folder throws IllegalStateException while the first is open, and opens once the first
 * is closed.
 */
package com.quabevel.pro.id.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeBasedMACAwareIdGeneratorTest {

    @TempDir
    Path appFolder;

    @Test
    void generatesUniqueTimeBasedIdsAndHoldsTheFolderLock() throws Exception {
        Set<String> ids = new HashSet<>();
        try (TimeBasedMACAwareIdGenerator generator = new TimeBasedMACAwareIdGenerator(appFolder.toString())) {
            for (int i = 0; i < 1000; i++) {
                ids.add(generator.generate());
            }
            assertEquals(1, UUID.fromString(generator.generate()).version());
            // a second generator on the same folder would hand out clashing ids
            assertThrows(IllegalStateException.class, () -> new TimeBasedMACAwareIdGenerator(appFolder.toString()));
        }
        // The set is counted after the loop, so any repeated id would leave fewer than 1000
        // entries.
        assertEquals(1000, ids.size());
        // closing releases the lock
        new TimeBasedMACAwareIdGenerator(appFolder.toString()).close();
    }
}
