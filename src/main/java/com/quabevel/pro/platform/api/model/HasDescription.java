package com.quabevel.pro.platform.api.model;

/**
 * Has description.
 */
public interface HasDescription {
    /**
     * Returns description if any.
     * @return description
     */
    String getDescription();
}
