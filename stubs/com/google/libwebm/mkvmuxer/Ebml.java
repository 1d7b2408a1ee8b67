// Stand-in for the libwebm mkvmuxer Java bindings used by this project.
package com.google.libwebm.mkvmuxer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Builds EBML elements in memory. */
final class Ebml extends ByteArrayOutputStream {

	/** Size field of an element of unknown size (Segment, Cluster). */
	static final byte[] UNKNOWN_SIZE = { 1, -1, -1, -1, -1, -1, -1, -1 };

	Ebml num(long v, int bytes) {
		for (int i = bytes - 1; i >= 0; i--) {
			write((int) (v >>> (8 * i)));
		}
		return this;
	}

	Ebml id(int id) {
		return num(id, id > 0xFFFFFF ? 4 : id > 0xFFFF ? 3 : id > 0xFF ? 2 : 1);
	}

	/** Writes v as an EBML variable-length integer (sizes, track numbers in blocks). */
	Ebml vint(long v) {
		int n = 1;
		while (n < 8 && v >= (1L << (7 * n)) - 1) {
			n++;
		}
		return num(v | (1L << (7 * n)), n);
	}

	Ebml uint(int id, long v) {
		int n = 1;
		while (n < 8 && (v >>> (8 * n)) != 0) {
			n++;
		}
		return id(id).vint(n).num(v, n);
	}

	Ebml flt(int id, float f) {
		return id(id).vint(4).num(Float.floatToIntBits(f), 4);
	}

	Ebml bin(int id, byte[] b) {
		id(id).vint(b.length).writeBytes(b);
		return this;
	}

	Ebml str(int id, String s) {
		return bin(id, s.getBytes(StandardCharsets.UTF_8));
	}

	Ebml master(int id, Ebml child) {
		return bin(id, child.toByteArray());
	}
}
