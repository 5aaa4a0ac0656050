/*
 * Adds version entries describing a Postgres-family server to a list of key/value properties,
 * reading them from the server's Postgres property set.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.Server;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.postgres.base.core.model.server.PostgresPlatformKind;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;
import com.quabevel.pro.postgres.base.old.model.info.reader.version.PostgresPlatformVersion;

import java.util.List;

public class PostgresPlatformViewBuilderUtils {

    /**
     * The server must implement PostgresPlatformServerPropsSource, or the cast fails. "Detailed
     * Version" is added for every kind.
     */
    public void appendDirectServerCharacteristics(Server server, List<KeyValue> props) {
        PostgresPlatformServerProperties serverProps = ((PostgresPlatformServerPropsSource) server).getPostgresProps();
        PostgresPlatformVersion platformVersion = serverProps.getPostgresPlatformVersion();
        // Only servers of kind POSTGRES_BASED also get a separate "Postgres Version" entry, and it
        // is added before the detailed one.
        if (serverProps.getKind() == PostgresPlatformKind.POSTGRES_BASED) {
            CommonPlatformKeyValueUtils.add(props, "Postgres Version", platformVersion.getPostgresVersion().getOriginal());
        }
        CommonPlatformKeyValueUtils.add(props, "Detailed Version", platformVersion.getOriginalVersion());
    }
}
