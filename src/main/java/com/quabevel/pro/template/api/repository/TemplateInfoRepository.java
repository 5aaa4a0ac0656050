/*
 * Declares the data access for connection templates and their consumer lists, with abstract query
 * methods and default methods that combine them into larger operations. Writes touch the
 * connection record first, then the template info, then the consumer rows, and a false result or a
 * JdbiException becomes a PersistenceException with a message keyed by the template id. Reads load
 * templates and consumers in separate queries and join them in memory by connection id. Consumer
 * changes are applied as a difference: stored rows missing from the new set are deleted, new ones
 * are inserted, and unchanged ones are left as they are.
 */
package com.quabevel.pro.template.api.repository;

import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.template.api.model.ConnectionTemplateInfo;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.model.TemplateUserData;
import com.quabevel.pro.template.api.persistence.TemplateConsumerRow;
import com.quabevel.pro.template.core.Messages;
import com.quabevel.pro.user.api.exceptions.PersistenceException;

import java.time.Instant;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jdbi.v3.core.JdbiException;

public interface TemplateInfoRepository<T extends ConnectionTemplateInfo> {

    void deleteTemplateConsumers(String templateId, Collection<String> consumerIds);

    void addTemplateConsumers(List<TemplateConsumerRow> consumers);

    Collection<TemplateConsumer> readTemplateConsumers(String connectionId);

    Collection<TemplateConsumer> readTemplateWithGroupConsumers(String groupId);

    boolean insertConnection(T info);

    boolean updateConnection(T info);

    boolean insertTemplateInfo(String id, boolean shareSensitiveData, int version);

    boolean updateTemplateInfo(String id, Integer version, boolean shareSensitiveData);

    Collection<TemplateConsumer> readConsumers();

    Collection<T> readTemplatesWithoutConsumers();

    Optional<T> readTemplateWithoutConsumers(String connectionId);

    Collection<T> readTemplatesWithoutConsumersWithAGroup(String groupId);

    boolean deleteTemplate(String id, Integer version);

    boolean templateExistsWithName(String name, String currentUserId);

    /**
     * A false from either update raises the another-admin warning and stops the method, so
     * consumers are only diffed once both the connection and the template info rows were updated.
     */
    default void modifyTemplate(T info) {
        try {
            if (!updateConnection(info)) {
                throw new PersistenceException(Messages.templateNotModifiedWithAnotherAdminWarning(info.getId()));
            }
            if (!updateTemplateInfo(info.getId(), info.getVersion(), info.isShareSensitiveData())) {
                throw new PersistenceException(Messages.templateNotModifiedWithAnotherAdminWarning(info.getId()));
            }
            // The boolean returned by the consumer diff is ignored here; the consumers are
            // recorded as added by the template's updatedBy user.
            updateTemplateConsumers(info.getId(), info.getConsumers(), info.getUpdatedBy());
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.templateNotModified(info.getId()), e);
        }
    }

    /**
     * Compares consumers by their equals and hashCode, and duplicates in either input collapse.
     * Example: stored {A, B} and new {B, C} give removed [A] and added [C], and B is not written.
     * Returns true only when at least one consumer was removed or added.
     */
    default boolean updateTemplateConsumers(String id, Collection<TemplateConsumer> consumers, String currentUserId) {
        HashSet<TemplateConsumer> newConsumers = new HashSet<>(consumers);
        HashSet<TemplateConsumer> oldConsumers = new HashSet<>(readTemplateConsumers(id));

        List<TemplateConsumer> removedConsumers = oldConsumers.stream()
                .filter(c -> !newConsumers.contains(c)).collect(Collectors.toList());
        List<TemplateConsumer> addedConsumers = newConsumers.stream()
                .filter(c -> !oldConsumers.contains(c)).collect(Collectors.toList());

        return applyTemplateConsumers(id, removedConsumers, addedConsumers, currentUserId);
    }

    /**
     * Runs two queries for the group, groups the consumer rows by connection id, and sets each
     * template's consumers in place, so a template with no rows gets an empty immutable list
     * rather than null.
     */
    default Collection<T> getTemplatesWithGroup(String groupId) {
        Map<String, List<TemplateConsumer>> consumersByTemplate = readTemplateWithGroupConsumers(groupId)
                .stream()
                .collect(Collectors.groupingBy(TemplateConsumer::getConnectionId));
        return readTemplatesWithoutConsumersWithAGroup(groupId)
                .stream()
                .map(t -> {
                    List<TemplateConsumer> consumers = consumersByTemplate.get(t.getId());
                    t.setConsumers(consumers == null ? List.of() : consumers);

                    return t;
                })
                .collect(Collectors.toList());
    }

    /**
     * Consumers are queried only when the template exists, so an empty Optional costs a single
     * read.
     */
    default Optional<T> getTemplateById(String connectionId) {
        Optional<T> result = readTemplateWithoutConsumers(connectionId);

        result.ifPresent(t -> t.setConsumers(readTemplateConsumers(connectionId)));

        return result;
    }

    /**
     * A false from deleteTemplate gives the another-admin warning, which is a different message
     * from the one used for a driver failure.
     */
    default void removeTemplate(String connectionId, Integer version) {
        try {
            if (!deleteTemplate(connectionId, version)) {
                throw new PersistenceException(Messages.templateNotRemovedWithAnotherAdminWarning(connectionId));
            }
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.templateNotRemoved(connectionId), e);
        }
    }

    /**
     * Joins consumers to templates in the same way as getTemplatesWithGroup, but over all rows;
     * peek sets the consumers on every template because collect consumes each element of the
     * stream.
     */
    default Collection<T> getTemplates() {
        Map<String, List<TemplateConsumer>> consumersByTemplate = readConsumers()
                .stream()
                .collect(Collectors.groupingBy(TemplateConsumer::getConnectionId));

        return readTemplatesWithoutConsumers()
                .stream()
                .peek(t -> {
                    List<TemplateConsumer> consumers = consumersByTemplate.get(t.getId());
                    t.setConsumers(consumers == null ? List.of() : consumers);
                })
                .collect(Collectors.toList());
    }

    /**
     * Inserts in the same order as modifyTemplate, with createdBy recorded on every consumer row;
     * each failure path uses the same fixed message.
     */
    default void addTemplate(T info) {
        try {
            if (!insertConnection(info)) {
                throw new PersistenceException("Template is not saved");
            }

            // Argument order here is id, flag, version, unlike updateTemplateInfo, which takes the
            // version before the flag.
            if (!insertTemplateInfo(info.getId(), info.isShareSensitiveData(), info.getVersion())) {
                throw new PersistenceException("Template is not saved");
            }

            createTemplateConsumers(info.getId(), info.getConsumers(), info.getCreatedBy());
        } catch (JdbiException e) {
            throw new PersistenceException("Template is not saved", e);
        }
    }

    /**
     * A create is a diff with nothing removed, so every given consumer is inserted.
     */
    default boolean createTemplateConsumers(String id, Collection<TemplateConsumer> consumers, String currentUserId) {
        return applyTemplateConsumers(id, List.of(), consumers, currentUserId);
    }

    /**
     * Returns true when either list is non-empty, meaning a write was attempted. Removals run
     * before additions, and a removal passes only consumer ids, so the consumer type plays no part
     * in the delete.
     */
    default boolean applyTemplateConsumers(String id, Collection<TemplateConsumer> removedConsumers, Collection<TemplateConsumer> addedConsumers, String currentUserId) {
        boolean result = !removedConsumers.isEmpty() || !addedConsumers.isEmpty();

        if (result) {
            if (!removedConsumers.isEmpty()) {
                removeTemplateConsumers(id, removedConsumers.stream().map(TemplateConsumer::getId).collect(Collectors.toList()));
            }

            if (!addedConsumers.isEmpty()) {
                addTemplateConsumers(id, addedConsumers, currentUserId);
            }
        }

        return result;
    }

    /**
     * An empty id list returns early, so no delete query is issued.
     */
    default void removeTemplateConsumers(String templateId, Collection<String> consumerIds) {
        if (consumerIds.isEmpty()) {
            return;
        }

        try {
            deleteTemplateConsumers(templateId, consumerIds);
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.templateConsumersAreNotRemoved(templateId), e);
        }
    }

    /**
     * Every row in one call shares a single timestamp taken before the rows are built. Example:
     * two consumers give two rows with the same templateId, createdBy and createdAt, differing
     * only in consumer id and type id.
     */
    default void addTemplateConsumers(String templateId, Collection<TemplateConsumer> consumers, String createdBy) {
        if (consumers.isEmpty()) {
            return;
        }

        Instant createdAt = InstantUtil.now();

        try {
            // Calls the abstract list overload, which differs from this method only by its
            // parameter list.
            addTemplateConsumers(consumers.stream().map(c -> new TemplateConsumerRow(templateId,
                    c.getId(),
                    c.getConsumerType().getId(),
                    createdBy,
                    createdAt)
            ).collect(Collectors.toList()));
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.templateConsumersAreNotAdded(templateId), e);
        }
    }

    /**
     * The boolean from updateTemplateUserData is ignored; only a JdbiException is reported, and it
     * reuses the not-added message from addTemplateUserData.
     */
    default void modifyTemplateUserData(TemplateUserData info) {
        try {
            updateTemplateUserData(info);
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.userTemplateUserDataIsNotAdded(info.getConnectionId()), e);
        }
    }

    default void addTemplateUserData(TemplateUserData info) {
        try {
            insertTemplateUserData(info);
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.userTemplateUserDataIsNotAdded(info.getConnectionId()), e);
        }
    }

    Optional<TemplateUserData> getTemplateUserData(String templateId, String userId);

    boolean insertTemplateUserData(TemplateUserData info);

    boolean updateTemplateUserData(TemplateUserData info);

    void removeTemplateUserData(String userId);

    void removeGrantsToUser(String userId);

    void removeGrantsToGroup(String groupId);

    /**
     * Removes the user's template user data first, then the user's grants; a failure in the first
     * call skips the second, and either failure maps to one message.
     */
    default void removeUserAssets(String userId) {
        try {
            removeTemplateUserData(userId);
            removeGrantsToUser(userId);
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.connectionTemplateUserAssetsNotRemoved(userId), e);
        }
    }

    /**
     * For a group, only grants are removed.
     */
    default void removeGroupAssets(String groupId) {
        try {
            removeGrantsToGroup(groupId);
        } catch (JdbiException e) {
            throw new PersistenceException(Messages.connectionTemplateGroupAssetsNotRemoved(groupId), e);
        }
    }
}
