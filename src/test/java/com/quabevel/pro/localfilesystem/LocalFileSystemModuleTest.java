package com.quabevel.pro.localfilesystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.localfilesystem.api.LocalFileSystemApplicationService;
import com.quabevel.pro.localfilesystem.api.representations.FileInfoRepresentation;
import com.quabevel.pro.localfilesystem.di.LocalFileSystemModule;
import com.google.inject.Guice;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local file system service as LocalFileSystemModule joins it.
 */
class LocalFileSystemModuleTest {
    private final LocalFileSystemApplicationService service =
            Guice.createInjector(new LocalFileSystemModule()).getInstance(LocalFileSystemApplicationService.class);

    @TempDir
    Path dir;

    @Test
    void writesReadsCopiesMovesAndDeletes() throws Exception {
        String file = dir.resolve("a.txt").toString();
        service.createFile(file, false);
        service.writeContent(file, "grüße", "UTF-8");
        assertEquals("grüße", service.readContent(file, "UTF-8", "UTF-8").getContent());

        Path sub = Files.createDirectory(dir.resolve("sub"));
        service.copy(file, sub.toString(), false);
        FileInfoRepresentation moved = service.move(sub.resolve("a.txt").toString(), dir.toString(), "c.txt", false);
        assertEquals("c.txt", moved.getName());

        FileInfoRepresentation tree = service.structure(dir.toString(), null);
        assertTrue(tree.isDirectory());
        assertEquals(3, tree.getChildren().size());

        service.delete(sub.toString());
        assertFalse(Files.exists(sub));
    }

    @Test
    void structureLeavesOutExcludedEntries() throws Exception {
        Files.writeString(dir.resolve("keep.sql"), "select 1");
        Files.writeString(dir.resolve("skip.tmp"), "x");
        FileInfoRepresentation tree = service.structure(dir.toString(), "*.tmp");
        assertEquals(1, tree.getChildren().size());
        assertEquals("keep.sql", tree.getChildren().iterator().next().getName());
    }

    @Test
    void aFileThatDoesNotExistIsRefused() {
        assertThrows(NoSuchFileException.class, () -> service.getFileInfo(dir.resolve("missing.txt").toString()));
    }
}
