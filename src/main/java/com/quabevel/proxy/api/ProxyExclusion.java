/*
 * One proxy exclusion: a host, where a null port means any port.
 */
package com.quabevel.proxy.api;

public record ProxyExclusion(String host, Integer port) {
}
