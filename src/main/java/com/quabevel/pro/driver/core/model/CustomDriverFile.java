package com.quabevel.pro.driver.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A file uploaded for a custom driver, with the driver classes found in it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CustomDriverFile {
    private String id;
    private String driverId;
    private String fileId;
    private CustomDriverFileClasses classes;
}
