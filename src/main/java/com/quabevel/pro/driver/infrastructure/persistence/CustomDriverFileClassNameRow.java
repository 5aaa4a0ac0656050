package com.quabevel.pro.driver.infrastructure.persistence;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of custom_jdbc_driver_file_class_name: a driver class found in a custom file.
 */
@Data
@NoArgsConstructor
public class CustomDriverFileClassNameRow {
    private String id;
    private String className;
}
