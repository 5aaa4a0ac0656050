/*
 * Records one flag telling whether scheduling is supported.
 */
package com.quabevel.pro.platform.commonapi.capabilities.scheduling;

public record SchedulingCapabilities(boolean supported) {
}
