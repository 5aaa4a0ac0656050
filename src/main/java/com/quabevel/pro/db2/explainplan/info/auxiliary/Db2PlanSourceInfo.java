package com.quabevel.pro.db2.explainplan.info.auxiliary;

import lombok.Value;

/**
 * The package (source) an explained statement belongs to: name, schema and version.
 */
@Value
public class Db2PlanSourceInfo {
    String name;
    String schema;
    String version;
}
