/*
 * Resolves JDBC drivers at runtime from stored driver entities, loading each from the jar paths of
 * its files through a fresh URLClassLoader and keeping the result in the shared DriverCache keyed
 * by driver id. getExistingDriverById reads the entity from the repository, collects file paths
 * according to the files mode, turns them into file URLs and reflectively constructs the driver
 * class. getDriverProperties exposes an id, class name and paths that
 * getExistingDriverByProperties can later load from without reading the repository. A cached
 * driver stays in use until removeDriverFromCache is called for its id.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.driver.api.DriverInstantiationException;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.driver.core.service.provided.ProvidedDriverManager;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.platform.commonapi.connection.DriverProperties;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;

import jakarta.inject.Inject;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.sql.Driver;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of {@link PlatformDriverManager} that resolves JDBC drivers from stored
 * driver entities (provided or custom driver files) and dynamically loads the appropriate
 * driver class at runtime. Loaded drivers are kept in a {@link DriverCache}.
 */
public class DriverServiceAwareDriverManager implements PlatformDriverManager {
  private static final Logger  log                     = LoggerFactory.getLogger(DriverServiceAwareDriverManager.class);
  /**
   * Templates with %s placeholders are filled by String.format or formatted with the driver id,
   * name or path.
   */
  private static final String DRIVER_ID_NULL                        = "Driver cannot be empty or null.";
  private static final String DRIVER_DOES_NOT_EXIST_DETAILED        = "Driver with id [%s] does not exist.";
  private static final String DRIVER_DOES_NOT_EXIST                 = "Driver does not exist.";
  private static final String DRIVER_PROVIDED_ABSENT                = "JDBC Driver files are absent and/or not downloaded for driver [%s].";
  private static final String FILE_PATH_IS_INVALID                  = "File path [%s] is invalid.";
  private static final String ERROR_DRIVER_INSTANTIATION            = "Error occurred during the '%s' driver instantiation:\n%s";

  /**
   * Shared by both lookup methods, so a driver cached through one id is returned by the other for
   * the same id.
   */
  private final DriverCache                 driverCache;
  private final DriverRepository            driverRepository;
  private final ProvidedDriverManager       providedDriverManager;
  private final FileService                 fileService;

  @Inject
  public DriverServiceAwareDriverManager(
      DriverCache driverCache,
      DriverRepository driverRepository,
      ProvidedDriverManager providedDriverManager,
      FileService fileService) {
    this.driverRepository = driverRepository;
    this.providedDriverManager = providedDriverManager;
    this.fileService = fileService;
    this.driverCache = driverCache;
  }


  /**
   * Retrieves a JDBC driver from cache or loads it if not present.
   *
   * <p>This method uses cache to reuse drivers across connections.
   * Each driver is loaded by its own URLClassLoader. Remove the driver from cache to apply changes.</p>
   *
   * @param id the driver ID
   * @return the {@link Driver} instance for the given ID
   */
  @Override
  public Driver getExistingDriverById(String id) {
    log.info("Trying to connect via Driver from driver-entity '{}'", id);

    // An empty or null id is rejected before the cache is consulted, so no such key ever reaches
    // it.
    if (id == null || id.isEmpty()) {
      throw new DriverInstantiationException(DRIVER_ID_NULL);
    } else {
      // The loading lambda runs only when no driver is cached for the id, and an unknown id throws
      // the undetailed message without naming the id.
      return driverCache.computeIfAbsent(id, driverId -> {
        DriverEntity driverEntity = driverRepository.getDriverById(driverId).orElseThrow(() ->
            new DriverInstantiationException(DRIVER_DOES_NOT_EXIST)
        );
        return loadDriver(driverEntity);
      });
    }
  }

  @Override
  public Driver getExistingDriverByProperties(DriverProperties properties) {
    String id = properties.getId();
    Collection<String> paths = properties.getPaths();
    log.info("Trying to connect via Driver from driver-entity '{}'", String.join(", ", paths) );

    if (id == null || id.isEmpty()) {
      throw new DriverInstantiationException(DRIVER_ID_NULL);
    } else {
      // Only the id is used as the cache key, so when a driver is already cached for it, the given
      // paths and class name are not used.
      return driverCache.computeIfAbsent(id, driverId -> loadDriverByPathAndClassName(paths, properties.getClassName()));
    }
  }

  @Override
  public DriverProperties getDriverProperties(String id) {
    // Unlike getExistingDriverById, a missing entity here reports the id in the message.
    DriverEntity driverEntity = driverRepository.getDriverById(id).orElseThrow(() ->
        new DriverInstantiationException(String.format(DRIVER_DOES_NOT_EXIST_DETAILED, id))
    );
    // Collecting the lazy stream here resolves every file path immediately, so missing provided
    // files or an undownloaded provided driver fail in this call.
    List<String> paths = retrieveFilePaths(driverEntity).toList();
    return new DriverProperties(id, driverEntity.getClassName(), paths);
  }

  @Override
  public void removeDriverFromCache(String id) {
    driverCache.remove(id);
  }

  /**
   * Reflective failures such as an unknown class or no public no-argument constructor are logged
   * and rethrown as DriverInstantiationException carrying the original cause.
   */
  private Driver loadDriver(DriverEntity driverEntity) {
    try {
      URLClassLoader loader = getUrlClassLoader(driverEntity);
      return instantiateDriver(loader, driverEntity.getClassName());
    } catch (ReflectiveOperationException e) {
      log.error("Could not instantiate driver [{} / {}]", driverEntity.getId(), driverEntity.getName());
      throw new DriverInstantiationException(getDriverErrorMessage(driverEntity.getName(), e), e);
    }
  }

  private Driver loadDriverByPathAndClassName(Collection<String> paths, String driverClassName) {
    try {
      URLClassLoader loader = getUrlClassLoaderByPaths(paths.stream());
      return instantiateDriver(loader, driverClassName);
    } catch (ReflectiveOperationException e) {
      log.error("Could not instantiate driver from paths [{}]", String.join(", ", paths));
      throw new DriverInstantiationException(getDriverErrorMessage(driverClassName, e), e);
    }
  }

  /**
   * The path stream is lazy, and each file is resolved only when mapToUrls consumes it.
   */
  private URLClassLoader getUrlClassLoader(DriverEntity driverEntity) {
    Stream<String> paths = retrieveFilePaths(driverEntity);
    URLClassLoader loader = getUrlClassLoaderByPaths(paths);
    log.info("Trying to load Driver class and create new instance for '{}'", driverEntity.getClassName());
    return loader;
  }

  private URLClassLoader getUrlClassLoaderByPaths(Stream<String> paths) {
    URL[] urls = mapToUrls(paths);

    // Using the platform class loader as parent keeps the application classpath out of the
    // driver's class resolution, and every call creates a new loader, so each load gets its own
    // copy of the driver classes.
    ClassLoader parentClassLoader = ClassLoader.getPlatformClassLoader();
    return new URLClassLoader(urls, parentClassLoader);
  }

  private Stream<String> retrieveFilePaths(DriverEntity driver) {
    // Switching on a null files mode throws NullPointerException, as Java does for a switch on a
    // null enum.
    return switch (driver.getFilesMode()) {
      case PROVIDED -> {
        // The provided driver id must be present and reported as downloaded, otherwise loading
        // fails with a message naming the driver.
        var providedDriverId = driver.getProvidedDriverId().filter(providedDriverManager::isDownloaded).orElseThrow(()->
            new DriverInstantiationException(String.format(DRIVER_PROVIDED_ABSENT, driver.getName()))
        );
        // Files for which enforceFileAndGetFilePath returns an empty Optional are silently
        // dropped, so the loader can receive fewer URLs than stored files.
        yield driverRepository.getProvidedDriverFiles(providedDriverId).stream().map(f ->
            fileService.enforceFileAndGetFilePath(f.getFileId())
        ).flatMap(Optional::stream);
      }
      case CUSTOM -> {
        yield driverRepository.getCustomFilesByDriverId(driver.getId()).stream().map(f ->
            fileService.enforceFileAndGetFilePath(f.getFileId())
        ).flatMap(Optional::stream);
      }
    };
  }

  /**
   * Each path becomes a file URL, for example /opt/drivers/sample.jar becomes
   * file:/opt/drivers/sample.jar, and a MalformedURLException is rethrown with the offending path.
   */
  private URL[] mapToUrls(Stream<String> paths) {
    return paths.map(path ->{
          try {
            return Paths.get(path).toUri().toURL();
          } catch (MalformedURLException e) {
            throw new DriverInstantiationException(String.format(FILE_PATH_IS_INVALID, path), e);
          }
        }).toArray(URL[]::new);
  }

  private Driver instantiateDriver(URLClassLoader loader, String driverClassName) throws ReflectiveOperationException {
    // The class needs a public no-argument constructor, and the cast requires it to implement
    // java.sql.Driver.
    Driver driver = (Driver) loader.loadClass(driverClassName).getConstructor().newInstance();

    String className = driver.getClass().getName();
    log.info("Using Driver: {} {}.{}", className, driver.getMajorVersion(), driver.getMinorVersion());

    return driver;
  }

  /**
   * A blank cause message yields only the exception type, e.g. "Error occurred during the 'Sample'
   * driver instantiation:\nClassNotFoundException", otherwise "org.x.Drv (ClassNotFoundException)"
   * follows the newline.
   */
  private static String getDriverErrorMessage(String driverName, Exception originalException) {
    return ERROR_DRIVER_INSTANTIATION.formatted(
        driverName,
        CommonStringUtils.isBlank(originalException.getMessage())
            ? originalException.getClass().getSimpleName()
            : "%s (%s)".formatted(originalException.getMessage(), originalException.getClass().getSimpleName())
    );
  }

}
