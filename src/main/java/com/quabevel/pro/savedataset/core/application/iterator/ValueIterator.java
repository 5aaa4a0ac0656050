package com.quabevel.pro.savedataset.core.application.iterator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.savedataset.api.NewSeparatorCommandRepresentation;
import com.quabevel.pro.savedataset.core.Messages;

import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Splits the incoming character stream into values according to the
 * values separator and the separator change commands found in the stream.
 * <br><br>
 * Every character is appended to the {@link #buffer internal buffer}, whose
 * tail is then checked for:
 * <ul>
 *     <li>the current value separator, which ends the value;</li>
 *     <li>a separator change command (command start, new separator chars,
 *     one-char command end), which replaces the {@link #separator value separator}
 *     and ends the value as well.</li>
 * </ul>
 * The first separator or command met in the stream is the leading one and
 * does not end a value. The end of the stream ends the last value.
 */
public class ValueIterator implements Iterator<String> {
    private static final Logger log = LoggerFactory.getLogger(ValueIterator.class);
    private final Iterator<Character> charIterator;
    private String separator;
    private NewSeparatorCommandRepresentation command;
    private StringBuilder buffer = new StringBuilder();
    private Integer inCommandStartPos;
    private Integer commandInBufferBegin;
    private boolean initialSeparatorBypassed;

    public ValueIterator(final Iterator<Character> charIterator,
                         final String separator,
                         final NewSeparatorCommandRepresentation command) {
        this.charIterator = charIterator;
        this.separator = separator;
        this.command = command;
        validateCommand();
    }

    @Override
    public boolean hasNext() {
        return charIterator.hasNext();
    }

    @Override
    public String next() {
        while (hasNext()) {
            buffer.append(charIterator.next());
            // Characters up to and including the first separator or command go into the buffer
            // unreported; they are dropped when the first value is returned.
            if (bypassingOpeningSeparator()) {
                continue;
            }
            if (isSeparatorOrNewSeparatorCommand()) {
                break;
            }
        }

        String result = buffer.toString();

        // The buffer is reused for the next value.
        buffer.setLength(0);

        return result;
    }

    private boolean isSeparatorOrNewSeparatorCommand() {
        return isSeparator() || isNewSeparatorCommand();
    }

    private boolean bypassingOpeningSeparator() {
        boolean result = !initialSeparatorBypassed;
        if (result && isSeparatorOrNewSeparatorCommand()) {
            initialSeparatorBypassed = true;
        }
        return result;
    }

    private boolean isSeparator() {
        // On a match the separator is cut off the buffer; at end of input a buffer shorter than
        // the separator still ends the value.
        if (buffer.length() >= separator.length()) {
            int inSeparatorPos = 0;
            for (int inBufferPos = buffer.length() - separator.length(); inBufferPos < buffer.length(); inBufferPos++) {
                if (buffer.charAt(inBufferPos) != separator.charAt(inSeparatorPos++)) {
                    return false;
                }
            }
            // Strips the separator so only the value remains.
            buffer.setLength(buffer.length() - separator.length());
            return true;
        } else {
            return !hasNext();
        }
    }

    private boolean isNewSeparatorCommand() {
        final char lastChar = buffer.charAt(buffer.length() - 1);
        if (inCommandStartPos == null) {
            // Tracking is incremental, one char per call; this works because start chars are
            // unique, so a failed partial match never hides a new start in the chars already seen.
            if (lastChar == command.getStart().charAt(0)) {
                commandInBufferBegin = buffer.length() - 1;
                inCommandStartPos = 0;
            }
        } else if (inCommandStartPos < command.getStart().length() - 1) {
            if (lastChar == command.getStart().charAt(inCommandStartPos + 1)) {
                inCommandStartPos++;
            } else {
                resetCommandCheck();
            }
        } else if (lastChar == command.getEnd().charAt(0)) {
            int newSeparatorInBufferBegin = commandInBufferBegin + command.getStart().length();
            // The end marker is one char, so the new separator is everything between the command
            // start and the final char; for start "<<" and end ">", "<<|>" sets "|".
            int newSeparatorInBufferEnd = buffer.length() - 1 - command.getEnd().length();
            int newSeparatorLength = newSeparatorInBufferEnd - newSeparatorInBufferBegin + 1;
            char[] newSeparatorChars = new char[newSeparatorLength];
            buffer.getChars(newSeparatorInBufferBegin, newSeparatorInBufferEnd + 1, newSeparatorChars, 0);
            separator = new String(newSeparatorChars);
            // Cuts the whole command out of the buffer so the value ends where the command began.
            buffer.setLength(commandInBufferBegin);
            resetCommandCheck();
            return true;
        }
        return false;
    }

    private void resetCommandCheck() {
        inCommandStartPos = null;
        commandInBufferBegin = null;
    }

    private void validateCommand() {
        // Unique start characters keep the one-pass matcher in isNewSeparatorCommand from missing
        // an overlapping command start.
        enforceUniqueSymbolsInCommand(command);
        enforceOnSymbolSuffix(command);
    }

    private void enforceUniqueSymbolsInCommand(NewSeparatorCommandRepresentation command) {
        for (int i = 0; i < command.getStart().length(); i++) {
            for (int p = 0; p < i; p++) {
                if (command.getStart().charAt(i) == command.getStart().charAt(p)) {
                    throw new QuabevelRuntimeException(Messages.getSeparatorChangeCommandShouldConsistOfUniqueCharacters(command.getStart()));
                }
            }
        }
    }

    private void enforceOnSymbolSuffix(NewSeparatorCommandRepresentation command) {
        // The matcher checks only the first char of the end marker, so the end must be exactly one
        // char.
        if (command.getEnd().length() != 1) {
            throw new QuabevelRuntimeException(Messages.getSeparatorChangeCommandShouldEndWithOneCharacterSuffixMessage(command.getEnd()));
        }
    }
}
