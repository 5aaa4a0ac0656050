/*
 * Plain data row linking one connection to one consumer, with the consumer type kept as its
 * numeric id and audit fields for who added it and when.
 */
package com.quabevel.pro.template.api.persistence;

import java.beans.ConstructorProperties;
import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"connectionId", "consumerId", "consumerType", "createdBy", "createdAt"})))
public class TemplateConsumerRow {
    private String connectionId;
    private String consumerId;
    private Integer consumerType;
    private String createdBy;
    private Instant createdAt;
}
