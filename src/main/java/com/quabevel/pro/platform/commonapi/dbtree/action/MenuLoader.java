/*
 * Reads a class-path JSON resource holding an array of menu entries and turns it into NodeAction
 * objects through one shared ObjectMapper. I/O failures are logged and rethrown as an unchecked
 * QuabevelRuntimeException that names the resource location.
 */
package com.quabevel.pro.platform.commonapi.dbtree.action;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MenuLoader {

    private static final Logger log = LoggerFactory.getLogger(MenuLoader.class);
    /**
     * Maps snake_case JSON keys to the bean's camelCase properties and ignores keys that
     * NodeAction does not declare.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    /**
     * Keeps the List<NodeAction> element type at runtime, which type erasure would otherwise hide
     * from Jackson.
     */
    private static final TypeReference<List<NodeAction>> VALUE_TYPE_REF = new TypeReference<>() {
    };

    private MenuLoader() {
    }

    public static Collection<NodeAction> readMenu(String location) {
        try {
            InputStream stream = MenuLoader.class.getClassLoader().getResourceAsStream(location);
            return objectMapper.readValue(stream, VALUE_TYPE_REF);
        } catch (IOException e) {
            String message = Messages.errorLoadingMenu(location);
            log.error(message, e);
            throw new QuabevelRuntimeException(message, e);
        }
    }
}
