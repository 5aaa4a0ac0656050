/*
 * Supplies driver files from a local directory instead of downloading them, while still recording
 * progress in the shared DownloadState as if each were a download. The directory comes from the
 * driverDir system property and is resolved once, when the class is initialised. getFetches
 * handles every file info on the calling thread. A plain file is returned as an open stream on the
 * file in that directory. A zipped one has its jar entries copied into the temp directory and
 * returned as open streams on those copies, which are tracked so they can be closed if a later
 * file fails.
 */
package com.quabevel.pro.driver.infrastructure;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.driver.core.service.Messages;
import com.quabevel.pro.driver.core.service.provided.DownloadFileState;
import com.quabevel.pro.driver.core.service.provided.DownloadState;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetch;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetcher;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverIntegratedFileInfo;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntegratedDriverFileFetcher implements DriverFileFetcher {
  private static final Logger log = LoggerFactory.getLogger(IntegratedDriverFileFetcher.class);

  private static final String EXTENSION_JAR = "jar";

  private record DriverFileFetchWithSize(DriverFileFetch fileFetch, Long size) {}

  /**
   * Set in the static initialiser, so a blank property or a path that is not a directory makes
   * class initialisation fail with ExceptionInInitializerError.
   */
  private static final File integratedDriverDirectory = getIntegratedDriverFilePath();

  @Override
  public CompletableFuture<Collection<DriverFileFetch>> getFetches(final File tempDirectory,
                                                                   final DownloadState state,
                                                                   final Collection<PlatformDriverFileInfo> driverFileInfos) {
    // Collects every temp-copy stream opened across all infos, so the catch block can close them.
    ArrayList<InputStream> streams = new ArrayList<>();
    try {
      // collect forces every info to be processed before the already completed future is returned.
      // An info of another type fails the cast with ClassCastException, which the catch turns into
      // a failed future.
      return CompletableFuture.completedFuture(driverFileInfos.stream()
        .map(PlatformDriverIntegratedFileInfo.class::cast)
        .flatMap(i -> getDriverFileFetch(i, state, streams, tempDirectory).stream())
        .collect(Collectors.toList()));
    } catch (Exception e) {
      // The partial result is discarded on failure, so the temp-copy streams opened so far are
      // closed here.
      for (InputStream stream: streams) {
        try {
          stream.close();
        } catch (IOException ioe) {
          log.error(ioe.getMessage(), ioe);
        }
      }
      return CompletableFuture.failedFuture(e);
    }
  }

  private static Collection<DriverFileFetch> getDriverFileFetch(PlatformDriverIntegratedFileInfo info,
                                                                DownloadState state,
                                                                List<InputStream> streams,
                                                                File tempDirectory) {
    try {
      startDownload(state, info.getFileName());
      // A missing file raises FileNotFoundException, an IOException, so the file is marked failed
      // and the error is rethrown as QuabevelRuntimeException.
      FileInputStream inputStream = new FileInputStream(new File(integratedDriverDirectory, info.getFileName()));
      // A plain file is not copied and is reported with size 0. For a zip the size is the sum of
      // the bytes copied, e.g. jars of 100 and 250 bytes give 350.
      Collection<DriverFileFetchWithSize> fileFetches =  info.isZipped() ?
        processZip(inputStream, streams, tempDirectory) :
        List.of(new DriverFileFetchWithSize(new DriverFileFetch(info.getFileName(), inputStream), 0L));
      finishDownload(state, info.getFileName(), fileFetches.stream().mapToLong(DriverFileFetchWithSize::size).sum());
      return fileFetches.stream().map(DriverFileFetchWithSize::fileFetch).toList();
    } catch (IOException e) {
      failDownload(state, info.getFileName());
      throw new QuabevelRuntimeException(Messages.driverFileNotFound(info.getFileName()), e);
    }
  }

  private static Collection<DriverFileFetchWithSize> processZip(InputStream input,
                                                                List<InputStream> streams,
                                                                File tempDirectory) throws IOException {
    // Closes the source streams once all entries are copied; the returned fetches read only from
    // the temp copies.
    try (
      InputStream stream = input;
      ZipInputStream zipInputStream = new ZipInputStream(input)) {
      ArrayList<DriverFileFetchWithSize> fileFetchesWithSize = new ArrayList<>();
      ZipEntry zipEntry;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        // Keeps only non-directory entries whose extension is jar in any letter case, e.g.
        // lib/Driver.JAR but not README.txt.
        if (!zipEntry.isDirectory() && isDriverFile(zipEntry.getName())) {
          fileFetchesWithSize.add(getFileFetchWithSize(zipInputStream, zipEntry.getName(), streams, tempDirectory));
        }
      }
      return fileFetchesWithSize;
    }
  }

  private static DriverFileFetchWithSize getFileFetchWithSize(InputStream input,
                                                              String fileName,
                                                              List<InputStream> streams,
                                                              File tempDirectory) throws IOException {
    // keep only the last path element of the entry name
    fileName = Path.of(fileName).getFileName().toString();
    // Entries sharing a last name in different folders, such as a/x.jar and b/x.jar, map to the
    // same temp file, so the later entry overwrites the earlier one.
    File tempFile = new File(tempDirectory, fileName);
    long size;
    try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
      // On a ZipInputStream, transferTo reads only to the end of the current entry and returns the
      // number of bytes copied.
      size = input.transferTo(fileOutputStream);
    }
    // Opened after the writer is closed, so the whole copy is on disk; it is left open for the
    // consumer and registered for cleanup.
    FileInputStream tempFileInputStream = new FileInputStream(tempFile); // don't use try-with-resources
    streams.add(tempFileInputStream);
    return new DriverFileFetchWithSize(new DriverFileFetch(fileName, tempFileInputStream), size);
  }

  private static File getIntegratedDriverFilePath() {
    String path = System.getProperty("driverDir");
    if (CommonStringUtils.isBlank(path)) {
      throw new QuabevelRuntimeException("Integrated driver file path is not specified");
    }
    var file = new File(path);
    if (!file.isDirectory()) {
      throw new QuabevelRuntimeException(Messages.integratedDriverFileDirectoryDoesNotExist(path));
    }
    log.info("Integrated driver file path is set to: '{}'", file.getPath());
    return file;
  }

  private static void startDownload(DownloadState state, String fileName) {
    state.getFilesStarted().increment();
    state.getFiles().put(fileName, new DownloadFileState());
  }

  /**
   * Adds the size to both the total and the transferred counters, since the content is already
   * complete; computeIfPresent updates only an entry that startDownload put.
   */
  private static void finishDownload(DownloadState state, String fileName, Long size) {
    state.getTotalBytes().add(size);
    state.getTransferredBytes().add(size);
    state.getFiles().computeIfPresent(fileName, (k, v) -> {
      v.getTotalBytes().set(size);
      v.getTransferredBytes().add(size);
      v.getFinished().set(true);
      return v;
    });
    state.getFilesFinished().increment();
  }

  /**
   * Sets only the failed flag; filesFinished and the byte totals stay unchanged.
   */
  private static void failDownload(DownloadState state, String fileName) {
    state.getFiles().computeIfPresent(fileName, (k, v) -> {
      v.getFailed().set(true);
      return v;
    });
  }

  private static boolean isDriverFile(String name) {
    return EXTENSION_JAR.equalsIgnoreCase(Files.getFileExtension(name));
  }
}
