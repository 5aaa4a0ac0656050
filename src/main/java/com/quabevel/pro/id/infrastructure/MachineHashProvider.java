package com.quabevel.pro.id.infrastructure;

import com.fasterxml.uuid.EthernetAddress;

/**
 * Derives one fixed address per process from the machine hash, to use as the UUID node.
 */
public final class MachineHashProvider {

    private final static MachineHashProvider INSTANCE = new MachineHashProvider();
    private final EthernetAddress address;


    private MachineHashProvider() {
        byte[] hash = MachineId.getMachineHash();

        // With no machine hash, falls back to a multicast address made by the library.
        if (hash != null) {
            long addressLong = toAddressLong(hash);
            address = new EthernetAddress(setMulticastFlag(addressLong));
        } else {
            address = EthernetAddress.constructMulticastAddress();
        }
    }

    public static EthernetAddress getAddress() {
        return INSTANCE.address;
    }

    /**
     * Packs the first six bytes of the machine hash into a 48-bit address value.
     *
     * @param bytes hash of the machine.
     * @return 48bit long
     */
    private static long toAddressLong(final byte[] bytes) {
        // Requires at least 6 bytes, or it throws ArrayIndexOutOfBoundsException. Example: bytes
        // 01 02 03 04 05 06 ... give 0x010203040506.
        long result = 0L;

        for (int i = 0; i < 6; ++i) {
            result = (result << 8) | (bytes[i] & 0xff);
        }

        return result;
    }

    private static long setMulticastFlag(long addressLong) {
        // Bit 40 is the least significant bit of the first byte, which is the multicast bit.
        // Example: 0x020000000000 becomes 0x030000000000.
        return addressLong | (1L << 40); // set multicast bit
    }
}
