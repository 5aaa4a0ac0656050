package com.quabevel.pro.catalog.core.model;

/**
 * Marker for default representation of catalog API.
 */
public interface DefaultView {}
