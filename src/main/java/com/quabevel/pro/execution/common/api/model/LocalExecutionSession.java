/*
 * Holds one session's data providers in a map keyed by thread index, along with the connection id,
 * keep-connection flag and override maps they depend on. Providers are stored through
 * setDataProvider and read back through getDataProvider, which closes them all when a new
 * execution id arrives and keepConnection is off. In updateSession, changing the connection id or
 * turning keepConnection off also closes every provider. abortAll and close raise a shared aborted
 * flag that checkAborted turns into an exception until updateSession clears it. Mutating methods
 * synchronize on the session, and the concurrent map lets the unsynchronized lookups read it.
 */
package com.quabevel.pro.execution.common.api.model;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.execution.common.api.AbortableDataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalExecutionSession implements ExecutionSession {
    private static final Logger log = LoggerFactory.getLogger(LocalExecutionSession.class);

    private final String id;
    private final String userId;
    private final String tokenId;
    private String connectionId;
    private Map<String, Object> connectionOverrides;
    private Map<String, Object> preferenceOverrides;
    private boolean keepConnection;

    /**
     * Keyed by thread index. An entry exists only while its provider is open, because closing
     * removes the entry instead of storing null.
     */
    private final Map<Integer, AbortableDataProvider> dataProviders;
    /**
     * Set by abortAll and cleared only by updateSession; checkAborted throws while it is true.
     */
    private final AtomicBoolean aborted = new AtomicBoolean(false);
    @Nullable
    private volatile String lastExecutionId;

    public LocalExecutionSession(
            String id,
            String userId,
            String tokenId,
            String connectionId,
            Map<String, Object> connectionOverrides,
            Map<String, Object> preferenceOverrides,
            boolean keepConnection) {
        this.id = id;
        this.userId = userId;
        // Normalized the same way as in setConnectionId, so later comparisons there match values
        // given here.
        this.connectionId = ValueUtils.normalizeValue(connectionId);
        this.keepConnection = keepConnection;
        this.tokenId = tokenId;
        dataProviders = new ConcurrentHashMap<>();

        // Both override maps are copied into unmodifiable maps, and a null argument becomes an
        // empty map.
        setConnectionOverrides(connectionOverrides);
        setPreferenceOverrides(preferenceOverrides);
    }

    /**
     * Order matters. The aborted flag is cleared first so the refreshed session can run. Then
     * keepConnection and connection id changes close providers before overrides are applied, so
     * only surviving providers receive the new connection overrides.
     */
    public synchronized void updateSession(LocalExecutionSessionInfo sessionInfo) {
        clearAborted();
        setKeepConnection(sessionInfo.keepConnection());
        setConnectionId(sessionInfo.connectionId());
        setConnectionOverrides(sessionInfo.connectionOverrides());
        setPreferenceOverrides(sessionInfo.preferenceOverrides());
        applyConnectionOverrides(sessionInfo.connectionOverrides());
    }

    @Override
    public synchronized DataProvider getDataProvider(int threadIndex, String executionId) {
        // A new execution id means a new run; without keepConnection its providers are dropped
        var freshRun = !executionId.equals(lastExecutionId);
        // Example: with last id run1, a call with run2 gives freshRun true; if keepConnection is
        // false, every provider closes and the lookup below returns null. A second call with run2
        // is not fresh and finds whatever was set meanwhile.
        lastExecutionId = executionId;

        log.info("getDataProvider(threadIndex={}, freshRun={}) for session {}", threadIndex, freshRun, this.id);
        if (freshRun && !keepConnection) {
            log.info("getDataProvider(threadIndex={}, freshRun={}) for session {} / closing all data providers",
                    threadIndex, freshRun, this.id);
            closeDataProviders();
        }
        var dp = findDataProviderById(threadIndex);
        return dp != null ? dp.dataProvider() : null;
    }

    @Override
    public synchronized boolean setDataProvider(
            int threadIndex, DataProvider provider, ConnectedProduct product) {
        log.info(
                "setDataProvider(threadIndex={}, provider is null? {}) for session {}", threadIndex, provider == null, this.id);
        var prevDataProvider = findDataProviderById(threadIndex);
        // Reference comparison. Passing the same provider object again changes nothing and returns
        // false. Any other value closes the old provider and stores the new one; a null value only
        // removes the entry.
        if (provider != (prevDataProvider != null ? prevDataProvider.dataProvider() : null)) {
            closeDataProvider(threadIndex, prevDataProvider);
            putDataProvider(threadIndex, provider, product);

            return true;
        } else {
            return false;
        }
    }

    @Override
    public ConnectedProduct getProduct(int threadIndex) {
        var abortableDataProvider = findDataProviderById(threadIndex);
        return abortableDataProvider != null ? abortableDataProvider.product() : null;
    }

    @Override
    public synchronized void close() {
        // Aborting first signals running work before its providers are closed. The flag stays set
        // afterwards, so checkAborted keeps throwing until updateSession.
        abortAll();
        closeDataProviders();
    }

    @Override
    public synchronized void closeDataProviders() {
        logInfo("closeDataProviders()");
        // Each closeDataProvider call removes its own entry, which ConcurrentHashMap iteration
        // tolerates; clear then ensures the map ends empty.
        dataProviders.forEach(this::closeDataProvider);
        dataProviders.clear();
    }

    @Override
    public synchronized void closeDataProvider(int threadIndex) {
        var abortableDataProvider = findDataProviderById(threadIndex);
        if (abortableDataProvider != null) {
            closeDataProvider(threadIndex, abortableDataProvider);
        } else {
            logInfo(String.format("No data provider with threadIndex [%s] found in %s", threadIndex, getId()));
        }
    }

    private void closeDataProvider(Integer threadIndex, @Nullable AbortableDataProvider dataProvider) {
        if (dataProvider != null) {
            logInfo(String.format("Closing provider [%s] in %s", threadIndex, LocalExecutionSession.this));
            // Closes the wrapped provider through CommonUtils.safeClose with this class's logger,
            // then removes the map entry.
            CommonUtils.safeClose(log, dataProvider.dataProvider());
            putDataProvider(threadIndex, null, null);
            logInfo(String.format("Provider [%s] was closed in %s", threadIndex, LocalExecutionSession.this));
        }
    }

    private void putDataProvider(Integer threadIndex, DataProvider provider, ConnectedProduct product) {
        // Null means removal, which keeps the map free of null values, since ConcurrentHashMap
        // rejects them.
        if (provider == null) {
            dataProviders.remove(threadIndex);
        } else {
            // Each stored provider is wrapped anew, with this session's logInfo as its logging
            // callback.
            dataProviders.put(
                    threadIndex, new AbortableDataProvider(threadIndex, provider, product, this::logInfo));
        }
    }

    @Override
    public AbortableDataProvider abortable(int threadIndex) {
        return findDataProviderById(threadIndex);
    }

    @Override
    public synchronized void abortAll() {
        logInfo("abortAll()");
        // Only flips false to true; a repeated abortAll leaves the flag set and aborts every
        // provider again.
        aborted.compareAndSet(false, true);
        for (var provider : this.dataProviders.values()) {
            if (provider != null) {
                provider.abort();
            }
        }
    }

    @Override
    public void checkAborted() {
        logInfo("checkAborted()");
        if (aborted.get()) {
            logInfo("Throw query aborted [id = " + id + "]");
            throw new QuabevelAbortedException("Query is aborted.");
        }
    }

    private void clearAborted() {
        logInfo("clearAborted()");
        aborted.set(false);
        // Also clears each provider's own abort state, so providers kept across runs are not left
        // aborted.
        for (var provider : this.dataProviders.values()) {
            if (provider != null) {
                provider.clearAborted();
            }
        }
    }

    private void setConnectionId(String value) {
        var normalizedConnectionId = ValueUtils.normalizeValue(value);
        // Only a real change after normalization closes the providers, so providers opened for the
        // old connection are not reused.
        if (!Objects.equals(normalizedConnectionId, this.connectionId)) {
            closeDataProviders();
            this.connectionId = normalizedConnectionId;
        }
    }

    private void setPreferenceOverrides(@Nullable Map<String, Object> preferenceOverrides) {
        // Null values are dropped because toUnmodifiableMap throws NullPointerException on a null
        // value; for example, {a=1, b=null} becomes {a=1}.
        this.preferenceOverrides = preferenceOverrides == null
                ? Map.of()
                : preferenceOverrides.entrySet().stream()
                .filter(v -> v.getValue() != null)
                .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private void setConnectionOverrides(@Nullable Map<String, Object> connectionOverrides) {
        // No null filtering here, so a null value in the input makes toUnmodifiableMap throw
        // NullPointerException.
        this.connectionOverrides = connectionOverrides == null
                ? Map.of()
                : connectionOverrides.entrySet().stream()
                .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private void setKeepConnection(boolean value) {
        // Turning the flag on keeps existing providers. Turning it off closes them so the next run
        // starts fresh; for example, going from true to false with two open providers closes both.
        if (this.keepConnection != value) {
            if (!value && !dataProviders.isEmpty()) {
                closeDataProviders();
            }

            this.keepConnection = value;
        }
    }

    private void applyConnectionOverrides(Map<String, Object> connectionOverrides) {
        // Reaches only providers still open after the earlier steps of updateSession, and each
        // receives the map exactly as passed in.
        this.dataProviders
                .values()
                .forEach(
                        provider -> {
                            if (provider != null) {
                                provider.dataProvider().applyConnectionOverrides(connectionOverrides);
                            }
                        });
    }

    private void logInfo(String info) {
        log.info(addSessionPrefix(info));
    }

    public String addSessionPrefix(String info) {
        return addSessionPrefix(id, info);
    }

    /**
     * Example: addSessionPrefix("s1", "abortAll()") gives "Session s1. abortAll()".
     */
    public static String addSessionPrefix(String sessionId, String info) {
        return String.format("Session %s. %s", sessionId, info);
    }

    @Override
    public String toString() {
        // Reports active when at least one provider is held, and closed otherwise.
        return String.format("session %s (%s connection %s)", id, (!dataProviders.isEmpty()) ? "active" : "closed", connectionId);
    }

    @Nullable
    private AbortableDataProvider findDataProviderById(int id) {
        // Returns null for an unknown thread index; the isEmpty check only short-circuits the
        // lookup.
        return (!dataProviders.isEmpty()) ? dataProviders.get(id) : null;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    @Override
    public String getConnectionId() {
        return connectionId;
    }

    public Map<String, Object> getConnectionOverrides() {
        return connectionOverrides;
    }

    public Map<String, Object> getPreferenceOverrides() {
        return preferenceOverrides;
    }

    @Override
    public boolean isKeepConnection() {
        return keepConnection;
    }

    /**
     * Returns the live concurrent map itself, so callers see and can change the session's provider
     * entries.
     */
    public Map<Integer, AbortableDataProvider> getDataProviders() {
        return dataProviders;
    }

    /**
     * Returns the live flag object, so setting it directly changes what checkAborted does.
     */
    public AtomicBoolean getAborted() {
        return aborted;
    }

    @Nullable
    public String getLastExecutionId() {
        return lastExecutionId;
    }

    /**
     * The value set here decides whether the next getDataProvider call counts as a fresh run.
     */
    public void setLastExecutionId(@Nullable final String lastExecutionId) {
        this.lastExecutionId = lastExecutionId;
    }
}
