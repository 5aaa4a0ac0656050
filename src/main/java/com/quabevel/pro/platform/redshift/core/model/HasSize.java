/*
 * Exposes a size as a vavr Try, holding either the value or the failure.
 */
package com.quabevel.pro.platform.redshift.core.model;

import io.vavr.control.Try;

public interface HasSize {
    Try<Long> getTrySize();
}
