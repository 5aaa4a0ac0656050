/*
 * A plain mutable bean that links a stored file to the custom driver it belongs to.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of custom_jdbc_driver_file.
 */
@Data
@NoArgsConstructor
public class CustomDriverFileRow {
    private String id;
    private String driverId;
    private String fileId;
    private String classNameError;
}
