package com.quabevel.pro.driver.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A driver version that the program can download for a platform (one row of provided_jdbc_driver).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProvidedDriver {
    private String id;
    private String platform;
    private String version;
    private boolean downloaded;
}
