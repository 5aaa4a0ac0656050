package com.quabevel.pro.platform.commonapi.dbtree.action;

import java.beans.ConstructorProperties;

/**
 * One item of the tree's context menu: the command id the client sends back when it is chosen
 * (see SqlGeneratorCommandUtil), its label and the submenu it is shown in (none when null).
 */
public class NodeAction {
    private final String command;
    private final String label;
    private final String group;

    @ConstructorProperties({"command", "label", "group"})
    public NodeAction(final String command, final String label, final String group) {
        this.command = command;
        this.label = label;
        this.group = group;
    }

    public String getCommand() {
        return command;
    }

    public String getLabel() {
        return label;
    }

    public String getGroup() {
        return group;
    }
}
