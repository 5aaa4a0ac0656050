/*
 * MapStruct mapper declaring conversions of a template consumer to and from its representation.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface TemplateConsumerMapper {
  TemplateConsumerRepresentation map(TemplateConsumer consumer);

  TemplateConsumer map(TemplateConsumerRepresentation consumer);
}
