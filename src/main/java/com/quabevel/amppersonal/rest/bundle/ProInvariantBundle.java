/*
 * Before the server starts, this can check that the configured database opens, and it can clear
 * the processes that are holding it. It runs only when the configuration's ensureDatabaseReady
 * flag is set, and the check is timed through the profiler under a fixed label. It opens one
 * connection through a separately built data source. If the open fails with a message that the
 * database is already open or in use, it forcibly kills other processes whose command line
 * contains the ProApp class name, together with their descendants, and waits until they exit. Any
 * other connection failure is rethrown, so the bundle's run fails.
 */
package com.quabevel.amppersonal.rest.bundle;

import com.quabevel.amppersonal.rest.ProApp;
import com.quabevel.amppersonal.rest.config.ProAppConfiguration;
import com.quabevel.amppersonal.rest.profiler.Profiler;

import io.dropwizard.core.ConfiguredBundle;
import io.dropwizard.core.setup.Environment;
import io.dropwizard.db.ManagedDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProInvariantBundle implements ConfiguredBundle<ProAppConfiguration> {

    private static final Logger log = LoggerFactory.getLogger(ProInvariantBundle.class);

    private final Profiler profiler;

    public ProInvariantBundle(Profiler profiler) {
        this.profiler = profiler;
    }

    @Override
    public void run(final ProAppConfiguration configuration, final Environment environment) throws Exception {
        // When the flag is false, only a log line is written: no connection is opened and no
        // process is touched.
        if (!configuration.isEnsureDatabaseReady()) {
            log.info("Skipping database ready check.");
            return;
        }

        profiler.profile("server ensuring database is ready", () -> ensureDatabaseIsReady(configuration, environment));
    }

    private static void ensureDatabaseIsReady(final ProAppConfiguration configuration, final Environment environment) throws Exception {
        log.info("Ensuring database is ready.");
        var encryptionError = "cannot change the setting \"encryption\" when the database is already open";
        var inUseError = "database may be already in use";
        // A separate data source named lock-detection is built from the same configuration. The
        // finally block stops it on every path: success, recovery, or rethrow.
        var ds = configuration.getDataSource().build(environment.metrics(), "lock-detection");
        log.info("Checking database connection.");
        try (var c = ds.getConnection()) {
            log.info("Checking if database connection is valid.");
            // Opening the connection is what raises the lock errors. By JDBC, a timeout of 0 means
            // no timeout for isValid, and its boolean result is ignored here.
            c.isValid(0);
            log.info("Database connection is valid.");
        } catch (SQLException e) {
            log.warn("Database connection is not valid.");
            var message = e.getMessage();
            // Only these two message fragments count as recoverable, matched as plain substrings.
            // After the kill, the method returns normally without trying to connect again.
            if (message.contains(encryptionError) || message.contains(inUseError)) {
                destroyAllStaleProAppProcesses();
            } else {
                log.warn("Database is not in recoverable state.");
                throw e;
            }
        } finally {
            log.info("Closing database connection.");
            ds.stop();
            log.info("Database connection closed.");
        }
    }

    private static void destroyAllStaleProAppProcesses() {
        log.info("Destroying all stale ProApp processes.");
        // Each process tree is flattened into one stream and handles that already exited are
        // skipped. Termination is requested and each onExit future is collected. The join blocks
        // until every killed process has exited.
        final var completions = findStaleProAppProcesses().stream()
            .flatMap(Collection::stream)
            .filter(ProcessHandle::isAlive)
            .peek(p -> log.info("Killing stale process '{}'", p.pid()))
            .peek(ProcessHandle::destroyForcibly)
            .map(ProcessHandle::onExit)
            .toArray(CompletableFuture[]::new);
        CompletableFuture.allOf(completions).join();
    }

    @Nonnull
    private static List<List<ProcessHandle>> findStaleProAppProcesses() {
        // Selects visible processes whose command line is reported and contains the ProApp class
        // name. The current JVM is excluded so the running instance never kills itself. Each match
        // becomes one list holding its whole tree.
        return ProcessHandle.allProcesses()
            .filter(p -> p.info().commandLine().filter(l -> l.contains(ProApp.class.getName())).isPresent())
            .filter(p -> p.pid() != ProcessHandle.current().pid())
            .map(ProInvariantBundle::processTree)
            .toList();
    }

    /**
     * Collects the handle and its descendants depth-first, parent before children. For example, a
     * root whose child has one child yields [root, child, grandchild]. Each handle is logged as it
     * is visited, before anything is killed.
     */
    private static List<ProcessHandle> processTree(ProcessHandle h) {
        log.info("Process pid:'{}', cmd:'{}' is going to be forcibly destroyed.", h.pid(), h.info().commandLine().orElse(""));
        var tree = new ArrayList<ProcessHandle>();
        tree.add(h);
        h.children().map(ProInvariantBundle::processTree).forEach(tree::addAll);
        return tree;
    }

}
