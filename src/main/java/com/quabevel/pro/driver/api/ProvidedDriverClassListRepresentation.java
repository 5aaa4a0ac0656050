/*
 * Lists a provided driver's class names along with the name chosen as the default.
 */
package com.quabevel.pro.driver.api;

import java.util.List;

public record ProvidedDriverClassListRepresentation(List<String> classNames,
                                                    String defaultClassName) {
}
