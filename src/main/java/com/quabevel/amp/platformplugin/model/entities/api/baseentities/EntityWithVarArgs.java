/*
 * Makes a variadic entity always count as having arguments and render its argument text as
 * VARARGS, so its signature is "(VARARGS)".
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

public interface EntityWithVarArgs extends EntityWithArguments {

  boolean isVarArgs();

  @Override
  default boolean hasArguments() {
    return isVarArgs() || EntityWithArguments.super.hasArguments();
  }


  @Override
  default String getArguments() {
    return isVarArgs() ? "VARARGS" : EntityWithArguments.super.getArguments();
  }
}
