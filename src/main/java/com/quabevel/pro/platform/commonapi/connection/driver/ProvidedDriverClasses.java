package com.quabevel.pro.platform.commonapi.connection.driver;

import java.util.List;

/**
 * Represents driver class names
 */
public record ProvidedDriverClasses(List<String> classNames, String defaultClassName) {
    /**
     * Single-class shorthand: that one class is also the default. List.of throws on a null
     * className.
     */
    public ProvidedDriverClasses(String className) {
        this(List.of(className), className);
    }
}
