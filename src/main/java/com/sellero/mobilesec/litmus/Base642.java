/*
 * Converts bytes to and from the standard Base64 alphabet (A–Z, a–z, 0–9, '+', '/') with '='
 * padding, using two lookup tables that the static block fills once. encode turns each 3-byte
 * group into four 6-bit table indexes, decode turns each 4-character block back into bytes, and
 * isValid checks every byte against the alphabet. Logger passes its outgoing field values through
 * encode.
 */
package com.sellero.mobilesec.litmus;

public final class Base642
{
    /**
     * Maps a character code to its 6-bit value, or -1 outside the alphabet; indexed directly by
     * the byte value.
     */
    private static final byte[] decodeTable = new byte[255];
    private static final byte[] encodeTable = new byte[64];

    static {
        // Filling with -1 first marks every non-alphabet code, which isValid depends on.
        for (int i = 0; i < 255; i++) { decodeTable[i] = -1; }
        // For example 'C' (67) maps to 67 - 65 = 2.
        for (int i = 'Z'; i >= 'A'; i--) { decodeTable[i] = (byte) (i - 'A'); }
        for (int i = 'z'; i >= 'a'; i--) { decodeTable[i] = (byte) (i - 'a' + 26); }
        for (int i = '9'; i >= '0'; i--) { decodeTable[i] = (byte) (i - '0' + 52); }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // Inverse table: a 6-bit index 0–63 gives its output character.
        for (int i = 0; i <= 25; i++)  { encodeTable[i] = (byte) ('A'+i); }
        for (int i = 26, j = 0; i <= 51; i++, j++)  { encodeTable[i] = (byte) ('a'+j); }
        for (int i = 52, j = 0; i <= 61; i++, j++)  { encodeTable[i] = (byte) ('0'+j); }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    public static boolean isValid(byte[] data) {
        byte[] buffer = data;
        int len = data.length;
        if (len == 0) { return true; }
        for (int i = 0; i < len; i++) {
            byte b = buffer[i];
            // Negative bytes (non-ASCII) fail at once; '=' (61) is accepted at any position, not
            // only at the end.
            boolean result = 255 > b && b >= 0 ? b == 61 || decodeTable[b] != -1 : false;
            if (!result) { return false; }
        }
        return true;
    }

    public static byte[] encode(byte[] buf) {
        int _size = buf.length;
        byte _buf[] = buf;
        // mCnt is the leftover bit count (0, 8 or 16 for 0, 1 or 2 trailing bytes) and k the
        // number of full 3-byte groups; e.g. 5 bytes give 40 bits, k = 1, mCnt = 16, output
        // (1+1)<<2 = 8 characters.
        int mCnt = ((_size) * 8) % 24;
        int k = ((_size) * 8) / 24;
        int cunt = _size;
        byte[] mBytes = new byte[mCnt != 0 ? (k+1)<<2 : k << 2];
        for (int i = 0; i < cunt/3; i++) {
            byte a, b, c;
            a = _buf[i*3];
            b = _buf[i*3 + 1];
            c = _buf[i*3 + 2];
            byte b1 = (byte) (b & 0x0f);
            byte b2 = (byte) (a & 0x03);
            byte b3;
            byte b4;
            byte b5;
            // Shifting a byte sign-extends, so for a negative a the XOR clears the copied sign
            // bits; e.g. (byte)0x84 gives 0xE1 after the shift and 0x21 (33) after the XOR.
            byte b6 = (byte) ((a & 0x80) == 0 ? a >> 2 : (a >> 2) ^ 0xC0);
            b3 = (byte) ((b & 0x80) == 0 ? b >> 4 : (b >> 4) ^ 0xF0);
            b4 = (byte) ((c & 0x80) == 0 ? c >> 6 : (c >> 6) ^ 0xFC);
            b5 = (byte) (c & 0x3f);
            mBytes[i*4] = encodeTable[b6];
            // Second character joins the low 2 bits of a with the high 4 bits of b.
            mBytes[i*4 + 1] = encodeTable[b3 | (b2 << 4)];
            mBytes[i*4 + 2] = encodeTable[(b1 << 2) | b4];
            mBytes[i*4 + 3] = encodeTable[b5];
        }
        // '=' 패딩
        if(mCnt == 8){
        	// One trailing byte yields two characters from its 8 bits, then two '='.
        	byte a = _buf[(k*3)];
            byte b2 = (byte) (a & 0x03);
            byte b6 = (byte) ((a & 0x80) == 0 ? a >> 2 : (a >> 2) ^ 0xC0);
            mBytes[(k << 2)] = encodeTable[b6];
            mBytes[(k << 2)+1] = encodeTable[(b2 << 4)];
            mBytes[(k << 2)+2] = '=';
            mBytes[(k << 2)+3] = '=';	
        }else if(mCnt == 16){
        	// Two trailing bytes yield three characters from 16 bits, then one '='.
        	byte a = _buf[(k*3)];
            byte b = _buf[(k*3)+1];
        	byte b1 = (byte) (b & 0x0f);
            byte b2 = (byte) (a & 0x03);
            byte b3;
            byte b6 = (byte) ((a & 0x80) == 0 ? a >> 2 : (a >> 2) ^ 0xC0);
            b3 = (byte) ((b & 0x80) == 0 ? b >> 4 : (b >> 4) ^ 0xF0);
        	mBytes[(k<<2)] = encodeTable[b6];
            mBytes[(k<<2) + 1] = encodeTable[b3 | (b2 << 4)];
            mBytes[(k<<2) + 2] = encodeTable[(b1 << 2)];
            mBytes[(k<<2) + 3] = '=';
        }
        return mBytes;
    }

    public static byte[] decode(byte[] data) {
        // Check special case
        int len = data.length;
        if (len == 0) {
            return new byte[0];
        }
        // Only complete 4-character blocks are decoded.
        int numberQuadruple = len / 4;
        int lastData = len;
        // ignore the '=' padding
        while (data[lastData - 1] == '=') {
            if (--lastData == 0) {
                return new byte[0];
            }
        }
        // Four characters hold three bytes, so size is unpadded length minus one per block; e.g.
        // "TWE=" gives 3 - 1 = 2 bytes.
        int encodedCount = lastData - numberQuadruple;
        byte decodedData[] = new byte[encodedCount];
        int j = 0;
        
        for (int i = 0; i < numberQuadruple; i++) {
            int dataI = i << 2;
            byte b1, b2, b3, b4;
            int val0, val1, val2, val3;
            b1 = data[dataI];
            b2 = data[dataI + 1];
            b3 = data[dataI + 2];
            b4 = data[dataI + 3];
            val0 = decodeTable[b1];
            val1 = decodeTable[b2];
            // A padded block writes one or two bytes and j still advances by 3.
            if (b3 == '=' || b4 == '=') {
            	if(b3 == '=') {
            		decodedData[j] = (byte) (val0 << 2 | val1 >> 4);
            	}else if(b4 == '=') {
            		val2 = decodeTable[b3];
                    decodedData[j] = (byte) (val0 << 2 | val1 >> 4);
                    decodedData[j + 1] = (byte) ((val1 & 0xF) << 4 | val2 >> 2 & 0xF);
            	}
                j += 3;
                continue;
            }

            val2 = decodeTable[b3];
            val3 = decodeTable[b4];
            decodedData[j] = (byte) (val0 << 2 | val1 >> 4);
            decodedData[j + 1] = (byte) ((val1 & 0xF) << 4 | val2 >> 2 & 0xF);
            // The byte cast keeps the low 8 bits, so the high bits of val2 << 6 drop out.
            decodedData[j + 2] = (byte) (val2 << 6 | val3);
            j += 3;
        }
        
        return decodedData;
    }
}
