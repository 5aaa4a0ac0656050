package com.quabevel.pro.driver.infrastructure.maven;

import com.quabevel.pro.driver.core.service.provided.DownloadState;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetch;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MavenDriverFileFetcherTest {

    /**
     * The PostgreSQL driver as PostgresDriverInfo names it (org.postgresql:postgresql on Maven Central).
     */
    @Test
    void postgresDriverIsDownloadedFromMavenCentral() throws Exception {
        var info = PlatformDriverMavenFileInfo.createBuilder().groupId("org.postgresql").artifactId("postgresql").version("42.7.2").build();
        var state = new DownloadState("pg-42.7.2");
        var repo = Files.createTempDirectory("p8-maven").toFile();

        var fetches = new MavenDriverFileFetcher(Executors.newSingleThreadExecutor()).getFetches(repo, state, List.of(info)).join();

        var jar = fetches.stream().filter(f -> f.getName().equals("postgresql-42.7.2.jar")).findFirst().orElseThrow();
        try (var in = jar.getInputStream()) {
            assertArrayEquals(new byte[] {'P', 'K'}, in.readNBytes(2));
        }
        // Only what the driver needs at run time: no test or optional dependencies of its own.
        assertEquals(List.of("checker-qual-3.42.0.jar", "postgresql-42.7.2.jar"),
                fetches.stream().map(DriverFileFetch::getName).sorted().toList());
        assertTrue(state.getFilesFinished().longValue() >= 1);
        assertEquals(state.getTotalBytes().longValue(), state.getTransferredBytes().longValue());
    }
}
