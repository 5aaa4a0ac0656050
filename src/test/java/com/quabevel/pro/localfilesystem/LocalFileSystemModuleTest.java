/*
 * Builds the local file system service from LocalFileSystemModule alone and checks that structure,
 * given a folder and a glob, returns a tree whose children leave out the entries that match the
 * glob.
 */
package com.quabevel.pro.localfilesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.localfilesystem.api.LocalFileSystemApplicationService;
import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.localfilesystem.di.LocalFileSystemModule;
import com.google.inject.Guice;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local file system service as LocalFileSystemModule joins it: the exclusion rule of the structure.
 */
class LocalFileSystemModuleTest {
    /**
     * Built per test instance, since JUnit creates a new instance for each test method by default.
     */
    private final LocalFileSystemApplicationService service =
            Guice.createInjector(new LocalFileSystemModule()).getInstance(LocalFileSystemApplicationService.class);

    @TempDir
    Path dir;

    @Test
    void structureLeavesOutExcludedEntries() throws Exception {
        Files.writeString(dir.resolve("keep.sql"), "select 1");
        Files.writeString(dir.resolve("skip.tmp"), "x");
        // The folder holds keep.sql and skip.tmp; *.tmp drops skip.tmp, leaving one child.
        FileInfoRepresentation tree = service.structure(dir.toString(), "*.tmp");
        assertEquals(1, tree.getChildren().size());
        assertEquals("keep.sql", tree.getChildren().iterator().next().getName());
    }
}
