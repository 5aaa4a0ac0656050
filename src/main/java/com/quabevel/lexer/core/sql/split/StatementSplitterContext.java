package com.quabevel.lexer.core.sql.split;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

/**
 * The class which represents the context of statement splitting.
 * Statement splitter might have an internal state, it heavily depends on a concrete splitting logic implementation.
 */
public class StatementSplitterContext<T> {
    private T state;


    /**
     * Fails instead of returning null so a splitter used before setState is caught at first use.
     */
    public T getState() {
        if (state == null) {
            throw new QuabevelRuntimeException("Statement splitting is not properly initialized");
        }
        return state;
    }

    public void setState(final T state) {
        this.state = state;
    }
}
