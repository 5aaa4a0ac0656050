/*
 * Immutable platform event that carries just one connection context, naming the connection the
 * index refresh applies to; the single constructor property lets bean tools rebuild it by name.
 */
package com.quabevel.pro.platform.commonapi.indexing;

import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.event.PlatformEvent;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class DbObjectsRefreshIndexEvent implements PlatformEvent {
    private final ConnectionContext context;

    @ConstructorProperties("context")
    public DbObjectsRefreshIndexEvent(final ConnectionContext context) {
        this.context = context;
    }
}
