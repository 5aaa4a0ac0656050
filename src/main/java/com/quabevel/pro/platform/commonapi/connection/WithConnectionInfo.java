/*
 * Pairs a cached value with the connection-info string that must match for reuse.
 */
package com.quabevel.pro.platform.commonapi.connection;

public record WithConnectionInfo<T>(T value, String connectionInfo) {
}
