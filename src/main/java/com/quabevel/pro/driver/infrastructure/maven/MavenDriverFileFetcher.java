/*
 * Downloads driver jars and their transitive runtime dependencies from a Maven repository into a
 * temporary local repository, and returns them as open input streams. getFetches runs the work on
 * the injected executor. For each driver info, getRoot first collects the dependency graph in a
 * session whose listener only checks for cancellation. resolveDependencies then resolves that
 * graph in a second session whose listener also records progress in the shared DownloadState. Both
 * sessions use the same temporary directory as their local repository.
 */
package com.quabevel.pro.driver.infrastructure.maven;

import com.quabevel.pro.common.DefaultExecutor;
import com.quabevel.pro.driver.core.service.provided.DownloadException;
import com.quabevel.pro.driver.core.service.provided.DownloadState;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetch;
import com.quabevel.pro.driver.core.service.provided.DriverFileFetcher;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverMavenFileInfo;

import jakarta.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.apache.maven.repository.internal.MavenRepositorySystemUtils;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.connector.basic.BasicRepositoryConnectorFactory;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.graph.Exclusion;
import org.eclipse.aether.impl.DefaultServiceLocator;
import org.eclipse.aether.repository.LocalRepository;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.spi.connector.RepositoryConnectorFactory;
import org.eclipse.aether.spi.connector.transport.TransporterFactory;
import org.eclipse.aether.transfer.TransferListener;
import org.eclipse.aether.transport.file.FileTransporterFactory;
import org.eclipse.aether.transport.http.HttpTransporterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MavenDriverFileFetcher implements DriverFileFetcher {
  private static final Logger log = LoggerFactory.getLogger(MavenDriverFileFetcher.class);

  private final RepositorySystem repoSystem;
  private final ExecutorService executorService;

  @Inject
  public MavenDriverFileFetcher(@DefaultExecutor ExecutorService executorService) {
    this.executorService = executorService;
    // The repository system is built once per fetcher and shared by every call, while newSession
    // gives each step its own session.
    this.repoSystem = newRepositorySystem();
  }

  private static RepositorySystem newRepositorySystem() {
    // Only the basic connector with file and HTTP transporters is registered, so repository URLs
    // are served through one of those two transports.
    DefaultServiceLocator locator = MavenRepositorySystemUtils.newServiceLocator();
    locator.addService(RepositoryConnectorFactory.class, BasicRepositoryConnectorFactory.class);
    locator.addService(TransporterFactory.class, FileTransporterFactory.class);
    locator.addService(TransporterFactory.class, HttpTransporterFactory.class);
    return locator.getService(RepositorySystem.class);
  }

  @Override
  public CompletableFuture<Collection<DriverFileFetch>> getFetches(final File tempDirectory, final DownloadState state, final Collection<PlatformDriverFileInfo> driverInfos) {
    // All infos are handled one after another in a single task, and the list keeps their order.
    // Each info is cast to the Maven type, so any other kind fails the future with
    // ClassCastException. An empty collection yields an empty list.
    return CompletableFuture.supplyAsync(
              () -> driverInfos.stream()
                      .map(PlatformDriverMavenFileInfo.class::cast)
                      .flatMap(di -> resolveDependencies(state, di, tempDirectory).stream())
                      .toList(), executorService);
  }

  /**
   * The caller owns the FileInputStreams opened here, one per resolved artifact, including
   * artifacts already present in repoDir.
   */
  private Collection<DriverFileFetch> resolveDependencies(DownloadState state, PlatformDriverMavenFileInfo di, File repoDir) {
    try {
      // Passing the already collected root means this step only downloads artifact files, and the
      // progress listener counts those files in state.
      List<ArtifactResult> artifactResults = repoSystem.resolveDependencies(
          newSession(repoSystem, repoDir, new UpdatingStateTransferListener(state)), new DependencyRequest().setRoot(getRoot(state, repoDir, di))).getArtifactResults();
      int artifactResultsSize = artifactResults.size();
      List<DriverFileFetch> items = new ArrayList<>(artifactResultsSize);
      log.info("Downloaded {} files", artifactResultsSize);
      for (final ArtifactResult ar : artifactResults) {
        // The fetch is named after the local file, not its coordinates; for example, artifactId
        // driver, no classifier and version 1.0 give driver-1.0.jar in the standard repository
        // layout.
        items.add(new DriverFileFetch(ar.getArtifact().getFile().getName(), new FileInputStream(ar.getArtifact().getFile())));
      }

      return items;

    } catch (FileNotFoundException | DependencyResolutionException e) {
      throw new DownloadException(e);
    }
  }

  private DependencyNode getRoot(final DownloadState state, final File repoDir, final PlatformDriverMavenFileInfo di) {
    try {
      // The extension is fixed to jar, and only the classifier from the info selects a variant.
      DefaultArtifact artifact = new DefaultArtifact(di.getGroupId(), di.getArtifactId(), di.getClassifier(), "jar", di.getVersion());
      // Each exclusion drops a groupId and artifactId pair with any classifier and extension from
      // the transitive graph, and duplicate pairs collapse in the set.
      Set<Exclusion> exclusions = di.getExclusions().stream().map(exc -> new Exclusion(exc.getGroupId(), exc.getArtifactId(), "*", "*")).collect(
          Collectors.toSet());
      // Runtime scope, not optional, so the default Maven session keeps compile and runtime
      // dependencies and drops test and provided ones.
      Dependency dependency = new Dependency(artifact, "runtime", Boolean.valueOf(false), exclusions);
      log.info("Target artifact to download: {}", artifact);
      log.info("Using repository: {}", di.getRepositoryUrl());
      // The id is central whatever URL is given, and only this one URL from the info is searched.
      RemoteRepository remote = new RemoteRepository.Builder("central", "default", di.getRepositoryUrl()).build();
      CollectRequest collectRequest = new CollectRequest().addDependency(dependency).addRepository(remote);
      // Only the cancel-checking listener is attached here, so downloads made while collecting are
      // not counted in the progress state.
      return repoSystem.collectDependencies(newSession(repoSystem, repoDir, new CancellableTransferListener(state)), collectRequest).getRoot();
    } catch (DependencyCollectionException e) {
      throw new DownloadException(e);
    }
  }

  private static DefaultRepositorySystemSession newSession(RepositorySystem system, File repoDir,
      TransferListener transferListener) {
    DefaultRepositorySystemSession newSession = MavenRepositorySystemUtils.newSession();
    // Lets POM profiles that depend on the JDK version match the running JVM; for example, a JVM
    // reporting 17.0.2 sets java.version to 17.0.2.
    newSession.setUserProperties(Map.of("java.version", Runtime.version().toString()));
    newSession.setLocalRepositoryManager(system.newLocalRepositoryManager(newSession, new LocalRepository(repoDir)));
    newSession.setTransferListener(transferListener);
    // One connector thread makes each session download one file at a time.
    newSession.setConfigProperties(Map.of("aether.connector.basic.threads", 1));
    return newSession;
  }
}
