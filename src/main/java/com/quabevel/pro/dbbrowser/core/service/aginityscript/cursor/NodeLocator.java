/*
 * Strategy for choosing a declaration for a cursor, given the current node and its neighbours;
 * null means no match.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.script.core.lang.ast.Node;

import javax.annotation.Nullable;

interface NodeLocator {

    @Nullable
    Node atPosition(Node curr, @Nullable Node prev, @Nullable Node next);
}
