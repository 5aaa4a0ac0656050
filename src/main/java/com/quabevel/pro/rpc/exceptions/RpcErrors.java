/*
 * Shared table of integer error codes. Exception classes take their JSON-RPC error code from these
 * constants through their CODE fields, so changing a value here changes the code sent for each
 * such exception.
 */
package com.quabevel.pro.rpc.exceptions;

public final class RpcErrors {
    /**
     * Codes starting at -32001 cover general failures such as validation, locking, permissions, IO
     * and catalog errors.
     */
    public static final int VALIDATION_ERROR_CODE = -32001;


    public static final int OPTIMISTIC_LOCKING_ERROR_CODE = -32002;
    public static final int FORBIDDEN_ERROR_CODE = -32003;
    public static final int PRECONDITION_FAILED_ERROR_CODE = -32004;

    public static final int INTERNAL_PERSISTENCE_ERROR_CODE = -32006;
    public static final int INTERNAL_ERROR_CODE = -32007;

    public static final int STALE_CALL_ERROR_CODE = -30008;

    /**
     * The IO group runs from -32009 to -32013, apart from -32010.
     */
    public static final int IO_ERROR_CODE = -32009;
    public static final int LICENSE_REQUIRED_ERROR_CODE = -32010;
    public static final int IO_MALFORMED_ERROR_CODE = -32011;
    public static final int IO_FILE_NOT_FOUND_ERROR_CODE = -32012;
    public static final int IO_FILE_ALREADY_EXISTS_ERROR_CODE = -32013;
    public static final int CATALOG_ITEM_ALREADY_EXISTS_ERROR_CODE = -32014;
    public static final int CHANGE_PWD_REQUIRED_ERROR_CODE = -32015;
    public static final int CATALOG_PERMISSION_APPLY_ERROR_CODE = -32016;
    public static final int COMMENT_PERMISSION_DENIED_ERROR_CODE = -32017;
    public static final int COMMENT_NOT_FOUND_ERROR_CODE = -32018;
    public static final int ASSISTANT_AI_ERROR_CODE = -32019;
    public static final int CATALOG_ITEM_CONTENT_UNCHANGED_ERROR_CODE = -32020;
    public static final int PROJECT_REVIEW_ERROR_CODE = -32021;
    public static final int OBJECT_STORE_OBJECT_NOT_FOUND_CODE = -32022;
    public static final int SEMANTIC_LINEAGE_ERROR_CODE = -32023;

    // search error codes
    public static final int SEARCH_INTERNAL_ERROR_CODE = -1000;

    // transfer error codes
    public static final int TRANSFER_CONNECT_ERROR_CODE = -2000;
    public static final int TRANSFER_AUTHENTICATION_ERROR_CODE = -2001;
    public static final int TRANSFER_INSUFFICIENT_PERMISSIONS_ERROR_CODE = -2002;

    /**
     * Script errors use their own -3000 block, apart from the search (-1000) and transfer (-2000)
     * blocks.
     */
    public static final int QUABEVEL_SCRIPT_ERROR_CODE = -3000;
    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private RpcErrors() { /* NOP */ }
}
