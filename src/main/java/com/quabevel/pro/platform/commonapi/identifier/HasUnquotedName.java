package com.quabevel.pro.platform.commonapi.identifier;

/**
 * Interface for a data object (table, view or etc.) with a name.
 */
public interface HasUnquotedName {
    /**
     * Получить неквотированное значение имени объекта БД.
     */
    String getUnquotedName();
}
