/*
 * Pairs a driver file id with its class-name list or error.
 */
package com.quabevel.pro.driver.api;

public record DriverFileIdAndClassesRepresentation(String id, CustomDriverFileClassListRepresentation classes) {
}
