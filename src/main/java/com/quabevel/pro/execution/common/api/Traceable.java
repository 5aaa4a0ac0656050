/*
 * Anything that exposes an id; the container logs it as the session id.
 */
package com.quabevel.pro.execution.common.api;

public interface Traceable {

    String getId();
}
