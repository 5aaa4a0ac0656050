package com.quabevel.pro.activity.api;

/**
 * A plain tagging interface.
 */
public interface ActivityDetails {
}
