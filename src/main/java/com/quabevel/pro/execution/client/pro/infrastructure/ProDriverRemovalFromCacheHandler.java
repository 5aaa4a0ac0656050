package com.quabevel.pro.execution.client.pro.infrastructure;

import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;

/**
 * Driver cache removal needs no action here, so the callback is a no-op.
 */
public class ProDriverRemovalFromCacheHandler implements DriverRemovalFromCacheHandler {
  @Override
  public void onDriverRemovedFromCache(final String driverId) {
    // We do not synchronize driver removal from cache in Pro
  }
}
