/*
 * Application-layer facade that forwards each put, get and remove unchanged to the injected
 * StoreRepository, so serialization, transactions and missing-key behaviour are decided by the
 * repository binding.
 */
package com.quabevel.pro.store.core.application;

import com.quabevel.pro.store.api.StoreService;
import com.quabevel.pro.store.core.domain.model.StoreRepository;

import jakarta.inject.Inject;

import java.util.Optional;

public class StoreServiceImpl implements StoreService {
    private final StoreRepository storeRepository;

    @Inject
    public StoreServiceImpl(StoreRepository storeRepository) {
        this.storeRepository = storeRepository;
    }

    @Override
    public void put(String key, Object value) {
        storeRepository.put(key, value);
    }

    /**
     * T is inferred from the caller; because of erasure, a wrong type fails only where the
     * returned value is used, not here.
     */
    @Override
    public <T> Optional<T> get(String key) {
        return storeRepository.get(key);
    }

    @Override
    public void remove(String key) {
        storeRepository.remove(key);
    }
}
