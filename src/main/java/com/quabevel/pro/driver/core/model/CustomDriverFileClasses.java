/*
 * Holds a list of class names together with an error string.
 */
package com.quabevel.pro.driver.core.model;

import java.util.List;

public record CustomDriverFileClasses(List<String> classNames, String error) {
}
