/*
 * Records whether a command is a DDL command, as a single flag.
 */
package com.quabevel.pro.platform.commonapi.command;

public record CommandInfo(boolean isDdlCommand) {
}
