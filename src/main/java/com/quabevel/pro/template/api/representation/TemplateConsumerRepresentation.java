/*
 * Mutable pair of consumer id and type, equal when both fields are equal; @ConstructorProperties
 * names the all-args constructor's parameters so bean-aware readers such as Jackson can build it
 * through that constructor.
 */
package com.quabevel.pro.template.api.representation;

import com.quabevel.pro.template.api.model.TemplateConsumerType;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A user or group that may use a connection template.
 */
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "consumerType"})})
public class TemplateConsumerRepresentation {
    private String id;
    private TemplateConsumerType consumerType;
}
