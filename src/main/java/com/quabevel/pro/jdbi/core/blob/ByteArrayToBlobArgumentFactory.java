/*
 * Jdbi argument factory that binds byte arrays as BLOB parameters by wrapping each array in an
 * input stream.
 */
package com.quabevel.pro.jdbi.core.blob;

import java.io.ByteArrayInputStream;
import java.sql.Types;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

public class ByteArrayToBlobArgumentFactory extends AbstractArgumentFactory<byte[]> {

    public ByteArrayToBlobArgumentFactory() {
        // The base class uses Types.BLOB when it binds a null array.
        super(Types.BLOB);
    }

    @Override
    protected Argument build(final byte[] value, final ConfigRegistry config) {
        return (position, statement, ctx) -> statement.setBlob(position, new ByteArrayInputStream(value));
    }
}
