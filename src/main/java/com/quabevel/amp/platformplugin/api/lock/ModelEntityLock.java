/*
 * Pairs a model entity with one lock taken on it; Lombok gives equality over both fields, which
 * the locker uses to spot duplicates.
 */
package com.quabevel.amp.platformplugin.api.lock;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;

import java.util.concurrent.locks.Lock;

import lombok.Data;

@Data
public class ModelEntityLock {
    private final ModelEntity entity;
    private final Lock lock;
}
