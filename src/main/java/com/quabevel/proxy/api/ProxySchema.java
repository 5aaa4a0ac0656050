/*
 * Proxy protocol choice, mapped to Proxy.Type HTTP or SOCKS.
 */
package com.quabevel.proxy.api;

public enum ProxySchema {
    HTTP,
    SOCKS,
}
