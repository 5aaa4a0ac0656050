/*
 * Carries a linked server's descriptive fields along with its connection parameters. The fields
 * are set only in the constructor and read through the generated getters.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;
import lombok.Getter;

import java.util.List;

@Getter
public class MsSqlLinkedServerInfo extends BaseEntityWithIdInfo {

    private String product;
    private String provider;
    private String dataSource;
    private String location;
    private String catalog;
    /**
     * A Try holds either the parameter list or the failure raised while obtaining it. A failed
     * read therefore still leaves the other fields usable, and callers must check whether it
     * succeeded before taking the list.
     */
    private Try<List<KeyValue>> connectionParameters;

    public MsSqlLinkedServerInfo(EntityWithIdHeader header, String product,
                                 String provider,
                                 String dataSource,
                                 String location,
                                 String catalog,
                                 Try<List<KeyValue>> connectionParameters
    ) {
        super(header);
        this.product = product;
        this.provider = provider;
        this.dataSource = dataSource;
        this.location = location;
        this.catalog = catalog;
        this.connectionParameters = connectionParameters;
    }
}
