/*
 * Downloads driver files over HTTP on the injected executor and returns open streams on local
 * copies in the temp directory, while recording progress in the shared DownloadState. Each call
 * builds one HttpClient and uses it for every file info. A plain response is saved whole to a temp
 * file, while a zipped response has only its jar entries extracted. Streams on the copies are
 * tracked, so when any file fails, all opened streams are closed and the exception completes the
 * returned future exceptionally.
 */
package com.quabevel.pro.driver.infrastructure;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.driver.core.service.provided.DownloadException;
import com.quabevel.pro.driver.core.service.provided.DownloadFileState;
import com.quabevel.pro.driver.core.service.provided.DownloadState;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetch;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetcher;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverUrlFileInfo;
import com.google.common.io.Files;
import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlDriverFileFetcher implements DriverFileFetcher {
  private static final Logger log = LoggerFactory.getLogger(UrlDriverFileFetcher.class);

  private static final String EXTENSION_JAR = "jar";

  private record DriverFileFetchWithSize(DriverFileFetch fileFetch, Long size) {}

  private final ExecutorService executorService;

  @Inject
  public UrlDriverFileFetcher(@DefaultExecutor ExecutorService executorService) {
    this.executorService = executorService;
  }

  @Override
  public CompletableFuture<Collection<DriverFileFetch>> getFetches(final File tempDirectory,
                                                                   final DownloadState state,
                                                                   final Collection<PlatformDriverFileInfo> driverFileInfos) {
    // An exception thrown inside the supplier completes the future exceptionally, wrapped in a
    // CompletionException.
    return CompletableFuture.supplyAsync(() -> {
      ArrayList<InputStream> streams = new ArrayList<>();
      HttpClient httpClient = HttpClient.newBuilder().build();
      try {
        return driverFileInfos.stream()
          .map(PlatformDriverUrlFileInfo.class::cast)
          .flatMap(dfi -> getDriverFileFetch(state, dfi, tempDirectory, httpClient, streams).stream())
          .toList();
      } catch (Exception e) {
        for (InputStream stream: streams) {
          try {
            stream.close();
          } catch (IOException ioe) {
            log.error(ioe.getMessage(), ioe);
          }
        }
        throw e;
      }
    }, executorService);
  }

  private Collection<DriverFileFetch> getDriverFileFetch(DownloadState state,
                                   PlatformDriverUrlFileInfo di,
                                   File tempDirectory,
                                   HttpClient httpClient,
                                   List<InputStream> streams) {
    // Registered before the URI is parsed, so an invalid url still leaves a failed entry under
    // this file name.
    startDownload(state, di.fileName());
    try {
      HttpRequest httpRequest = HttpRequest.newBuilder()
        .uri(new URI(di.url()))
        .GET()
        .build();

      // The response body is read as a stream and closed after copying; by then all the data the
      // fetches need is in temp files.
      try(InputStream inputStream = httpClient.send(httpRequest, resp -> HttpResponse.BodySubscribers.ofInputStream()).body()) {
        // A non-zipped download is also copied, so its reported size is the number of bytes
        // written to the temp file.
        Collection<DriverFileFetchWithSize> result = di.isZipped() ?
          processZip(inputStream, tempDirectory, streams) :
          List.of(getFileFetchWithSize(inputStream, tempDirectory, di.fileName(), streams));
        finishDownload(state, di.fileName(), result.stream().mapToLong(DriverFileFetchWithSize::size).sum());
        return result.stream().map(DriverFileFetchWithSize::fileFetch).toList();
      }
    } catch (InterruptedException e) {
      failDownload(state, di.fileName());
      // Restores the thread's interrupt status before wrapping, so code further up can still see
      // it.
      Thread.currentThread().interrupt();
      throw new DownloadException(e);
    } catch (Exception e) {
      // URISyntaxException, IOException and runtime failures are handled alike: the file is marked
      // failed and the cause is wrapped in DownloadException.
      failDownload(state, di.fileName());
      throw new DownloadException(e);
    }
  }

  private Collection<DriverFileFetchWithSize> processZip(InputStream input, File tempDirectory, List<InputStream> streams) throws IOException {
    // Closing the zip stream also closes the response stream it wraps, and every entry is fully
    // copied before that happens.
    try (ZipInputStream zipInputStream = new ZipInputStream(input)) {
      ArrayList<DriverFileFetchWithSize> fileFetchesWithSize = new ArrayList<>();
      ZipEntry zipEntry;
      while ((zipEntry = zipInputStream.getNextEntry()) != null) {
        // Extracts only non-directory entries with a jar extension in any letter case and skips
        // the rest.
        if (!zipEntry.isDirectory() && isDriverFile(zipEntry.getName())) {
          fileFetchesWithSize.add(getFileFetchWithSize(zipInputStream, tempDirectory, zipEntry.getName(), streams));
        }
      }
      return fileFetchesWithSize;
    }
  }

  private DriverFileFetchWithSize getFileFetchWithSize(InputStream input, File tempDirectory, String fileName, List<InputStream> streams) throws IOException {
    // keep only the last path element of the entry name
    fileName = Path.of(fileName).getFileName().toString();
    // Only the last path element is kept, so same-named entries from different folders overwrite
    // one temp file.
    File tempFile = new File(tempDirectory, fileName);
    long size;
    try (FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
      size = input.transferTo(fileOutputStream);
    }
    // Opened after the copy is closed and on disk; it stays open for the consumer and is
    // registered so getFetches can close it on failure.
    FileInputStream tempFileInputStream = new FileInputStream(tempFile); // don't use try-with-resources
    streams.add(tempFileInputStream);
    return new DriverFileFetchWithSize(new DriverFileFetch(fileName, tempFileInputStream), size);
  }

  private static boolean isDriverFile(String name) {
    return EXTENSION_JAR.equalsIgnoreCase(Files.getFileExtension(name));
  }

  private static void startDownload(DownloadState state, String fileName) {
    state.getFilesStarted().increment();
    state.getFiles().put(fileName, new DownloadFileState());
  }

  /**
   * Adds the size to both the total and the transferred counters, since the download is complete;
   * the per-file entry is updated only if startDownload put it.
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
   * Marks only the failed flag; finished counters and byte totals stay unchanged.
   */
  private static void failDownload(DownloadState state, String fileName) {
    state.getFiles().computeIfPresent(fileName, (k, v) -> {
      v.getFailed().set(true);
      return v;
    });
  }
}
