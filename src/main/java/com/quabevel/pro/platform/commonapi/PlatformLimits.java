/*
 * Per-platform size limits, built through Lombok's builder or constructors and deserializable by
 * property name.
 */
package com.quabevel.pro.platform.commonapi;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Builder
@Getter
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"maxTableNameLength"})})
public class PlatformLimits {
  // Boxed, so it is null when the builder or the no-args constructor does not set it.
  private Integer maxTableNameLength;
}
