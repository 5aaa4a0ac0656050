/*
 * Takes the locks that protect a model entity and releases them on close. The entity's lock
 * extensions are locked first, then the entity for writing, then each ancestor for reading up to
 * the root. After all are held, the path is checked for deletion or detachment. Locks are kept in
 * a deque so close releases them newest first. Instances only come from
 * createAndLockIfEntityNotNull, and a locker must be closed once its work is done.
 */
package com.quabevel.amp.platformplugin.api.lock;

import com.quabevel.amp.platformplugin.api.model.refresh.Messages;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.QuabevelStaleCallException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.io.Closeable;
import java.util.Deque;
import java.util.LinkedList;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class ModelEntityLocker implements Closeable {

    /**
     * Held locks, most recent at the head because lockEntity pushes; iteration in close therefore
     * releases in reverse order of acquisition.
     */
    private final Deque<ModelEntityLock> locks = new LinkedList<>();
    private ModelEntityLocker() {
    }

    /**
     * Try-with-resources releases every lock even when the runnable throws; a null entity runs the
     * runnable without any lock.
     */
    public static void executeWithExclusionLock(
            ModelEntity entityToLock,
            boolean throwIgnoreCallOnObsoleteEntity,
            Runnable runnable
    ) {
        try (ModelEntityLocker locker =
                     createAndLockIfEntityNotNull(
                             entityToLock,
                             throwIgnoreCallOnObsoleteEntity
                     ))
        {
            runnable.run();
        }
    }

    /**
     * If locking or the relevance check fails, lockPath has already released what was taken, so
     * the exception leaves no lock held and no locker is returned.
     */
    public static ModelEntityLocker createAndLockIfEntityNotNull(
            ModelEntity entity,
            boolean throwIgnoreCallOnObsoleteEntity
    ) {
        ModelEntityLocker locker = new ModelEntityLocker();
        if (entity != null) {
            locker.lockPath(entity, throwIgnoreCallOnObsoleteEntity);
        }
        return locker;
    }

    @Override
    public void close() {
        // Each unlock swallows its own failure, so one bad lock does not keep the rest from being
        // released.
        for (ModelEntityLock lock : locks) {
            unlock(lock);
        }
        locks.clear();
    }

    /**
     * Any exception during acquisition or verification releases all locks taken so far before
     * being rethrown unchanged.
     */
    private void lockPath(ModelEntity entity, boolean throwIgnoreCallOnObsoleteEntity) {
        try {
            lockPathWithExtension(entity, throwIgnoreCallOnObsoleteEntity);
        } catch (Exception e) {
            close();
            throw e;
        }
    }

    /**
     * Recursion means an extension's own extensions are locked before it; shared ancestors are
     * taken once thanks to the duplicate check in lockEntity.
     */
    private void lockPathWithExtension(ModelEntity entity, boolean throwIgnoreCallOnObsoleteEntity) {
        if (entity instanceof ModelEntityLockExtensionProvider) {
            for (ModelEntity extension : ((ModelEntityLockExtensionProvider) entity).getLockExtension()) {
                lockPathWithExtension(extension, throwIgnoreCallOnObsoleteEntity);
            }
        }
        // Example: table T under schema S under database D pushes T(write), S(read), D(read), and
        // close releases D, S, then T.
        lockEntity(entity, true);
        ModelEntity parent = entity.getParent();
        while (parent != null) {
            lockEntity(parent, false);
            parent = parent.getParent();
        }
        // Checked only after the locks are held, so the deleted and parent state seen here cannot
        // change under the caller.
        verifyPathIsStillRelevant(entity, throwIgnoreCallOnObsoleteEntity);
    }

    private void lockEntity(ModelEntity entity, boolean isWriteLock) {
        ModelEntityLock entityLock = new ModelEntityLock(entity, entity.getLock(isWriteLock));
        // An equal pair means the same entity with the same lock object is already held; taking it
        // again would need a second release.
        if (locks.contains(entityLock)) {
            return;
        }
        locks.push(entityLock);
        String access = isWriteLock ? "write" : "read";
        String info = Messages.getEntityInfo(entity);
        log.info("Locking {} for {} access...", info, access);
        entityLock.getLock().lock();
        log.info("{} is locked for {} access.", info, access);
    }

    private void unlock(ModelEntityLock lock) {
        String entityInfo = Messages.getEntityInfo(lock.getEntity());
        try {
            log.info("Unlocking {}...", entityInfo);
            lock.getLock().unlock();
            log.info("{} is unlocked", entityInfo);
        } catch (Exception e) {
            log.error("Error releasing lock for {}", entityInfo, e);
        }
    }

    /**
     * Walks up from the entity; each level must be undeleted, and the walk ends successfully only
     * at a SERVERS entity. A null parent reached first means the path was cut off.
     */
    private void verifyPathIsStillRelevant(
            ModelEntity entity,
            boolean throwIgnoreCallOnObsoleteEntity
    ) {
        if (entity.isDeleted()) {
            throw getDeletedEntityException(throwIgnoreCallOnObsoleteEntity, entity);
        }

        if (entity.getCategory() == EntityCategory.SERVERS) {
            return;
        }

        ModelEntity parent = entity.getParent();
        if (parent == null) {
            throw getNoParentException(throwIgnoreCallOnObsoleteEntity, entity);
        }

        verifyPathIsStillRelevant(parent, throwIgnoreCallOnObsoleteEntity);
    }

    private RuntimeException getDeletedEntityException(
            boolean throwIgnoreCallOnObsoleteEntity, ModelEntity entity
    ) {
        log.info("{} is deleted. Aborting call...", Messages.getEntityInfo(entity));
        // The flag chooses a stale-call exception without a message or an aborted exception that
        // explains the entity was refreshed elsewhere.
        return throwIgnoreCallOnObsoleteEntity
                ? new QuabevelStaleCallException()
                : new QuabevelAbortedException(Messages.getAbortCallForObsoleteEntityMessage(entity));
    }

    private RuntimeException getNoParentException(
            boolean throwIgnoreCallOnObsoleteEntity, ModelEntity entity
    ) {
        log.info("{} has no parent entity. Aborting call...", Messages.getEntityInfo(entity));
        return throwIgnoreCallOnObsoleteEntity
                ? new QuabevelStaleCallException()
                : new QuabevelAbortedException(Messages.getAbortCallForObsoleteEntityMessage(entity));
    }
}
