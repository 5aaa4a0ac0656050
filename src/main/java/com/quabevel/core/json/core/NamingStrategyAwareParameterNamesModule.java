package com.quabevel.core.json.core;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * Jackson module that registers {@link NamingStrategyParameterNamesAnnotationIntrospector} for a
 * specific {@link PropertyNamingStrategy}.
 */
public class NamingStrategyAwareParameterNamesModule extends SimpleModule {

  private static final long serialVersionUID = 1L;

  /**
   * Strategy whose name translation is applied to creator parameter names.
   */
  private final PropertyNamingStrategies.NamingBase namingStrategy;
  /**
   * Null keeps the introspector's default creator mode.
   */
  private final JsonCreator.Mode creatorBinding;

  /**
   * Registers the introspector with an explicit {@link JsonCreator.Mode} override.
   *
   * @param namingStrategy the naming strategy used to map parameter names
   * @param creatorBinding explicit creator binding mode, or {@code null} to keep the default
   */
  NamingStrategyAwareParameterNamesModule(
      PropertyNamingStrategies.NamingBase namingStrategy, JsonCreator.Mode creatorBinding) {
    this.namingStrategy = namingStrategy;
    this.creatorBinding = creatorBinding;
  }

  /**
   * Registers the introspector without an explicit {@link JsonCreator.Mode}.
   *
   * @param namingStrategy the naming strategy used to map parameter names
   */
  public NamingStrategyAwareParameterNamesModule(
      PropertyNamingStrategy namingStrategy) {
    // The strategy must be a NamingBase; any other PropertyNamingStrategy fails this cast with
    // ClassCastException.
    this(
        (PropertyNamingStrategies.NamingBase) namingStrategy,
        null);
  }

  @Override
  public void setupModule(SetupContext context) {
    super.setupModule(context);
    // Inserted with priority over introspectors already registered, so its parameter naming wins.
    context.insertAnnotationIntrospector(
        new NamingStrategyParameterNamesAnnotationIntrospector(
            namingStrategy, creatorBinding));
  }
}
