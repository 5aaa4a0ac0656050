package com.quabevel.api.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * A notification pushed to the client over the websocket: the method to call and its named
 * parameters.
 */
@Getter
@AllArgsConstructor
@ToString
public class CommandMessage {

    private final String methodName;
    private final Map<String, Object> properties;
}
