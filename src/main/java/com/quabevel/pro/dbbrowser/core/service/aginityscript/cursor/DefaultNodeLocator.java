/*
 * Plainest NodeLocator: returns the current node only when it contains the cursor, ignoring its
 * neighbours, and null sends the caller on to the next node.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.Node;

import javax.annotation.Nullable;

record DefaultNodeLocator(Position cursor) implements NodeLocator {

    @Override
    @Nullable
    public Node atPosition(final Node curr, @Nullable final Node prev, @Nullable final Node next) {
        if (curr.containsPosition(cursor)) {
            return curr;
        }
        return null;
    }
}
