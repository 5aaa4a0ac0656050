/*
 * Runs periodic catalog backups: it registers one local repeated task. On each run, if a current
 * user exists and the configured interval has passed since the stored last run, the task exports
 * every textual asset of the personal workspace into a file named with a timestamp. It then
 * deletes older backup files beyond the configured count and records the run instant in the store.
 * Preferences are read through CatalogBackupProPreferenceService on every run, so changes apply on
 * the next tick. File names embed a local date-time that BACKUP_FILE_COMPARATOR parses back for
 * ordering.
 */
package com.quabevel.pro.catalog.backup.core;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogExportImportService;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.store.api.StoreService;
import com.quabevel.pro.user.api.UserClientService;
import com.google.common.annotations.VisibleForTesting;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for catalog backups.
 *
 * Flow
 * - check does it have to perform backup (according to preferences and last execution time)
 * - save backup file
 * - remove redundant backup files
 * - save new instant in store
 */
public class CatalogBackupProService implements Lifecycle {

    private static final Logger log = LoggerFactory.getLogger(CatalogBackupProService.class);

    /**
     * Only files whose names start with this prefix are counted or pruned, so other files in the
     * destination stay untouched; the comparator also strips exactly this many characters.
     */
    private static final String BACKUP_FILE_PREFIX = "quabevel_pro_catalog_backup_";
    @VisibleForTesting
    static final String CATALOG_BACKUP_LAST_EXECUTION_KEY = "catalog-backup/last-execution";

    @VisibleForTesting
    private static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH-mm-ss-SSS");
    /**
     * Sorts backup files newest first by parsing the date-time between the prefix and the first
     * dot; reversed() flips the ascending natural order. A prefixed name with no dot or with text
     * not matching the pattern throws from substring or parse during sorting, and backup's catch
     * logs it before the store is updated.
     */
    private static final Comparator<File> BACKUP_FILE_COMPARATOR = Comparator.comparing((File file) -> {
        String fileName = file.getName();
        // The first dot is the extension dot, because the formatted date-time contains none.
        String dateTime = fileName.substring(BACKUP_FILE_PREFIX.length(), fileName.indexOf('.'));
        return LocalDateTime.parse(dateTime, DATETIME_FORMATTER);
    }).reversed();

    private final CatalogApplicationService catalogApplicationService;
    private final CatalogExportImportService catalogExportImportService;
    private final CatalogBackupProPreferenceService backupPreferenceService;
    /**
     * Passed as the second duration to Task.withDuration; it is separate from the hour-based
     * preference interval, which mustPerformBackup checks on every run.
     */
    private final long schedulerDelay;
    private final StoreService storeService;
    private final UserClientService userService;

    @Inject
    public CatalogBackupProService(CatalogApplicationService catalogApplicationService,
                                   CatalogExportImportService catalogExportImportService,
                                   CatalogBackupProPreferenceService backupPreferenceService,
                                   @Named("catalogBackupSchedulerDelayMillis") long schedulerDelay,
                                   StoreService storeService,
                                   UserClientService userService) {
        this.catalogApplicationService = catalogApplicationService;
        this.catalogExportImportService = catalogExportImportService;
        this.backupPreferenceService = backupPreferenceService;
        this.schedulerDelay = schedulerDelay;
        this.storeService = storeService;
        this.userService = userService;
    }

    @Override
    public Optional<Task> repeatedTask() {
        // Runs once when the task is requested, so the default destination exists before the first
        // backup; a custom destination chosen by the user is not created here.
        createDefaultDirectory();
        // The task only calls tryBackup, which decides on each run whether any work is due.
        return Optional.of(Task.local("CatalogBackupPro/backup", this::tryBackup)
                .withDuration(Duration.ZERO, Duration.ofMillis(schedulerDelay)));
    }

    private void createDefaultDirectory() {
        try {
            var pathDefault = Path.of(backupPreferenceService.defaultBackupDirectory());
            if (Files.notExists(pathDefault)) {
                // createDirectories also builds any missing parent directories.
                Files.createDirectories(pathDefault);
            }
        } catch (IOException e) {
            // Failure is only logged, so the task is still registered; a later save into a missing
            // directory fails inside saveBackup and is logged there.
            log.error("Could not create default backup destination", e);
        }
    }

    /**
     * This method is designed to avoid exceptions while backup.
     * That's why all error-possible operations are wrapped with try-catch.
     */
    void tryBackup() {
        // With no current user the run only logs and the last-execution key is left untouched, so
        // the first run after a user exists backs up at once if the interval has already passed.
        userService.currentUser().ifPresentOrElse(user -> {
            if (mustPerformBackup()) {
                Set<String> assetIds = catalogApplicationService.allTextualAssetIds();
                // An empty catalog writes no file and leaves the store unchanged, so every later
                // run checks again.
                if (!assetIds.isEmpty()) {
                    backup(assetIds);
                }
            }
        }, () -> log.info("Could not perform backup - there is no user in DB"));
    }

    private void backup(Set<String> assetIds) {
        try {
            log.info("Catalog backup: start");
            // One instant feeds both the file name and the stored last-execution value, so the two
            // agree.
            Instant now = InstantUtil.nowUTC();
            String backupDirectory = backupPreferenceService.backupDirectory();
            log.info("Catalog backup: moment - {} / destination - {}", now, backupDirectory);

            // Order matters: saving first makes the new file one of the newest kept by
            // deleteRedundantBackups, and the store is written last, so an exception escaping
            // either earlier step keeps the previous last-execution value and the next run
            // retries.
            saveBackup(assetIds, now, backupDirectory);
            deleteRedundantBackups(backupDirectory);
            storeService.put(CATALOG_BACKUP_LAST_EXECUTION_KEY, now);
        } catch (Exception t) {
            log.error("Error occurred during backup", t);
        }
    }

    private void saveBackup(Set<String> assetIds, Instant now, String backupDirectory) {
        // try-with-resources closes the export stream whether or not the copy succeeds.
        try (InputStream exportStream = exportAll(assetIds)) {
            Path fileNameToSave = pathToSave(backupDirectory, now);
            log.info("Catalog backup: filename {}", fileNameToSave);
            // REPLACE_EXISTING overwrites a file with the same millisecond timestamp instead of
            // failing.
            Files.copy(exportStream, fileNameToSave, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            log.error("Could not save backup file", e);
        }
    }

    private void deleteRedundantBackups(String backupDirectory) {
        log.info("Catalog backup: deleting redundant files");
        // The count is read on every run, so lowering it removes the surplus old files at the next
        // backup.
        List<File> filesToDelete = collectRedundantBackups(backupDirectory, backupPreferenceService.numberBackupsPreference());

        log.info("Catalog backup: need to delete {} files", filesToDelete.size());
        filesToDelete.forEach(this::tryDeleteFile);
    }

    /**
     * Lists only the top level of the directory, keeps regular files with the backup prefix, sorts
     * newest first and skips the newest maxNumberBackups. Example: five backups and a limit of 3
     * return the two oldest. A missing or unreadable directory yields an empty list, so nothing is
     * deleted.
     */
    static List<File> collectRedundantBackups(String backupDirectory, int maxNumberBackups) {
        try (Stream<Path> entries = Files.list(Path.of(backupDirectory))) {
            return entries.map(Path::toFile)
                    .filter(file -> file.isFile() && file.getName().startsWith(BACKUP_FILE_PREFIX))
                    .sorted(BACKUP_FILE_COMPARATOR)
                    .skip(maxNumberBackups)
                    .collect(Collectors.toList());

        } catch (IOException e) {
            log.error("Could collect redundant backup files", e);
            return Collections.emptyList();
        }
    }

    /**
     * Each file is deleted on its own; a failure, including a file already gone, is logged and the
     * remaining files are still tried.
     */
    private void tryDeleteFile(File file) {
        try {
            Path path = file.toPath();
            Files.delete(path);
            log.info("Catalog backup: {} deleted", path.toString());
        } catch (IOException e) {
            log.error("Could not delete some of redundant backup files", e);
        }
    }

    /**
     * The returned stream belongs to the caller; saveBackup closes it.
     */
    private InputStream exportAll(Set<String> assetIds) throws IOException {
        return catalogExportImportService.exportPackageSerialized(CatalogTreeWorkspace.PERSONAL, assetIds, null, false, false);
    }

    /**
     * A non-positive interval, such as 0, means never back up; with no stored last run a backup is
     * due at once. Example: interval 24 h (86,400,000 ms) and a last run 25 h ago give
     * millisPassed 90,000,000, so it returns true; at 23 h it returns false.
     */
    private boolean mustPerformBackup() {
        long intervalInMillis = backupPreferenceService.intervalPreferenceMillis();
        if (intervalInMillis > 0) {
            return getLastBackupExecution()
                    .map(lastBackup -> {
                        long millisPassed = Duration.between(lastBackup, InstantUtil.nowUTC()).toMillis();
                        // Using <= makes a run exactly at the interval boundary count as due.
                        return intervalInMillis <= millisPassed;
                    })
                    .orElse(true);
        }
        return false;
    }

    static Path pathToSave(String backupDirectory, Instant now) {
        // file names use the system's local time so they are readable for the user
        LocalDateTime nowAtLocalZone = now.atZone(ZoneId.systemDefault()).toLocalDateTime();
        // Example: local 2024-01-05 13:07:09.042 gives "quabevel_pro_catalog_backup_2024-01-05
        // 13-07-09-042.coginitipkg"; the comparator depends on this layout.
        String fileName = String.format("%s%s.coginitipkg", BACKUP_FILE_PREFIX, DATETIME_FORMATTER.format(nowAtLocalZone));
        // Only resolves the path; the directory must already exist for the copy in saveBackup to
        // succeed.
        return Path.of(backupDirectory, fileName);
    }

    /**
     * Empty until the first recorded run, which mustPerformBackup treats as due.
     */
    private Optional<Instant> getLastBackupExecution() {
        return storeService.get(CATALOG_BACKUP_LAST_EXECUTION_KEY);
    }
}
