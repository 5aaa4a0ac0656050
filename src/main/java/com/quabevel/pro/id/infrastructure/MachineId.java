/*
 * Hashes an identity string taken from the first readable machine-id file or, failing that, from
 * the host name plus each network interface's hardware address. Read and lookup errors are only
 * logged at debug level and leave the identity shorter.
 */
package com.quabevel.pro.id.infrastructure;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A stable hash of this machine: the system's machine id (/etc/machine-id) where there is one, else the host
 * name and the hardware addresses of the network interfaces.
 */
final class MachineId {

    private static final Logger log = LoggerFactory.getLogger(MachineId.class);
    /**
     * Tried in order: the second file is read only when the first is unreadable or reading it
     * throws.
     */
    private static final Path[] MACHINE_ID_FILES = {Path.of("/etc/machine-id"), Path.of("/var/lib/dbus/machine-id")};

    private MachineId() {
    }

    /**
     * The SHA-256 of the machine's identity (32 bytes), or null when nothing identifies the machine.
     */
    static byte[] getMachineHash() {
        StringBuilder identity = new StringBuilder();
        for (Path file : MACHINE_ID_FILES) {
            try {
                if (Files.isReadable(file)) {
                    identity.append(Files.readString(file, StandardCharsets.UTF_8).trim());
                    // A readable but blank file still ends the loop, leaving identity empty so the
                    // host-name path below runs.
                    break;
                }
            } catch (IOException e) {
                log.debug("Cannot read {}", file, e);
            }
        }
        if (identity.isEmpty()) {
            try {
                // The host name is appended before the interfaces are listed, so if that listing
                // throws, the hash covers the host name alone.
                identity.append(InetAddress.getLocalHost().getHostName());
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = networkInterface.getHardwareAddress();
                    if (address != null) {
                        for (byte b : address) {
                            // Each byte becomes two lowercase, unsigned hex digits: byte -1 gives
                            // ff and byte 10 gives 0a.
                            identity.append(String.format("%02x", b));
                        }
                    }
                }
            } catch (IOException e) {
                log.debug("Cannot read the host name or network interfaces", e);
            }
        }
        // Both sources failed or gave nothing, so callers must handle null.
        if (identity.isEmpty()) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(identity.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
