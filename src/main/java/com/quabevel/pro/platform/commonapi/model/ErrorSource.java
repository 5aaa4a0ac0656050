/*
 * Exposes an error text; hasAnyErrors is true only when getError returns a non-blank string.
 */
package com.quabevel.pro.platform.commonapi.model;

import com.quabevel.pro.common.utils.CommonStringUtils;

public interface ErrorSource {
  String getError();

  default boolean hasAnyErrors() {
    return !CommonStringUtils.isBlank(getError());
  }
}
