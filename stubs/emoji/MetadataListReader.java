// Stand-in for emoji2's MetadataListReader: finds the emoji metadata in a font.
package emoji;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataListReader {
    private MetadataListReader() {}

    /** Returns the 'Emji' metadata of an OpenType font, found through its 'meta' table. */
    public static ByteBuffer read(ByteBuffer font) throws IOException {
        // Returns the raw bytes, where emoji2's read parses them into a MetadataList.
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tables = buffer.getShort(4) & 0xffff;
        for (int i = 0; i < tables; i++) {
            int record = 12 + 16 * i;
            if (buffer.getInt(record) == 0x6d657461) { // 'meta'
                int meta = buffer.getInt(record + 8);
                int maps = buffer.getInt(meta + 12);
                for (int j = 0; j < maps; j++) {
                    int map = meta + 16 + 12 * j;
                    if (buffer.getInt(map) == 0x456d6a69) { // 'Emji'
                        buffer.position(meta + buffer.getInt(map + 4));
                        buffer.limit(buffer.position() + buffer.getInt(map + 8));
                        return buffer.slice();
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
