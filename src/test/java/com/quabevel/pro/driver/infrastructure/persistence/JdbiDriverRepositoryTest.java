/*
 * Builds the driver repository through Guice on the database PartEightDatabase supplies, then
 * takes one driver through its life. A provided driver is saved, given a file and saved again as
 * downloaded. A driver that points at it is created with one custom file, and the lookups and the
 * orphan-file query are checked before and after that driver is deleted. The orphan query takes
 * candidate file ids and returns those that no driver file refers to.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import com.quabevel.pro.driver.core.model.CustomDriverFile;
import com.quabevel.pro.driver.core.model.CustomDriverFileClasses;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.driver.core.model.ProvidedDriverFile;
import com.quabevel.pro.jdbi.di.JdbiRepositoryModule;
import com.quabevel.pro.store.PartEightDatabase;
import com.google.inject.Guice;

import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JdbiDriverRepositoryTest {

    private static final String DRIVER = "11111111-1111-1111-1111-111111111111";
    private static final String PROVIDED = "22222222-2222-2222-2222-222222222222";

    @Test
    void driverWithProvidedAndCustomFilesIsStoredAndItsFilesKeptFromGarbageCollection() throws Exception {
        var db = new PartEightDatabase();
        var drivers = Guice.createInjector(db.module(), new JdbiRepositoryModule(List.of(JdbiDriverRepository.class)))
                .getInstance(DriverRepository.class);
        var now = Instant.parse("2026-01-01T00:00:00Z");

        drivers.saveProvidedDriver(new ProvidedDriver(PROVIDED, "postgres", "42.7.2", false));
        drivers.saveProvidedDriverFile(new ProvidedDriverFile("pf1", PROVIDED, "file-provided"));
        // The second save reuses the same id; the isDownloaded assertion below needs the stored
        // driver to end up with the flag true.
        drivers.saveProvidedDriver(new ProvidedDriver(PROVIDED, "postgres", "42.7.2", true));
        var driver = new DriverEntity(DRIVER, "postgres", "PostgreSQL", null, "org.postgresql.Driver",
                DriverEntity.FilesMode.PROVIDED, Optional.of(PROVIDED), "u1", now, "u1", now);
        var custom = new CustomDriverFile("cf1", DRIVER, "file-custom", new CustomDriverFileClasses(List.of("a.Driver", "b.Driver"), null));
        drivers.createDriver(driver, List.of(custom));

        assertEquals(Optional.of(PROVIDED), drivers.getDriverById(DRIVER).orElseThrow().getProvidedDriverId());
        assertTrue(drivers.getProvidedDriverById(PROVIDED).orElseThrow().isDownloaded());
        assertTrue(drivers.existsProvidedDriver(PROVIDED, "postgres"));
        assertEquals(List.of(custom), List.copyOf(drivers.getCustomFilesByDriverId(DRIVER)));
        // Nothing refers to file-orphan, so it is the only id returned while the provided and
        // custom files are both attached.
        assertEquals(Set.of("file-orphan"),
                Set.copyOf(drivers.getFileIdsNotAttachedToAnyDriverFile(List.of("file-provided", "file-custom", "file-orphan"))));

        // Deleting the driver frees its custom file. The provided file stays attached because it
        // belongs to the provided driver, which still exists.
        drivers.deleteDriverById(DRIVER);
        assertEquals(Set.of("file-custom", "file-orphan"),
                Set.copyOf(drivers.getFileIdsNotAttachedToAnyDriverFile(List.of("file-provided", "file-custom", "file-orphan"))));
    }
}
