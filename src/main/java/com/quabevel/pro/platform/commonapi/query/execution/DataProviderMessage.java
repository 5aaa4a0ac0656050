/*
 * Pairs the text of a message with its kind.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

public record DataProviderMessage(
    MessageKind kind,
    String message
) {

}
