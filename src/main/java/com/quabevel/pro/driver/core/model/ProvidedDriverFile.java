package com.quabevel.pro.driver.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A downloaded file of a provided driver (one row of provided_jdbc_driver_file).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProvidedDriverFile {
    private String id;
    private String providedDriverId;
    private String fileId;
}
