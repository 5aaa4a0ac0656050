package com.quabevel.pro.driver.core.service.provided;

import java.io.InputStream;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A fetched driver file: its name and a stream over its content, which the reader closes.
 */
@Getter
@AllArgsConstructor
public class DriverFileFetch {
    private final String name;
    private final InputStream inputStream;
}
