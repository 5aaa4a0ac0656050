package com.quabevel.pro.platform.gsqlwrapper.core;

public enum LimitType {
    /**
     * LIMIT marks a row limit written with the LIMIT keyword.
     */
    LIMIT,
    /**
     * FETCH FIRST &lt;n&gt; ROWS ONLY
     */
    FETCH_FIRST
}
