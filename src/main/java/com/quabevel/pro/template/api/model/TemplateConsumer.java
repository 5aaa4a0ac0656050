/*
 * Mutable value naming a user or group that consumes a template on a connection. Equality and hash
 * code cover all three fields, which the consumer diffs depend on.
 */
package com.quabevel.pro.template.api.model;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public class TemplateConsumer {
    private String connectionId;
    private String id;
    private TemplateConsumerType consumerType;

    /**
     * Lets bean-aware deserializers match properties to constructor arguments by name.
     */
    @ConstructorProperties({"connectionId", "id", "consumerType"})
    public TemplateConsumer(final String connectionId, final String id, final TemplateConsumerType consumerType) {
        this.connectionId = connectionId;
        this.id = id;
        this.consumerType = consumerType;
    }
}
