/*
 * Turns a byte sequence into an integer by splitting each byte into its low and high nibbles and
 * weighting them by powers of 16, advancing two powers per byte.
 */
package com.priredex.blower.ble;

public class ChecksumUtils {
	static byte[] lowBitMasks = { 0x01, 0x02, 0x04, 0x08 };
	static byte[] highBitMasks = { 0x10, 0x20, 0x40, -128 };

	/**
	 * For two bytes the result is the unsigned b1 plus 256 times b2; for example 0x12 and 0x34
	 * give 0x3412.
	 */
	public static int hashPair(byte b1, byte b2) {
		byte[] bb = { b1, b2 };
		return checksum(bb);
	}

	private static int weightedBits(byte bb, int i, int base) {
		int a = 0;
		for (int n = 0; n < lowBitMasks.length; n++)
			a += (lowBitMasks[n] & bb) != 0 ? Math.pow(2, n) : 0;
		int b = 0;
		for (int n = 0; n < highBitMasks.length; n++)
			b += (highBitMasks[n] & bb) != 0 ? Math.pow(2, n) : 0;

		return (int) (a * Math.pow(base, i) + b * Math.pow(base, i + 1));
	}

	public static int checksum(byte[] bytes) {

		int total = 0;
		int i = 0;

		for (byte bb : bytes) {
			total += weightedBits(bb, i, 16);
			i += 2;
		}

		return total;
	}

}
