/*
 * Persistence port for the key-value store, implemented by JdbiStoreRepository and used by
 * StoreServiceImpl.
 */
package com.quabevel.pro.store.core.domain.model;

import java.util.Optional;

public interface StoreRepository {
    void put(String key, Object value);

    <T> Optional<T> get(String key);

    void remove(String key);
}
