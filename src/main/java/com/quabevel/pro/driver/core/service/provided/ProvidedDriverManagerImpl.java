/*
 * Starts background downloads of a stored driver's files and tracks their progress in memory. A
 * download request rejects drivers already marked downloaded, registers or reuses a progress state
 * for the id, then submits a task on the injected executor that runs as the calling user under a
 * lock keyed by the id. The task looks up the file list for the driver's platform and version,
 * fetches the files into a temporary directory, saves each one through the file service, links it
 * in the repository and marks the driver downloaded. Completion sets the failed or finished flag
 * on the state and deletes the temporary directory. The state queries and cancelDownload read the
 * same map, whose entries are replaced but never removed here.
 */
package com.quabevel.pro.driver.core.service.provided;

import static com.quabevel.pro.validation.Validations.checkNonNull;
import static com.quabevel.pro.validation.Validations.checkOptional;
import static java.lang.String.format;

import com.quabevel.pro.driver.api.DownloadTaskStateRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverRepresentation;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.driver.core.model.ProvidedDriverFile;
import com.quabevel.pro.driver.core.service.DriverMapper;
import com.quabevel.pro.fs.api.FileDescriptionRepresentation;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.validation.Validations;
import com.google.common.collect.Maps;
import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProvidedDriverManagerImpl implements ProvidedDriverManager {

	private static final Logger log = LoggerFactory.getLogger(ProvidedDriverManagerImpl.class);

	private static final String FILE_TYPE_DRIVER = "driver";

	private static final String TRACK_EXCEPTION_CATEGORY = "driver";
	private static final String DOWNLOAD_PROVIDED_DRIVER_ACTION = "download_provided_driver";
	private static final String TRACK_EXCEPTION_DRIVER_PLATFORM = "driver_platform";
	private static final String TRACK_EXCEPTION_DRIVER_VERSION = "driver_version";

	public static final String PARAMETER_DRIVER_DIR = "driverDir";

	private static final String PROVIDED_DRIVER_WITH_ID_NOT_FOUND = "Provided Driver with id [%s] does not exist.";
	private static final String ALREADY_DOWNLOADED = "Provided Driver with id [%s] has already been downloaded.";
	private static final String DRIVER_NOT_FOUND = "Could not find a driver [%s / %s]";
	private static final String DL_TASK_NOT_FOUND = "Could not find download task for driver [%s]";

	private final PlatformDriverRegistry platformDriverRegistry;
	private final DriverRepository driverRepository;
	private final DriverMapper driverMapper;
	private final DriverFileFetcher driverFileFetcher;
	private final FileService fileService;
	private final Locker<String> locker;
	private final ExecutorService executor;
	private final UserClientService userService;
	private final TrackingService trackingService;
	private final IdGenerator idGenerator;

	/**
	 * Holds the latest state for each provided driver id; getOrCreateState replaces an entry once
	 * it is no longer in progress, and finished, failed or cancelled states stay readable.
	 */
	private final ConcurrentHashMap<String, DownloadState> downloadStates = new ConcurrentHashMap<>();

	@Inject
	public ProvidedDriverManagerImpl(
			PlatformDriverRegistry platformDriverRegistry,
			DriverRepository driverRepository,
			DriverMapper driverMapper,
			DriverFileFetcher driverFileFetcher,

			FileService fileService,
			@Named("jdbcManagerExecutor") ExecutorService executor,
			UserClientService userService,
			TrackingService trackingService,
			IdGenerator idGenerator) {

		this.platformDriverRegistry = platformDriverRegistry;
		this.driverRepository = driverRepository;
		this.driverMapper = driverMapper;
		this.driverFileFetcher = driverFileFetcher;
		this.fileService = fileService;
		this.userService = userService;
		this.trackingService = trackingService;
		this.idGenerator = idGenerator;

		// Created here rather than injected, so the locks belong to this instance; download keys
		// them by provided driver id.
		this.locker = new Locker<>(log);
		this.executor = executor;
	}

	@Override
	public String download(String providedDriverId) {
		// isDownloaded also throws when the id is unknown, so both an unknown and an already
		// downloaded driver are rejected before any state is created.
		Validations.check(id -> !isDownloaded(id), providedDriverId, String.format(ALREADY_DOWNLOADED, providedDriverId));

		// The state is registered before the task is submitted, so getDownloadState and
		// cancelDownload work as soon as this method returns.
		DownloadState downloadState = getOrCreateState(providedDriverId);

		// The user id is read on the calling thread and handed to doAs, so the work on the
		// executor thread runs under that user; complete reads the current user again when it
		// reports a failure.
		String currentUserId = userService.existingCurrentUserId();
		executor.submit(() -> userService.doAs(currentUserId,
				() -> locker.tryLock(providedDriverId, id -> maybeExecuteDownload(id, downloadState))));

		// Returns before any file is fetched; callers poll getDownloadState for progress.
		return providedDriverId;
	}

	@Override
	public boolean isDownloaded(String providedDriverId) {
		ProvidedDriver driver = getProvidedDriverByIdOrThrow(providedDriverId);

		return driver.isDownloaded();
	}

	@Override
	public DownloadTaskStateRepresentation getDownloadState(String providedDriverId) {
		// Throws when no download was ever started for this id on this instance.
		DownloadState state = checkNonNull(downloadStates.get(providedDriverId),
				format(DL_TASK_NOT_FOUND, providedDriverId));
		return new DownloadTaskStateRepresentation(providedDriverId,
				new DownloadTaskStateRepresentation.DownloadStateRepresentation(
						state.getCancelled().get(),
						state.getFailed().get(),
						state.getFinished().get(),
						state.getFilesStarted().longValue(),
						state.getFilesFinished().longValue(),
						state.getTotalBytes().longValue(),
						state.getTransferredBytes().longValue(),
						Maps.transformValues(state.getFiles(),
								f -> new DownloadTaskStateRepresentation.DownloadFileStateRepresentation(
										f.getTotalBytes().get(),
										f.getTransferredBytes().longValue(),
										f.getFinished().get(),
										f.getFailed().get())))
		);
	}

	@Override
	public void cancelDownload(String providedDriverId) {
		// Only sets the flag on the shared state object that the fetcher also receives; complete
		// then reports any error as a cancellation rather than a failure.
		checkNonNull(downloadStates.get(providedDriverId), format(DL_TASK_NOT_FOUND, providedDriverId)).getCancelled()
				.set(true);
	}

	/**
	 * The driver is re-read inside the locked task, so a task that runs after another one has
	 * marked the driver downloaded does nothing.
	 */
	private void maybeExecuteDownload(String id, DownloadState downloadState) {
		ProvidedDriver driver = getProvidedDriverByIdOrThrow(id);

		if (!driver.isDownloaded()) {
			downloadAndSave(driver, findDriverInfos(driver.getPlatform(), driver.getVersion()), downloadState);
		}
	}

	private void downloadAndSave(ProvidedDriver driver, Collection<PlatformDriverFileInfo> driverFileInfos,
								 DownloadState state) {
		log.info("Downloading {} / {} driver", driver.getPlatform(), driver.getVersion());

		File tempRepoDir = createTempRepoDir();

		// complete runs whether fetching or saving succeeds or fails; join blocks the worker
		// thread until then and rethrows any failure wrapped in a CompletionException.
		driverFileFetcher
				.getFetches(tempRepoDir, state, driverFileInfos)
				.thenApply(items -> saveFilesToDriver(driver, items))
				.whenComplete((dto, throwable) -> complete(tempRepoDir, state, driver, throwable))
				.join();
	}

	private static File createTempRepoDir() {
		try {
			return Files.createTempDirectory("quabevel-local-repo").toFile();
		} catch (IOException e) {
			throw new IllegalStateException("Could not create driver's repository directory.", e);
		}
	}

	private DownloadState getOrCreateState(String driverId) {
		// The first request for an id stores the new state. A later request keeps the old state
		// while it is running; otherwise it flags the old state cancelled and stores the new one.
		// For example, a retry after a failure gets a state whose counters start again from zero.
		return downloadStates.merge(driverId,
				new DownloadState(driverId),
				(oldState, newState) -> {
					if (isDownloadInProgress(oldState)) {
						log.debug("Using existing download state for [{}]", driverId);
						return oldState;
					}

					oldState.getCancelled().set(true);
					log.debug("Cancelled download state for [{}]", driverId);
					return newState;
				});
	}

	/**
	 * A state counts as running only while none of its failed, cancelled or finished flags is set.
	 */
	private static boolean isDownloadInProgress(DownloadState oldState) {
		return !oldState.getFailed().get() && !oldState.getCancelled().get() && !oldState.getFinished().get();
	}

	private Collection<PlatformDriverFileInfo> findDriverInfos(String platform, String version) {
		// Throws IllegalArgumentException when the registry has no driver for the platform.
		return platformDriverRegistry.getById(platform)
				.map(d -> d.getAvailableProvidedDrivers().get(version).files())
				.orElseThrow(() -> new IllegalArgumentException(format(DRIVER_NOT_FOUND, platform, version)));
	}

	private ProvidedDriverRepresentation saveFilesToDriver(ProvidedDriver providedDriver,
														   Collection<DriverFileFetch> items) {
		// Each fetched item is streamed into the file service and linked to the driver under a
		// freshly generated id. An IOException stops the loop, and files saved before it stay in
		// the repository.
		for (DriverFileFetch item : items) {
			try (InputStream is = item.getInputStream()) {
				FileDescriptionRepresentation fileDesc = fileService.saveFileContent(FILE_TYPE_DRIVER, item.getName(), is);

				ProvidedDriverFile providedDriverFile = new ProvidedDriverFile(idGenerator.generate(),
						providedDriver.getId(), fileDesc.getId());

				driverRepository.saveProvidedDriverFile(providedDriverFile);
			} catch (IOException e) {
				throw new IllegalStateException("Could not save driver file", e);
			}
		}

		// The driver is marked downloaded only after every file has been saved.
		providedDriver.setDownloaded(true);
		driverRepository.saveProvidedDriver(providedDriver);

		// The driver is read back from the repository to build the result; whenComplete passes
		// this result to complete, which does not use it.
		return driverMapper.toProvidedDto(getProvidedDriverByIdOrThrow(providedDriver.getId()), platformDriverRegistry);
	}

	private void complete(File repoDir, DownloadState state, ProvidedDriver driver, Throwable error) {
		try {
			String providedDriverId = state.getProvidedDriverId();
			// An error counts as a failure only when the download was not cancelled; otherwise the
			// error is logged only as a cancellation.
			if (error != null && !state.getCancelled().get()) {
				log.error(format("Failed to download provided JDBC driver [%s]", providedDriverId), error);
				state.getFailed().set(true);
				trackingService.sendException(
						userService.existingCurrentUserId(),
						TRACK_EXCEPTION_CATEGORY,
						DOWNLOAD_PROVIDED_DRIVER_ACTION,
						Map.of(TRACK_EXCEPTION_DRIVER_PLATFORM, driver.getPlatform(),
								TRACK_EXCEPTION_DRIVER_VERSION, driver.getVersion()),
						error);
			} else if (state.getCancelled().get()) {
				log.info(format("Canceled downloading provided JDBC driver [%s]", providedDriverId));
			} else {
				log.info(format("Finished downloading provided JDBC driver [%s]", providedDriverId));

				state.getFinished().set(true);
			}
		} finally {
			try {
				// Sits in finally, so the temporary directory is deleted even when tracking or
				// logging throws. ALLOW_INSECURE lets deletion proceed on file systems without
				// secure directory streams. A failure to delete is only logged.
				MoreFiles.deleteRecursively(repoDir.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
			} catch (IOException e) {
				log.error("Could not clear temp directory of downloaded drivers", e);
			}
		}
	}

	private ProvidedDriver getProvidedDriverByIdOrThrow(String id) {
		// Shared lookup that throws with the id in its message when the repository has no such
		// driver.
		return checkOptional(driverRepository.getProvidedDriverById(id),
				format(PROVIDED_DRIVER_WITH_ID_NOT_FOUND, id));
	}
}
