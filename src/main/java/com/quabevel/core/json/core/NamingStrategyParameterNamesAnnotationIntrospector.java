/*
 * Jackson introspector that gives constructor and factory-method parameters implicit names taken
 * from reflection and translated by a naming strategy. It can also put a configured mode in place
 * of DEFAULT on @JsonCreator annotations. Reflected parameter names exist only for classes
 * compiled with -parameters; otherwise it returns null, which leaves naming to the other
 * introspectors in the chain.
 */
package com.quabevel.core.json.core;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedConstructor;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;
import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector;

import java.lang.reflect.Parameter;

/**
 * Gives creator parameters their compiled names (-parameters) translated by the naming strategy, so that a
 * constructor parameter "userId" binds the JSON property "user_id".
 */
public class NamingStrategyParameterNamesAnnotationIntrospector extends NopAnnotationIntrospector {

  private static final long serialVersionUID = 1L;

  private final PropertyNamingStrategies.NamingBase namingStrategy;
  /**
   * Mode used in place of DEFAULT; when null, each annotation keeps its own mode.
   */
  private final JsonCreator.Mode creatorBinding;

  NamingStrategyParameterNamesAnnotationIntrospector(final PropertyNamingStrategies.NamingBase namingStrategy,
      final JsonCreator.Mode creatorBinding) {
    this.namingStrategy = namingStrategy;
    this.creatorBinding = creatorBinding;
  }

  @Override
  public String findImplicitPropertyName(final AnnotatedMember member) {
    if (member instanceof AnnotatedParameter parameter) {
      Parameter[] parameters = null;
      // The owner may be a constructor or a method; any other owner leaves parameters null and
      // yields no name.
      if (parameter.getOwner() instanceof AnnotatedConstructor constructor) {
        parameters = constructor.getAnnotated().getParameters();
      } else if (parameter.getOwner() instanceof AnnotatedMethod method) {
        parameters = method.getAnnotated().getParameters();
      }
      // isNamePresent is false without -parameters, and the index check keeps a mismatched index
      // from throwing. Example: parameter "userId" with a snake-case strategy becomes "user_id".
      if (parameters != null && parameter.getIndex() < parameters.length && parameters[parameter.getIndex()].isNamePresent()) {
        return namingStrategy.translate(parameters[parameter.getIndex()].getName());
      }
    }
    return null;
  }

  @Override
  public JsonCreator.Mode findCreatorAnnotation(final MapperConfig<?> config, final Annotated annotated) {
    JsonCreator annotation = _findAnnotation(annotated, JsonCreator.class);
    if (annotation == null) {
      return null;
    }
    JsonCreator.Mode mode = annotation.mode();
    // Example: with creatorBinding PROPERTIES, a bare @JsonCreator is read as PROPERTIES, while
    // @JsonCreator(mode = DELEGATING) stays DELEGATING.
    return creatorBinding != null && mode == JsonCreator.Mode.DEFAULT ? creatorBinding : mode;
  }
}
