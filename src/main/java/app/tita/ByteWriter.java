/*
 * Accumulates big-endian binary data in a growable byte array. Each put method makes room through
 * ensureCapacity when needed, writes at position, advances it and returns this so calls can be
 * chained. The public fields are the shared state: bytes 0 to position are the written data, and
 * any put may replace b with a larger array, so callers must reread b after writing.
 */
package app.tita;

public class ByteWriter
{
    public int position;
    public byte[] b;

    public ByteWriter(){
        b = new byte[64];
    }

    public ByteWriter(int length) {
        b = new byte[length];
    }

    public ByteWriter putShort(int x) {
        if (position + 2 > b.length){
            ensureCapacity(2);
        }
        // High byte first, so 0x1234 becomes 0x12, 0x34; bits above 16 are dropped.
        b[position++] = (byte) (x >>> 8);
        b[position++] = (byte) x;
        return this;
    }

    public ByteWriter putInt(int x) {

        if (position + 4 > b.length){
            ensureCapacity(4);
        }

        b[position++] = (byte) (x >>> 24);
        b[position++] = (byte) (x >>> 16);
        b[position++] = (byte) (x >>> 8);
        b[position++] = (byte) x;

        return this;
    }

    public ByteWriter putByte(int x) {
        if(position + 1 > b.length){
            ensureCapacity(1);
        }
        b[position++] = (byte)x;
        return this;
    }

    /**
     * Writes the low byte of x, then the low 16 bits of y high byte first; for x=1, y=0x0203 the
     * bytes are 01 02 03.
     */
    public ByteWriter putMedium(int x,int y){
        if (position + 3 > b.length){
            ensureCapacity(3);
        }

        b[position++] = (byte) x;
        b[position++] = (byte) (y >>> 8);
        b[position++] = (byte) y;

        return this;
    }

    public ByteWriter putTwoBytes(int x,int y){
        if (position + 2 > b.length){
            ensureCapacity(2);
        }

        b[position++] = (byte) x;
        b[position++] = (byte) y;

        return this;
    }

    public ByteWriter putLong(long x) {
        if (position + 8 > b.length){
            ensureCapacity(8);
        }
        int i = (int) (x >>> 32);
        b[position++] = (byte) (i >>> 24);
        b[position++] = (byte) (i >>> 16);
        b[position++] = (byte) (i >>> 8);
        b[position++] = (byte) i;
        i = (int) x;
        b[position++] = (byte) (i >>> 24);
        b[position++] = (byte) (i >>> 16);
        b[position++] = (byte) (i >>> 8);
        b[position++] = (byte) i;
        return this;
    }

    /**
     * Encodes chars like the modified UTF-8 of DataOutput.writeUTF: 0x01 to 0x7F take one byte,
     * NUL and chars up to 0x7FF take two, and higher chars, surrogates included, take three.
     */
    public ByteWriter putString(String str,int offset,int capcity) {

        int len = str.length();
        // The count starts at offset, not zero; for offset 0 and "aé" it ends at 1 + 2 = 3. A
        // count above capcity throws before anything is written.
        int strlen = offset;
        int c;
        for (int i = offset; i < len; i++) {
            c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                strlen++;
            } else if (c > 0x07FF) {
                strlen += 3;
            } else {
                strlen += 2;
            }
        }

        if (strlen > capcity) {

            throw new IllegalArgumentException();
        }

        // Back-patches a 2-byte big-endian length into the two bytes that end offset bytes before
        // position, such as a slot reserved by an earlier putShort; it is skipped if that slot
        // would start before index 0.
        int dataPos = position - offset -2;
        if (dataPos >= 0) {
            b[dataPos] = (byte) (strlen >>> 8);
            b[dataPos + 1] = (byte) strlen;
        }

        if (position + strlen - offset > b.length){
            ensureCapacity(strlen - offset);
        }


        for (int i = offset; i < len; i++) {
            c = str.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                b[position ++] = (byte) c;
            } else if (c > 0x07FF) {
                b[position ++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                b[position ++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                b[position ++] = (byte) (0x80 | (c & 0x3F));
            } else {
                b[position ++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                b[position ++] = (byte) (0x80 | (c & 0x3F));
            }
        }
        return this;
    }

    public ByteWriter putBytes(byte[] value,int position,int count){

        if (this.position + count > b.length){
            ensureCapacity(count);
        }
        // With a null value the count bytes are skipped unwritten, but position still moves past
        // them.
        if(value != null){
        System.arraycopy(value,position,b,this.position , count);
        }
        this.position += count;
        return this;
    }

    /**
     * Doubles the length, or grows to exactly position + instartSize if doubling is not enough,
     * copying only the written bytes; a 64-byte array at position 60 needing 8 becomes 128.
     */
    public final void ensureCapacity(int instartSize){
        int capacity = b.length * 2;
        if (capacity-position < instartSize){
            capacity = position + instartSize;
        }

        byte nb[] = new byte[capacity];

        System.arraycopy(b,0,nb,0,position);
        b = nb;
    }


}
