package com.quabevel.pro.fs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.fs.api.FileContentSource;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.api.gc.FileGarbageCollector;
import com.quabevel.pro.fs.di.LocalFileServiceModule;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.id.core.TimeBasedMACAwareIdGenerator;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The /file temp store: FileService as LocalFileServiceModule joins it, on H2 with this part's
 * Liquibase tables.
 */
class LocalFileServiceModuleTest {
    private static final String URL = "jdbc:h2:mem:p11files;DB_CLOSE_DELAY=-1";

    @TempDir
    static Path appPath;

    private static FileService service;

    @BeforeAll
    @SuppressWarnings("deprecation")
    static void setUp() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL)) {
            Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection));
            new Liquibase("pro/changelog/files-and-transfers.xml", new ClassLoaderResourceAccessor(), database).update("pro");
        }
        Jdbi jdbi = Jdbi.create(URL).installPlugin(new SqlObjectPlugin());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        service = Guice.createInjector(new LocalFileServiceModule(), new AbstractModule() {
            @Override
            protected void configure() {
                bind(Jdbi.class).toInstance(jdbi);
                bindConstant().annotatedWith(Names.named("applicationPath")).to(appPath.toString());
                bind(IdGenerator.class).to(TimeBasedMACAwareIdGenerator.class);
                bind(ExecutorService.class).annotatedWith(DefaultExecutor.class).toInstance(executor);
                Multibinder.newSetBinder(binder(), FileGarbageCollector.class);
            }
        }).getInstance(FileService.class);
    }

    @Test
    void uploadedContentIsFetchedByIdAndDeleted() {
        byte[] content = "id,name\n1,alpha\n".getBytes(StandardCharsets.UTF_8);
        FileDescriptionRepresentation file = service.saveFileContent("import", "in/people.csv", new ByteArrayInputStream(content));

        assertEquals("in_people.csv", file.getName());
        assertEquals(FileContentSource.PATH_APP_OWNED, file.getSource());
        assertTrue(Files.exists(Path.of(file.getPath())));
        assertArrayEquals(content, service.getFileContent(file.getId()).orElseThrow().getContent());

        service.deleteFile(file.getId());
        assertFalse(service.exists(file.getId()));
        assertFalse(Files.exists(Path.of(file.getPath())));
    }

    @Test
    void aPathIsRecordedWithoutCopying() {
        FileDescriptionRepresentation file = service.saveFilePath("driver", "x.jar", "/opt/drivers/x.jar");
        assertEquals("/opt/drivers/x.jar", service.enforceFileAndGetFilePath(file.getId()).orElseThrow());
    }

    @Test
    void anUnknownIdHasNoContent() {
        assertTrue(service.getFileContent("no-such-file").isEmpty());
    }
}
