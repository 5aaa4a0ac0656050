package com.quabevel.pro.transfer.outbound.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Where and as whom to sign in on the remote instance.
 */
@Getter
@ToString(exclude = "password")
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"url", "username", "password"}))
public class OutboundConnectRequest {
    private final String url;
    private final String username;
    private final String password;
}
