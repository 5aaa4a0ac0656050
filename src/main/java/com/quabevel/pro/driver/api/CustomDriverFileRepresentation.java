package com.quabevel.pro.driver.api;

/**
 * A custom driver's file with the name of the stored file and the driver classes found in it.
 */
public record CustomDriverFileRepresentation(String id,
                                             String driverId,
                                             String fileId,
                                             String fileName,
                                             CustomDriverFileClassListRepresentation classes) {
}
