/*
 * A cookie name and value pair, carried in the job context for the remote calls.
 */
package com.quabevel.pro.transfer.outbound.core.communication;

public record CookieValue(String name, String value) {}
