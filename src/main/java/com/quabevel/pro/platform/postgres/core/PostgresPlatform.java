/*
 * Holds the shared Platform constant that identifies Postgres.
 */
package com.quabevel.pro.platform.postgres.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class PostgresPlatform {

    public static final Platform POSTGRES = new Platform("Postgres", "Postgres");

    private PostgresPlatform() {
    }
}
