/*
 * Contract for obtaining a plain lock or a read-write lock by name.
 */
package com.quabevel.pro.shared.api;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

public interface LockFactory {
    Lock getLock(final String name);
    ReadWriteLock getReadWriteLock(final String name);
}
