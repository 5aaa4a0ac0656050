package com.quabevel.amppersonal.rest.managed;

import io.dropwizard.lifecycle.Managed;

/**
 * Controls start/stop lifecycle of the application.
 *
 */
public interface LifecycleManager extends Managed {

}
