/*
 * In-process LockFactory that hands out one reentrant lock or reentrant read-write lock per name,
 * created on first request and reused afterwards.
 */
package com.quabevel.pro.shared.local.core;

import com.quabevel.pro.shared.api.LockFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LocalLockFactory implements LockFactory {

    private final ConcurrentMap<String, Lock> locksByName = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, ReadWriteLock> readWriteLocksByName = new ConcurrentHashMap<>();

    @Override
    public Lock getLock(final String name) {
        return locksByName.computeIfAbsent(name, n -> new ReentrantLock());
    }

    @Override
    public ReadWriteLock getReadWriteLock(final String name) {
        return readWriteLocksByName.computeIfAbsent(name, n -> new ReentrantReadWriteLock());
    }

    /**
     * Only forgets the locks; a held lock stays held, and a later request for that name gets a new
     * lock that does not exclude holders of the old one.
     */
    public void clear() {
        locksByName.clear();
        readWriteLocksByName.clear();
    }
}
