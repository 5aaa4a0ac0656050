/*
 * Declares a command handler whose body is empty, inheriting everything from
 * AbstractCommandHandler.
 */
package com.quabevel.pro.generic.command;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class GenericCommandHandler extends AbstractCommandHandler {

}
