package com.quabevel.pro.platform.commonapi.capabilities;

public enum PlatformFeatures {
    EXPLAIN_PLAN,
    RUN_BATCHES,
    SAVE_TO_TABLE,
    LINTER,
    // Rename is not reliable; not allowed together with the RENAME table action
    UNSTABLE_RENAME,
    ARROW,
    // simply run the query as it is
    RUN_AS_IS,
    NO_KEEP_CONNECTION
}
