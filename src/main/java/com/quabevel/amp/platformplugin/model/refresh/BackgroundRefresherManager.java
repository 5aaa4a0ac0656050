/*
 * Tracks at most one background refresher per key and aborts the earlier one when a new one is
 * added for the same key. A refresher is registered with add, can record a failure with addError
 * and is dropped with remove. Both addError and remove compare by identity, so a superseded
 * refresher cannot touch its successor's entry. The supplier is checked on each add to decide
 * whether the new refresher is tracked at all.
 */
package com.quabevel.amp.platformplugin.model.refresh;

import com.quabevel.amp.platformplugin.api.model.refresh.BackgroundRefresher;
import com.quabevel.amp.platformplugin.api.model.refresh.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BackgroundRefresherManager {
    /**
     * Created on the first enabled add; null means nothing has ever been tracked.
     */
    private Map<Object, BackgroundRefresher> refreshers;
    /**
     * Errors outlive remove and are cleared only by the next add for the same key.
     */
    private final Map<Object, Throwable> errors = new HashMap<>();
    private final BooleanSupplier isEnabled;

    public BackgroundRefresherManager(BooleanSupplier isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isInProgress(Object key) {
        return refreshers != null && refreshers.containsKey(key);
    }

    /**
     * The previous refresher is aborted even when tracking turns out to be disabled, so a false
     * return leaves the key with no refresher.
     */
    public synchronized boolean add(Object key, BackgroundRefresher refresher) {
        errors.remove(key);

        if (refreshers != null) {
            BackgroundRefresher previousRefresher = refreshers.get(key);
            if (previousRefresher != null) {
                refreshers.remove(key);
                abort(previousRefresher);
            }
        }

        boolean enabledCheck = isEnabled.getAsBoolean();

        if (enabledCheck) {
            getMap().put(key, refresher);
        }

        return enabledCheck;
    }

    public synchronized void addError(Object key, Throwable error, BackgroundRefresher refresher) {
        if (refreshers == null) {
            return;
        }

        // Identity check: an error from a refresher that has since been replaced or removed is
        // ignored.
        if (refreshers.get(key) == refresher) {
            errors.put(key, error);
        }
    }

    public synchronized void remove(Object key, BackgroundRefresher refresher) {
        if (refreshers == null) {
            return;
        }

        if (refreshers.get(key) == refresher) {
            refreshers.remove(key);
        }
    }

    public void abort(Object key) {
        abort(List.of(key));
    }

    public synchronized void abort(Collection<Object> keys) {
        if (refreshers == null) {
            return;
        }

        for (Object key : keys) {
            BackgroundRefresher refresher = refreshers.remove(key);

            if (refresher != null) {
                abort(refresher);
            }
        }
    }

    public synchronized void abort() {
        if (refreshers == null) {
            return;
        }

        // Values are copied and the map cleared before aborting, so each refresher is already
        // untracked when its abort runs.
        List<BackgroundRefresher> list = new ArrayList<>(refreshers.values());
        refreshers.clear();

        for (BackgroundRefresher refresher : list) {
            abort(refresher);
        }
    }

    @SneakyThrows
    public void rethrowErrorIfAny(Object key) {
        Throwable error = errors.get(key);
        if (error != null) {
            throw error;
        }
    }

    /**
     * Failures from abort are logged and not rethrown, so the loops that abort several refreshers
     * carry on past one that fails.
     */
    private void abort(BackgroundRefresher refresher) {
        try {
            refresher.abort();
        } catch (Exception e) {
            log.error(Messages.getRefresherCancelErrorMessage(e));
        }
    }

    private Map<Object, BackgroundRefresher> getMap() {
        if (refreshers == null) {
            refreshers = new HashMap<>();
        }

        return refreshers;
    }
}
