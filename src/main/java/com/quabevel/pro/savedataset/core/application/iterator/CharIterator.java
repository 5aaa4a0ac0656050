/*
 * Joins a sequence of InputStreams into one stream of chars, decoding each as UTF-8 and moving to
 * the next stream when one ends. hasNext reads one char ahead and caches it, and next only hands
 * over that cached char.
 */
package com.quabevel.pro.savedataset.core.application.iterator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Optional;

/**
 * Reads data from the provided {@link #rowChunkIterator InputStream iterator} and
 * converts it to a character flow (decoding the text as UTF-8).
 */
public class CharIterator implements Iterator<Character> {
    private final Iterator<InputStream> rowChunkIterator;
    private InputStreamReader inputStreamReader;
    /**
     * Set once a read yields no char, after which hasNext stops pulling from the chunks.
     */
    private boolean eof;
    private Character nextChar;

    /**
     * Constructs an instance of {@code CharIterator}. Takes an
     * iterator over (possibly blocking) {@code InputStream}s
     * as its argument (usually an instance of {@link RowChunkIterator}).
     *
     * @param rowChunkIterator the row-chunk iterator.
     */
    public CharIterator(final Iterator<InputStream> rowChunkIterator) {
        this.rowChunkIterator = rowChunkIterator;
    }

    @Override
    public boolean hasNext() {
        if (nextChar == null && !eof) {
            nextChar = readNextChar();
        }
        return nextChar != null;
    }

    @Override
    public Character next() {
        // next never reads on its own, so it throws unless hasNext was called first, even when
        // data remains.
        if (nextChar == null) {
            throw new NoSuchElementException();
        } else {
            Character result = nextChar;
            nextChar = null;
            return result;
        }
    }

    private InputStreamReader getReader(boolean forceNextChunk) {
        if (inputStreamReader == null || forceNextChunk) {
            // Each new chunk gets its own reader; with no chunk left this is null, which
            // readNextChar turns into no char.
            inputStreamReader = rowChunkIterator.hasNext()
                                ? new InputStreamReader(rowChunkIterator.next(), StandardCharsets.UTF_8)
                                : null;
        }
        return inputStreamReader;
    }

    private Character readNextChar() {
        return Optional.ofNullable(getReader(false))
                .map(reader -> {
                    try {
                        int ch = reader.read();
                        if (ch == -1) {
                            // At the end of the current chunk, the next chunk is opened once and
                            // read from.
                            reader = getReader(true);
                            if (reader != null) {
                                ch = reader.read();
                            }
                        }
                        // read returns one UTF-16 unit, so a character outside the BMP arrives as
                        // two surrogate chars.
                        Character result = ch == -1 ? null : (char)ch;
                        eof = result == null;
                        return result;
                    } catch (IOException e) {
                       // Iterator methods cannot throw checked exceptions, so read failures are
                       // rethrown unchecked.
                       throw new QuabevelRuntimeException(e.getMessage(), e);
                    }
                })
                .orElse(null);
    }
}
