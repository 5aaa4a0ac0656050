/*
 * Manages JDBC driver definitions. Reads go through the repository and DriverMapper. Create and
 * update first check the command with DriverConsistencyValidator and only then write through the
 * repository. Uploaded driver files are stored by FileService and scanned for java.sql.Driver
 * classes. Provided-driver downloads are handed to ProvidedDriverManager. Update and delete keep
 * the JDBC driver cache in step, call every removal handler when a cached instance is evicted, and
 * publish a DeleteDriverFileEvent with the file ids of custom files that no longer belong to the
 * driver.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.api.CustomDriverFileClassListRepresentation;
import com.quabevel.pro.driver.api.DownloadTaskStateRepresentation;
import com.quabevel.pro.driver.api.DriverApplicationService;
import com.quabevel.pro.driver.api.DriverCommand;
import com.quabevel.pro.driver.api.DriverFileIdAndClassesRepresentation;
import com.quabevel.pro.driver.api.DriverFileRepresentation;
import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverRepresentation;
import com.quabevel.pro.driver.core.model.CustomDriverFile;
import com.quabevel.pro.driver.core.model.CustomDriverFileClasses;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverEntityState;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.driver.core.service.provided.ProvidedDriverManager;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;
import com.quabevel.pro.user.api.RequiresAdminPermissions;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.validation.Validations;
import com.google.common.annotations.VisibleForTesting;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.sql.Driver;
import java.time.Instant;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverApplicationServiceImpl implements DriverApplicationService {

    private static final Logger log = LoggerFactory.getLogger(DriverApplicationServiceImpl.class);

    /**
     * Format string for the missing-driver message; the id is put in place of %s, e.g. "Driver
     * with id [d1] does not exist.".
     */
    @VisibleForTesting
    static final String DRIVER_DOES_NOT_EXIST = "Driver with id [%s] does not exist.";
    @VisibleForTesting
    static final String USER_IS_NOT_PRESENT = "Current user is not present.";

    private final DriverRepository driverRepository;
    private final DriverMapper driverMapper;
    private final DriverConsistencyValidator consistencyValidator;
    private final ProvidedDriverManager providedDriverManager;
    /**
     * Cache of instantiated JDBC drivers keyed by driver id; update and delete evict from it so a
     * changed or removed definition is not served from a stale instance.
     */
    private final DriverCache driverCache;
    private final EventPublisher events;
    private final PlatformDriverRegistry platformDriverRegistry;
    private final FileService fileService;
    private final UserClientService userService;
    private final IdGenerator idGenerator;
    /**
     * Notified with the driver id each time an entry is actually removed from driverCache, never
     * when no entry existed.
     */
    private final Set<DriverRemovalFromCacheHandler> driverRemovalFromCacheHandlers;

    @Inject
    public DriverApplicationServiceImpl(
            final DriverRepository driverRepository,
            final DriverMapper driverMapper,
            final DriverConsistencyValidator consistencyValidator,
            final ProvidedDriverManager providedDriverManager,
            final DriverCache driverCache,
            final EventPublisher events,
            final PlatformDriverRegistry platformDriverRegistry,
            final FileService fileService,
            final UserClientService userService,
            final IdGenerator idGenerator,
            final Set<DriverRemovalFromCacheHandler> driverRemovalFromCacheHandlers) {
        this.driverRepository = driverRepository;
        this.driverMapper = driverMapper;
        this.consistencyValidator = consistencyValidator;
        this.providedDriverManager = providedDriverManager;
        this.driverCache = driverCache;
        this.events = events;
        this.platformDriverRegistry = platformDriverRegistry;
        this.fileService = fileService;
        this.userService = userService;
        this.idGenerator = idGenerator;
        this.driverRemovalFromCacheHandlers = driverRemovalFromCacheHandlers;
    }

    /**
     * Each driver costs two more repository lookups in mapToDriverRepresentation, one for its
     * provided driver and one for its custom files.
     */
    @Override
    public Collection<DriverRepresentation> getAll() {
        return driverRepository.getAllDrivers().stream()
                .map(this::mapToDriverRepresentation)
                .toList();
    }

    @Override
    public Collection<DriverRepresentation> getAllByPlatform(String platform) {
        return driverRepository.getAllDriversByPlatform(platform).stream()
                .map(this::mapToDriverRepresentation)
                .toList();
    }

    @Override
    public Optional<DriverRepresentation> getById(String id) {
        return driverRepository.getDriverById(id).map(this::mapToDriverRepresentation);
    }

    @Override
    @RequiresAdminPermissions
    public DriverRepresentation createDriver(final DriverCommand command) {
        // The entity is built first because the name check needs its freshly generated id, and
        // building it also requires a current user.
        final var driver = createDriverEntityFromCommand(command);
        consistencyValidator.validateNameIsUnique(driver);
        // A provided driver id is checked only when the command has one, and it must belong to the
        // command's platform.
        command.getProvidedDriverId().ifPresent(pjdId -> consistencyValidator.validateProvidedDriverId(pjdId, command.getPlatform()));
        consistencyValidator.validateFileIds(command.getFileIdsAndClasses().stream()
                .map(DriverFileIdAndClassesRepresentation::id)
                .collect(Collectors.toList()));
        consistencyValidator.validateCustomDriverFileIds(command.getCustomDriverFileIds());
        // All validations run before this write, so a failing check leaves the repository
        // unchanged.
        driverRepository.createDriver(driver, createCustomDriverFilesToAdd(command, driver));

        return mapToDriverRepresentation(driver);
    }

    @Override
    @RequiresAdminPermissions
    public DriverRepresentation updateDriver(String id, DriverCommand command) {
        // Resolved before any other work so that a request without a current user fails before
        // validation or writes.
        final var currentUser = currentUserOrThrow();

        final var driver = getByIdOrThrow(id);
        consistencyValidator.validateNameIsUnique(id, command.getName());
        command.getProvidedDriverId().ifPresent(pjdId -> consistencyValidator.validateProvidedDriverId(pjdId, command.getPlatform()));
        consistencyValidator.validateCustomDriverFileIds(command.getCustomDriverFileIds());
        consistencyValidator.validateFileIds(command.getFileIdsAndClasses().stream()
                .map(DriverFileIdAndClassesRepresentation::id)
                .collect(Collectors.toList()));

        // The state must be captured before update() mutates the entity, since captureState reads
        // the entity's fields.
        DriverEntityState prevDriverState = captureState(driver);
        update(driver, command, currentUser);
        // The returned custom files are the ones to delete; their file ids go into the event
        // published below.
        Collection<CustomDriverFile> customDriverFilesToDelete = driverRepository.updateDriver(
                driver,
                command.getCustomDriverFileIds(),
                createCustomDriverFilesToAdd(command, driver)
        );
        // Captured after the repository update because captureState reads the custom file ids from
        // the repository, so only now does it include the new file set.
        DriverEntityState nextDriverState = captureState(driver);
        // Handlers run only when the state change calls for invalidation and a cached entry was
        // actually removed.
        if (driverCache.removeIfUpdated(id, prevDriverState, nextDriverState)) {
            driverRemovalFromCacheHandlers.forEach(
                    handler -> handler.onDriverRemovedFromCache(id)
            );
        }

        // Published even when no custom files were removed, in which case the event carries an
        // empty list.
        events.publish(new DeleteDriverFileEvent(customDriverFilesToDelete.stream()
                .map(CustomDriverFile::getFileId)
                .toList()));
        return mapToDriverRepresentation(driver);
    }

    @Override
    public DriverFileRepresentation uploadDriver(final String name, final InputStream inputStream) {
        // Stored under the "driver" file type, the same type DriverFileGarbageCollector scans for
        // files not attached to any driver.
        final FileDescriptionRepresentation r = fileService.saveFileContent("driver", name, inputStream);
        // The class list comes from scanning the just-saved file; a failed scan still returns a
        // representation, with the error text instead of class names.
        return new DriverFileRepresentation(r.getId(), r.getType(), r.getSource().name(), r.getName(), r.getPath(), getFileClasses(r.getId()));
    }

    @Override
    @RequiresAdminPermissions
    public void deleteDriver(final String id) {
        // Called only for its check that the driver exists; the entity itself is not needed.
        getByIdOrThrow(id);
        // The file ids are read before the delete so they can still be published in the event
        // afterwards.
        List<String> fileIds = driverRepository.getCustomFilesByDriverId(id).stream()
                .map(CustomDriverFile::getFileId)
                .toList();
        driverRepository.deleteDriverById(id);
        events.publish(new DeleteDriverFileEvent(fileIds));
        // remove() returns true only if an instance was cached, so handlers are not notified for
        // drivers that were never loaded.
        if (driverCache.remove(id)) {
            driverRemovalFromCacheHandlers.forEach(
                    handler -> handler.onDriverRemovedFromCache(id)
            );
        }
    }

    @Override
    public Map<String, Collection<ProvidedDriverRepresentation>> getAvailableProvidedDrivers() {
        // Only platforms that offer at least one provided driver appear as keys, keyed by platform
        // id; Collectors.toMap throws IllegalStateException if two entries share a platform id.
        return platformDriverRegistry.allSupportedDrivers().stream()
                .filter(d -> !d.getAvailableProvidedDrivers().isEmpty())
                .collect(Collectors.toMap(d -> d.getPlatform().getId(),
                        d -> {
                            Map<String, PlatformDriverInfo> available = d.getAvailableProvidedDrivers();
                            // Repository entries whose version is not in the platform's available
                            // map are dropped.
                            return driverRepository.listProvidedDriversByPlatform(d.getPlatform().getId()).stream()
                                    .filter(pd -> available.containsKey(pd.getVersion()))
                                    .sorted(Comparator
                                            .comparingInt((ProvidedDriver pd) -> available.get(pd.getVersion()).orderIndex())
                                            .reversed())
                                    .map(pd -> driverMapper.toProvidedDto(pd, platformDriverRegistry))
                                    .toList();
                        }
                ));
    }

    @Override
    @RequiresAdminPermissions
    public String downloadProvidedDriverFile(String providedDriverId) {
        return providedDriverManager.download(providedDriverId);
    }

    @Override
    @RequiresAdminPermissions
    public DownloadTaskStateRepresentation getDownloadState(String providedDriverId) {
        return providedDriverManager.getDownloadState(providedDriverId);
    }

    @Override
    @RequiresAdminPermissions
    public void cancelDownload(String providedDriverId) {
        providedDriverManager.cancelDownload(providedDriverId);
    }

    private DriverEntity createDriverEntityFromCommand(DriverCommand command) {
        final String currentUser = currentUserOrThrow();
        final Instant now = Instant.now();
        // Both creator and updater are the current user, with one shared timestamp.
        final DriverEntity.FilesMode filesMode = Validations.checkEnum(command.getFilesMode(), DriverEntity.FilesMode.class);
        return new DriverEntity(
                idGenerator.generate(),
                command.getPlatform(),
                command.getName(),
                command.getDescription(),
                command.getClassName(),
                filesMode,
                command.getProvidedDriverId(),
                currentUser,
                now,
                currentUser,
                now);
    }

    /**
     * The custom files are kept as a set of CustomDriverFile ids, so only file membership counts
     * in the comparison, not order.
     */
    private DriverEntityState captureState(DriverEntity driver) {
        return new DriverEntityState(
                driver.getName(),
                driver.getDescription(),
                driver.getClassName(),
                driver.getFilesMode().name(),
                driver.getProvidedDriverId(),
                driverRepository.getCustomFilesByDriverId(driver.getId()).stream()
                        .map(CustomDriverFile::getId)
                        .collect(Collectors.toSet())
        );
    }

    private List<CustomDriverFile> createCustomDriverFilesToAdd(DriverCommand command, DriverEntity driver) {
        // Every command entry gets a newly generated CustomDriverFile id. A null classNames list
        // becomes an empty list, while the error is copied as given; for example, classes (null,
        // "bad jar") give classes ([], "bad jar").
        return command.getFileIdsAndClasses().stream()
                .map(fc -> new CustomDriverFile(idGenerator.generate(), driver.getId(), fc.id(), new CustomDriverFileClasses(Optional.ofNullable(fc.classes().classNames()).orElse(List.of()), fc.classes().error())))
                .collect(Collectors.toList());
    }

    private DriverRepresentation mapToDriverRepresentation(DriverEntity driver) {
        // An entity with no provided driver id yields an empty Optional without querying the
        // repository.
        final var providedDriver = driver.getProvidedDriverId().flatMap(driverRepository::getProvidedDriverById);
        final var customFiles = driverRepository.getCustomFilesByDriverId(driver.getId());

        return driverMapper.toDto(driver, providedDriver, customFiles, fileService, platformDriverRegistry);
    }

    private DriverEntity getByIdOrThrow(final String id) {
        // Validations.checkOptional receives the message with the id already filled in, e.g.
        // "Driver with id [x] does not exist.".
        return Validations.checkOptional(driverRepository.getDriverById(id),
                String.format(DRIVER_DOES_NOT_EXIST, id));
    }

    private String currentUserOrThrow() {
        // Uses the user's unique id, not the representation, as the value stored in createdBy and
        // updatedBy.
        return Validations.checkOptional(userService.currentUser().map(UserRepresentation::getUniqueId), USER_IS_NOT_PRESENT);
    }

    /**
     * Overwrites every editable field from the command, so an absent provided driver id in the
     * command clears the stored one; the platform and createdBy/createdAt are left as they are.
     */
    private static void update(DriverEntity driver, DriverCommand command, String currentUser) {
        driver.setName(command.getName());
        driver.setDescription(command.getDescription());
        driver.setFilesMode(Validations.checkEnum(command.getFilesMode(), DriverEntity.FilesMode.class));
        driver.setProvidedDriverId(command.getProvidedDriverId());
        driver.setClassName(command.getClassName());
        driver.setUpdatedBy(currentUser);
        driver.setUpdatedAt(Instant.now());
    }

    private CustomDriverFileClassListRepresentation getFileClasses(final String fileId) {
        try {
            // An absent path makes orElseThrow throw NoSuchElementException, which the catch below
            // turns into an error result.
            final String path = fileService.enforceFileAndGetFilePath(fileId).orElseThrow();

            // The classpath is limited to this one file and directory scanning is off, so only
            // classes inside the uploaded file are found; try-with-resources closes the
            // ScanResult.
            try (final ScanResult scanResult = new ClassGraph()
                    .disableDirScanning()
                    .overrideClasspath(path)
                    .enableClassInfo()
                    .scan()) {
                // Lists non-abstract implementations of java.sql.Driver, sorted by name, with a
                // null error.
                return new CustomDriverFileClassListRepresentation(
                        scanResult.getClassesImplementing(Driver.class.getName())
                                .stream()
                                .filter(ci -> !ci.isAbstract())
                                .map(ClassInfo::getName)
                                .sorted()
                                .toList(),
                        null
                );
            }

        } catch (Exception e) {
            // Every exception, from path lookup or scanning, is logged and returned as an empty
            // class list carrying the exception message.
            log.error(e.getMessage(), e);
            return new CustomDriverFileClassListRepresentation(List.of(), e.getMessage());
        }
    }
}
