/*
 * Session character sets a connection can request, each mapped to and from its CHARSET id by
 * TeradataJdbcConnectionInfo.
 */
package com.quabevel.pro.platform.teradata.core.connection.info;

public enum TeradataSessionCharset {
    ASCII, EBCDIC037_0E, EBCDIC273_0E, EBCDIC277_0E, HANGULEBCDIC933_1II, HANGULKSC5601_2R4, KANJIEBCDIC5026_0I,
    KANJIEBCDIC5035_0I, KANJIEUC_0U, KANJISJIS_0S, LATIN1_0A, LATIN9_0A, LATIN1252_0A, SCHEBCDIC935_2IJ, SCHGB2312_1T0,
    TCHBIG5_1R0, TCHEBCDIC937_3IB, UTF8, UTF16
}
