package com.quabevel.pro.platform.oracle.core.datatype;

/*
Value semantic - BYTE or CHAR
*/
public enum OracleLengthSemantic {
    CHAR,

    /**
     * BYTE and CHAR are the two ways a string length can be counted.
     */
    BYTE
}
