package com.quabevel.pro.processor.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Abstract class to detect the configuration of text file based on simple content.
 */
public abstract class AbstractTextFileConfigurationDetector implements FileConfigurationDetector {

    /**
     * Input is always decoded as UTF-8 whatever the platform charset is, so detection results do
     * not depend on the host.
     */
    protected BufferedReader getReader(InputStream is) {
        InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);

        return new BufferedReader(inputStreamReader);
    }
}
