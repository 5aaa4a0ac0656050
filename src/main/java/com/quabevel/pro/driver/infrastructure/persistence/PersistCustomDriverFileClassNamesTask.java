/*
 * Migration task that fills `custom_jdbc_driver_file_class_name` for every existing custom driver
 * file. For each file row it loads the matching `file_entity`. It uses the stored path, or writes
 * the blob content to a temporary file when the path is blank. It scans that jar with ClassGraph
 * for concrete `java.sql.Driver` implementations and inserts one row per class name. Any failure
 * for a file is logged and written to that file's `class_name_error`, and the loop moves on to the
 * next file. Three prepared statements are created once and reused for every row.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import com.quabevel.liquibase.AbstractPersistTask;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersistCustomDriverFileClassNamesTask extends AbstractPersistTask {
    private static final Logger log = LoggerFactory.getLogger(PersistCustomDriverFileClassNamesTask.class);
    private static final int PARAMETER_FILE_ID = 1;
    /**
     * The error-message and error-id indexes follow the placeholder order of `UPDATE ... SET
     * class_name_error = ? WHERE id = ?`.
     */
    private static final int PARAMETER_ERROR_MESSAGE = 1;
    private static final int PARAMETER_ERROR_ID = 2;
    private static final int PARAMETER_CLASS_NAME_ID = 1;
    private static final int PARAMETER_CLASS_NAME_NAME = 2;
    private static final String COLUMN_PATH = "PATH";
    private static final String COLUMN_CONTENT = "CONTENT";
    private static final String COLUMN_NAME = "NAME";
    private static final String COLUMN_TYPE = "TYPE";

    @Override
    protected void executeTask(Connection connection) throws SQLException {
        try (
            PreparedStatement fileEntityStatement = connection.prepareStatement("SELECT path, content, name, type from file_entity where id = ?");
            PreparedStatement saveClassNameStatement = connection.prepareStatement("INSERT INTO custom_jdbc_driver_file_class_name(id, class_name) VALUES(?, ?)");
            PreparedStatement saveErrorStatement = connection.prepareStatement("UPDATE custom_jdbc_driver_file SET class_name_error = ? WHERE id = ?");
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery("SELECT id, file_id FROM custom_jdbc_driver_file")
        ) {
            while (rs.next()) {
                String id = rs.getString("id");
                String fileId = rs.getString("file_id");

                String operation = "%s: Custom file %s".formatted(getOperation(), fileId);
                ZonedDateTime start = ZonedDateTime.now();
                log.info(operation);

                // The catch is per row, so one unreadable or unscannable file records its error
                // and does not stop the remaining files.
                try {
                    Optional<DriverFileInfo> optionalFileInfo = getFileInfo(fileId, fileEntityStatement, operation);
                    // When no `file_entity` row matches, nothing is saved and the file is still
                    // logged as a success, with no error stored.
                    if (optionalFileInfo.isPresent()) {
                        processFilePath(id, optionalFileInfo.get(), saveClassNameStatement, operation);
                    }
                    CommonUtils.logSuccess(log, operation, start);
                } catch (Exception e) { // NOSONAR
                    CommonUtils.logException(log, e, operation, start);
                    saveErrorStatement.setString(PARAMETER_ERROR_ID, id);
                    saveErrorStatement.setString(PARAMETER_ERROR_MESSAGE, e.getMessage());
                    saveErrorStatement.execute();
                }
            }
        }
    }

    /**
     * Disabling directory scanning and overriding the classpath limit the scan to the single given
     * file. Abstract classes are dropped, and names are sorted so rows are inserted in
     * alphabetical order. The `finally` block deletes the temporary file whether the scan succeeds
     * or not; path-based files have no temporary file, so nothing is deleted for them.
     */
    private void processFilePath(String id,
                                 DriverFileInfo fileInfo,
                                 PreparedStatement saveClassNameStatement,
                                 String operation) throws SQLException {
        ZonedDateTime start = ZonedDateTime.now();
        String info = "%s: Scanning for class names...".formatted(operation);
        log.info(info);

        try (
            ScanResult scanResult = new ClassGraph()
                .disableDirScanning()
                .overrideClasspath(fileInfo.filePath)
                .enableClassInfo()
                .scan()
        ) {
            List<String> classNames = scanResult.getClassesImplementing(Driver.class.getName())
                .stream()
                .filter(ci -> !ci.isAbstract())
                .map(ClassInfo::getName)
                .sorted()
                .toList();

            CommonUtils.logSuccess(log, info, start);

            for (String className : classNames) {
                log.info("%s: Saving a detected class name (%s)...".formatted(operation, className));

                saveClassNameStatement.setString(PARAMETER_CLASS_NAME_ID, id);
                saveClassNameStatement.setString(PARAMETER_CLASS_NAME_NAME, className);
                saveClassNameStatement.execute();
            }
        } finally {
            Optional.ofNullable(fileInfo.temporaryFile).ifPresent(PersistCustomDriverFileClassNamesTask::safeDeleteFile);
        }
    }

    /**
     * Returns empty when no row matches. A non-blank path is used as stored, with no temporary
     * file. A blank path means the content is copied from the blob into a temporary file, which
     * the caller must delete. I/O and SQL errors propagate to the per-row catch.
     */
    private Optional<DriverFileInfo> getFileInfo(String fileId,
                                                 PreparedStatement fileEntityStatement,
                                                 String operation) throws SQLException, IOException {
        fileEntityStatement.setString(PARAMETER_FILE_ID, fileId);

        try (ResultSet rs = fileEntityStatement.executeQuery()) {
            if (rs.next()) {
                String path = rs.getString(COLUMN_PATH);
                if (CommonStringUtils.isBlank(path)) {
                    String tempFileOperation = "%s: Temp file creation".formatted(operation);
                    ZonedDateTime start = ZonedDateTime.now();
                    log.info(tempFileOperation);

                    String name = rs.getString(COLUMN_NAME);
                    File tempFile = getTempFile(name, rs.getString(COLUMN_TYPE), rs.getBlob(COLUMN_CONTENT));

                    CommonUtils.logSuccess(log, "%s: %s".formatted(tempFileOperation, name), start);
                    return Optional.of(new DriverFileInfo(tempFile.getPath(), tempFile));
                }
                log.info("%s: %s".formatted(operation, path));

                return Optional.of(new DriverFileInfo(path, null));
            }
            return Optional.empty();
        }
    }

    /**
     * The extension is taken from the last dot, for example "driver-1.2.jar" gives ".jar" and a
     * name without a dot gives "". The type column becomes the temp-file prefix, and
     * `File.createTempFile` rejects a prefix shorter than three characters.
     */
    private static File getTempFile(String name, String type, Blob content) throws IOException, SQLException {
        String extension = Optional.ofNullable(name)
            .filter(f -> f.contains("."))
            .map(f -> f.substring(name.lastIndexOf('.')))
            .orElse("");

        File tempFile = File.createTempFile(type, extension);
        // If copying fails, the partly written temporary file is deleted before the exception is
        // rethrown.
        try {
            try (FileOutputStream fos = new FileOutputStream(tempFile); InputStream is = content.getBinaryStream()) {
                is.transferTo(fos);
            }
            return tempFile;
        } catch (Exception e) { // NOSONAR
            safeDeleteFile(tempFile);

            throw e;
        }
    }

    /**
     * A failed delete is only logged, so cleanup never replaces the exception or result of the
     * caller.
     */
    private static void safeDeleteFile(File file) {
        try {
            Files.delete(file.toPath());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * `temporaryFile` is null when `filePath` came from the database and must not be deleted.
     */
    private record DriverFileInfo(String filePath, File temporaryFile) {
    }
}
