/*
 * Jackson module that registers an introspector reporting implicit property names for record
 * accessors. A zero-argument method of a record whose name equals a component name is named after
 * that component, so "name()" is found the way "getName()" would be. The naming strategy then
 * renames the accessor and the constructor parameter alike.
 */
package com.quabevel.core.json.core;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.lang.reflect.RecordComponent;
import java.util.Arrays;

/**
 * Makes a record's accessors ("name()", not "getName()") properties of the record's component names, so the
 * naming strategy renames them the same way as the canonical constructor's parameters.
 */
public class RecordNamingStrategyPatchModule extends SimpleModule {

  private static final long serialVersionUID = 1L;

  @Override
  public void setupModule(final SetupContext context) {
    super.setupModule(context);
    // Appended, so introspectors already registered are asked first and this one applies only
    // where they return null.
    context.appendAnnotationIntrospector(new RecordAccessorIntrospector());
  }

  private static final class RecordAccessorIntrospector extends NopAnnotationIntrospector {

    private static final long serialVersionUID = 1L;

    @Override
    public String findImplicitPropertyName(final AnnotatedMember member) {
      if (member instanceof AnnotatedMethod method && method.getParameterCount() == 0
          && method.getDeclaringClass().isRecord()) {
        RecordComponent[] components = method.getDeclaringClass().getRecordComponents();
        // A method such as toString() also takes no arguments, but matches no component name and
        // so gets no implicit name.
        if (components != null && Arrays.stream(components).anyMatch(c -> c.getName().equals(method.getName()))) {
          return method.getName();
        }
      }
      return null;
    }
  }
}
