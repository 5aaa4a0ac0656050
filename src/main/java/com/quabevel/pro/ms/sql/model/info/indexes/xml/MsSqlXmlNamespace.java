package com.quabevel.pro.ms.sql.model.info.indexes.xml;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A namespace declared for a selective XML index; the default one has no prefix.
 */
@Getter
@AllArgsConstructor
public class MsSqlXmlNamespace {
    private final Boolean isDefault;
    private final String uri;
    private final String prefix;

    public boolean isDefault() {
        return Boolean.TRUE.equals(isDefault);
    }
}
