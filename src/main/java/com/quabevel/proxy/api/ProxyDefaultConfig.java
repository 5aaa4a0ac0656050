/*
 * Holds the fixed host/port pairs that bypass the proxy before any stored setting is consulted.
 */
package com.quabevel.proxy.api;

import java.util.List;

public record ProxyDefaultConfig(List<ProxyExclusion> exclusionList) {
}
