/*
 * Builds Jackson mappers in four variants: a base one, a snake_case one, and each of those with
 * polymorphic subtype support added. Every call returns a new instance, and the later variants
 * start from an earlier one and layer settings on top.
 */
package com.quabevel.core.json.api;

import com.quabevel.core.json.core.NamingStrategyAwareParameterNamesModule;
import com.quabevel.core.json.core.RecordNamingStrategyPatchModule;
import com.quabevel.core.serialization.api.SubtypeDiscovery;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.cfg.ConstructorDetector;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

public final class ObjectMapperConfig {

  /**
   * Binds constructors by property names read through ParameterNamesModule, supports java.time and
   * Optional types, writes dates as ISO text rather than numeric timestamps, and includes source
   * content in parse error locations.
   */
  public static ObjectMapper buildDefaultMapper() {
    return new ObjectMapper()
        .setConstructorDetector(ConstructorDetector.USE_PROPERTIES_BASED)
        .registerModule(new JavaTimeModule())
        .registerModule(new Jdk8Module())
        .registerModule(new ParameterNamesModule())
        .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
        .configure(JsonParser.Feature.INCLUDE_SOURCE_IN_LOCATION, true);
  }

  /**
   * Besides setting SNAKE_CASE as the global naming strategy, registers the naming-aware parameter
   * module so constructor parameters map to snake_case JSON names too.
   */
  public static ObjectMapper buildSnakeCaseMapper() {
    return buildDefaultMapper()
        .registerModule(new NamingStrategyAwareParameterNamesModule(PropertyNamingStrategies.SNAKE_CASE))
        .registerModule(new RecordNamingStrategyPatchModule())
        .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
  }

  public static ObjectMapper buildSerializationAwareMapper() {
    final ObjectMapper objectMapper = buildDefaultMapper();
    addSerializationAwareness(objectMapper);
    return objectMapper;
  }

  public static ObjectMapper buildSnakeCaseSerializationAwareMapper() {
    final ObjectMapper objectMapper = buildSnakeCaseMapper();
    addSerializationAwareness(objectMapper);
    return objectMapper;
  }

  private static void addSerializationAwareness(final ObjectMapper objectMapper) {
    SubtypeDiscovery.discover()
        .forEach(
            (baseType, subtypes) -> {
              objectMapper.addMixIn(baseType, DynamicBaseTypeRegisterMixIn.class);

              subtypes.forEach(
                  (name, type) -> objectMapper.registerSubtypes(new NamedType(type, name)));
            });
  }

  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
  private interface DynamicBaseTypeRegisterMixIn {}
}
