package com.quabevel.pro.platform.api.model.constraint;

/**
 * Represents Primary key. Primary constraint which ensures that key fields are not null and there is only one key.
 *
 */
public interface PrimaryKey extends Key {


}
