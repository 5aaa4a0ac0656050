/*
 * Detects, encodes and decodes file text for a fixed set of six charsets. guessEncoding first
 * checks the start of a file for a byte-order mark or for a UTF-16 pattern of zero bytes. Only
 * then does it ask UniversalDetector, and it keeps that answer only if it names a key of
 * ENCODINGS. encode prepends a mark for UTF-16BE and UTF-16LE, and decode skips a leading mark, so
 * a mark written by encode does not come back as text.
 */
package com.quabevel.pro.localfilesystem.core.model.fs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;

import org.mozilla.universalchardet.UniversalDetector;

public final class EncodingSupport {

    public final static Charset UTF8_CHARSET = StandardCharsets.UTF_8;
    public final static Charset UTF_16_CHARSET = StandardCharsets.UTF_16;
    public final static Charset UTF_16LE_CHARSET = StandardCharsets.UTF_16LE;
    public final static Charset UTF_16BE_CHARSET = StandardCharsets.UTF_16BE;
    public final static Charset US_ASCII_CHARSET = StandardCharsets.US_ASCII;
    public final static Charset ISO_8859_1_CHARSET = StandardCharsets.ISO_8859_1;

    /**
     * Maps each supported charset name to the label shown for it. Its keys are also the only names
     * guessEncoding will return from the fallback detector.
     */
    public final static Map<String, String> ENCODINGS = Map.of(
            UTF8_CHARSET.name(), UTF8_CHARSET.displayName(),
            ISO_8859_1_CHARSET.name(), "Western (ISO 8859-1)",
            US_ASCII_CHARSET.name(), US_ASCII_CHARSET.displayName(),
            UTF_16_CHARSET.name(), UTF_16_CHARSET.displayName(),
            UTF_16BE_CHARSET.name(), UTF_16BE_CHARSET.displayName(),
            UTF_16LE_CHARSET.name(), UTF_16LE_CHARSET.displayName());

    private static final int GUESS_ENCODING_READ_BYTES = 4096;
    private static final int ZERO_BYTE_DETECTION_BUFFER_MAX_LEN = 512;

    private static final byte[] UTF8_BOM = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
    private static final byte[] UTF16BE_BOM = new byte[]{(byte) 0xFE, (byte) 0xFF};
    private static final byte[] UTF16LE_BOM = new byte[]{(byte) 0xFF, (byte) 0xFE};
    /**
     * Only these two charsets get a mark from encode. Java's UTF-16 encoder already writes its own
     * big-endian mark, and UTF-8 output is written without one.
     */
    private static final Map<Charset, byte[]> SHOULD_ENFORCE_BOM = Map.of(
            UTF_16BE_CHARSET, UTF16BE_BOM,
            UTF_16LE_CHARSET, UTF16LE_BOM);

    private EncodingSupport() {
    }

    public static String guessEncoding(File f) throws IOException {
        try (var fis = new FileInputStream(f)) {
            // (1) BOM and zero byte check on the first block
            byte[] buf = fis.readNBytes(GUESS_ENCODING_READ_BYTES);
            Charset charset = detectEncodingFromBuffer(buf);
            if (Objects.nonNull(charset)) {
                return charset.name();
            }

            // (2) Try universal detector
            var detector = new UniversalDetector(null);
            detector.handleData(buf, 0, buf.length);
            int nread;
            // Reuses buf, so later chunks are at most the first block's length. Reading stops at
            // end of file or once the detector has decided.
            while (!detector.isDone() && (nread = fis.read(buf)) > 0) {
                detector.handleData(buf, 0, nread);
            }
            detector.dataEnd();

            String encoding = detector.getDetectedCharset();
            detector.reset();

            // A null answer and a name outside ENCODINGS both come back as null.
            if (encoding != null) {
                if (!supported(encoding)) {
                    encoding = null;
                }
            }
            return encoding;
        }
    }

    public static byte[] encode(String content, Charset charset) {
        byte[] bytes = content.getBytes(charset);
        if (shouldEnforceBom(charset)) {
            byte[] bom = getBom(charset);
            bytes = ByteBuffer.allocate(bytes.length + bom.length)
                    .put(bom).put(bytes).array();
        }
        return bytes;
    }

    public static String decode(byte[] bytes, Charset charset) {
        // The decode view starts after the mark, so a UTF-16LE file FF FE 41 00 decodes to "A"
        // with no leading U+FEFF.
        int bomLength = getBomLength(bytes, charset);
        CharBuffer charBuffer = charset.decode(ByteBuffer.wrap(bytes, bomLength, bytes.length - bomLength));
        return charBuffer.toString();
    }

    //region Private methods

    private static boolean shouldEnforceBom(Charset charset) {
        return SHOULD_ENFORCE_BOM.containsKey(charset);
    }

    private static byte[] getBom(Charset charset) {
        return SHOULD_ENFORCE_BOM.get(charset);
    }

    private static boolean supported(String encoding) {
        return ENCODINGS.containsKey(encoding);
    }

    private static Charset detectEncodingFromBuffer(byte[] bytes) {
        Charset encoding = detectEncodingByBOM(bytes);
        if (Objects.nonNull(encoding)) {
            return encoding;
        }
        boolean couldBeUTF16LE = true;
        boolean couldBeUTF16BE = true;
        boolean containsZeroByte = false;
        // Scans at most the first 512 bytes, where isEven is true at odd offsets 1, 3, 5 and so
        // on. UTF-16LE stays possible while even offsets are non-zero and odd offsets are zero, as
        // in 41 00 42 00. UTF-16BE stays possible while the reverse holds, as in 00 41 00 42.
        for (int i = 0; i < Math.min(bytes.length, ZERO_BYTE_DETECTION_BUFFER_MAX_LEN); i++) {
            boolean isEven = i % 2 == 1;
            boolean isZeroByte = bytes[i] == 0;
            if (isZeroByte) {
                containsZeroByte = true;
            }
            if (couldBeUTF16LE && isLittleEndian(isEven, isZeroByte)) {
                couldBeUTF16LE = false;
            }
            if (couldBeUTF16BE && isBigEndian(isEven, isZeroByte)) {
                couldBeUTF16BE = false;
            }
            // Optimization
            if (isZeroByte && !couldBeUTF16LE && !couldBeUTF16BE) {
                break;
            }
        }
        // Input with no zero byte is never treated as UTF-16. Plain ASCII or UTF-8 text therefore
        // returns null here and goes on to the detector.
        if (containsZeroByte) {
            if (couldBeUTF16LE) {
                encoding = UTF_16LE_CHARSET;
            } else if (couldBeUTF16BE) {
                encoding = UTF_16BE_CHARSET;
            }
        }
        return encoding;
    }

    /**
     * True when the byte rules out UTF-16LE: a non-zero byte at an odd offset or a zero byte at an
     * even one. isBigEndian is the mirror test for UTF-16BE.
     */
    private static boolean isLittleEndian(boolean isEven, boolean isZero) {
        return isEven ? !isZero : isZero;
    }

    private static boolean isBigEndian(boolean isEven, boolean isZero) {
        return isEven ? isZero : !isZero;
    }

    private static Charset detectEncodingByBOM(byte[] bytes) {
        if (hasUTF16BEBom(bytes)) {
            return UTF_16BE_CHARSET;
        } else if (hasUTF16LEBom(bytes)) {
            return UTF_16LE_CHARSET;
        } else if (hasUTF8Bom(bytes)) {
            return UTF8_CHARSET;
        }
        return null;
    }

    /**
     * A UTF-8 mark is skipped only when decoding as UTF-8, while either UTF-16 mark is skipped
     * whatever charset is passed. The three marks differ in their first byte, so at most one can
     * match.
     */
    private static int getBomLength(byte[] bytes, Charset charset) {
        int result = 0;
        if (charset.equals(UTF8_CHARSET) && hasUTF8Bom(bytes)) {
            result = UTF8_BOM.length;
        }
        if (hasUTF16LEBom(bytes)) {
            result = UTF16LE_BOM.length;
        }
        if (hasUTF16BEBom(bytes)) {
            result = UTF16BE_BOM.length;
        }
        return result;
    }

    private static boolean hasUTF8Bom(byte[] bom) {
        return startsWith(bom, UTF8_BOM);
    }

    private static boolean hasUTF16BEBom(byte[] bom) {
        return startsWith(bom, UTF16BE_BOM);
    }

    private static boolean hasUTF16LEBom(byte[] bom) {
        return startsWith(bom, UTF16LE_BOM);
    }

    /**
     * Returns false when array is shorter than prefix, so an empty or short buffer never reports a
     * mark.
     */
    private static boolean startsWith(byte[] array, byte[] prefix) {
        if (array == prefix) {
            return true;
        }
        int length = prefix.length;
        if (array.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (array[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    //endregion
}
