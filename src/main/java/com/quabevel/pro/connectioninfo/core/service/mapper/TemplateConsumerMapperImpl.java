/*
 * Converts template consumers between model and representation by copying the id and consumer
 * type; null input returns null in both directions.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

/**
 * Singleton and Named register one stateless shared instance for jakarta injection of
 * TemplateConsumerMapper.
 */
@Singleton
@Named
public class TemplateConsumerMapperImpl implements TemplateConsumerMapper {

  @Override
  public TemplateConsumerRepresentation map(TemplateConsumer consumer) {
    if (consumer == null) {
      return null;
    } else {
      TemplateConsumerRepresentation templateConsumerRepresentation = new TemplateConsumerRepresentation();
      templateConsumerRepresentation.setId(consumer.getId());
      templateConsumerRepresentation.setConsumerType(consumer.getConsumerType());
      return templateConsumerRepresentation;
    }
  }

  @Override
  public TemplateConsumer map(TemplateConsumerRepresentation consumer) {
    if (consumer == null) {
      return null;
    } else {
      TemplateConsumer templateConsumer = new TemplateConsumer();
      templateConsumer.setId(consumer.getId());
      templateConsumer.setConsumerType(consumer.getConsumerType());
      return templateConsumer;
    }
  }
}
