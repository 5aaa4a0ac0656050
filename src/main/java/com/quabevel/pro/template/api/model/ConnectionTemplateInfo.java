/*
 * Read model of a connection template with its consumers and version, plus helpers that compare
 * its consumer set with an earlier state of the template.
 */
package com.quabevel.pro.template.api.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public interface ConnectionTemplateInfo {
    Integer CREATED_VERSION = 0;

    String getId();
    boolean isShareSensitiveData();
    Collection<TemplateConsumer> getConsumers();
    Integer getVersion();
    void setConsumers(final Collection<TemplateConsumer> consumers);
    String getCreatedBy();
    String getUpdatedBy();

    /**
     * Set difference using TemplateConsumer equality on connectionId, id and consumerType.
     * Duplicates collapse and the order is unspecified. For example, old {A,B} and new {B,C} give
     * [C].
     */
    default List<TemplateConsumer> getAddedConsumers(final ConnectionTemplateInfo oldTemplateInfo) {
        var oldConsumers = new HashSet<>(oldTemplateInfo.getConsumers());
        var newConsumers = new HashSet<>(getConsumers());

        return newConsumers.stream()
                .filter(c -> !oldConsumers.contains(c))
                .toList();
    }

    /**
     * The reverse difference; with the same example it gives [A].
     */
    default List<TemplateConsumer> getRemovedConsumers(final ConnectionTemplateInfo oldTemplateInfo) {
        var oldConsumers = new HashSet<>(oldTemplateInfo.getConsumers());
        var newConsumers = new HashSet<>(getConsumers());

        return oldConsumers.stream()
                .filter(c -> !newConsumers.contains(c))
                .toList();
    }
}
