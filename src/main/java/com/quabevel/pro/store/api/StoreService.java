/*
 * Key-value store of arbitrary objects, where get returns the value typed as the caller's T.
 */
package com.quabevel.pro.store.api;

import java.util.Optional;

public interface StoreService {
    void put(String key, Object value);

    <T> Optional<T> get(String key);

    void remove(String key);
}
