package com.quabevel.pro.platform.api.model.constraint;

/**
 * Represents Unique Key. Unique constraint that ensures that combinations of the key column values are unique.
 */
public interface UniqueKey extends Key {

}
