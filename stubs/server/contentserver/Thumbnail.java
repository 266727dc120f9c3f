/*
 * Stand-in for the app's content server (not the real service): draws a page thumbnail of a
 * data-set issue as a PNG, written by hand (no image library): the publication's colour, a darker
 * masthead band on page 1, and one light stripe per page number so pages differ.
 */
package contentserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Thumbnail {

    private Thumbnail() {
    }

    /** A width x height RGB PNG of page `page` of the issue. */
    static byte[] png(DataSet.Issue issue, int page, int width, int height) throws IOException {
        int rgb = Integer.parseInt(issue.publication.color, 16);
        int dark = darker(rgb), light = 0xf4f1ea;
        int band = page == 1 ? Math.max(1, height / 6) : 0;
        int stripes = Math.min(page, Math.max(1, (height - band) / 6));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + width * 3];
            for (int y = 0; y < height; y++) {
                line[0] = 0; // filter: none
                for (int x = 0; x < width; x++) {
                    int c;
                    if (y < band) c = dark;
                    else if (x < width / 12 || x >= width - width / 12) c = rgb;
                    else c = stripe(y - band, height - band, stripes) ? rgb : light;
                    line[1 + x * 3] = (byte) (c >> 16);
                    line[2 + x * 3] = (byte) (c >> 8);
                    line[3 + x * 3] = (byte) c;
                }
                z.write(line);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter, no interlace
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** `count` evenly spaced stripes, each an eighth of the spacing. */
    private static boolean stripe(int y, int height, int count) {
        int spacing = Math.max(1, height / (count + 1));
        int offset = y % spacing;
        return y >= spacing / 2 && y / spacing <= count && offset < Math.max(1, spacing / 8);
    }

    private static int darker(int rgb) {
        return ((rgb >> 16 & 0xff) * 2 / 3) << 16 | ((rgb >> 8 & 0xff) * 2 / 3) << 8 | (rgb & 0xff) * 2 / 3;
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes("US-ASCII");
        crc.update(t);
        crc.update(body);
        out.writeInt(body.length);
        out.write(t);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
