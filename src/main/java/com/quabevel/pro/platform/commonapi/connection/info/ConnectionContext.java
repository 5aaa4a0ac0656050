package com.quabevel.pro.platform.commonapi.connection.info;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * The user and the connection that a platform instance, its caches and its events belong to.
 */
@Getter
@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public class ConnectionContext {
    private final String userId;
    private final String connectionId;
}
