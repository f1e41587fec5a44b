// Part of the backend stand-in: the files it serves itself in place of the real CDNs - a tiny HLS
// stream (a 40-minute playlist of one MPEG-TS segment of silent AAC audio, made here), poster/flag
// images and the "APK" behind update_url.
package standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class Media {
    static final int SEGMENT_SECONDS = 4;
    static final int SEGMENTS = 600;
    private static final int AUDIO_PID = 0x101;
    private static final int PMT_PID = 0x1000;
    /** One silent AAC-LC mono frame (raw data block, 1024 samples). */
    private static final byte[] SILENT_FRAME = {0x00, (byte) 0xc8, 0x00, (byte) 0x80, 0x23, (byte) 0x80};

    private static byte[] segment;

    private Media() {
    }

    /**
     * A VOD media playlist of SEGMENTS segments (40 minutes, so that resume points, kept in whole
     * minutes, fall inside it), each the one segment again after a discontinuity; the segment URL
     * is relative to the playlist.
     */
    static byte[] playlist() {
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < SEGMENTS; i++) list.append("#EXT-X-DISCONTINUITY\n#EXTINF:" + SEGMENT_SECONDS + ".0,\nsegment0.ts\n");
        return list.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** MPEG-TS: PAT, PMT (one ADTS AAC stream) and one PES holding SEGMENT_SECONDS of silence. */
    static synchronized byte[] segment() {
        if (segment != null) return segment;
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        int frameLength = 7 + SILENT_FRAME.length;
        for (int i = 0; i <= SEGMENT_SECONDS * 44100 / 1024; i++) {
            // ADTS header: MPEG-4, no CRC, AAC LC, 44.1 kHz, 1 channel, VBR fullness
            adts.write(0xFF);
            adts.write(0xF1);
            adts.write(0x50);
            adts.write(0x40 | (frameLength >> 11));
            adts.write((frameLength >> 3) & 0xFF);
            adts.write(((frameLength & 7) << 5) | 0x1F);
            adts.write(0xFC);
            adts.writeBytes(SILENT_FRAME);
        }
        byte[] es = adts.toByteArray();
        long pts = 90000;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0});
        int pesLength = 3 + 5 + es.length;
        pes.write(pesLength >> 8);
        pes.write(pesLength & 0xFF);
        pes.writeBytes(new byte[] {(byte) 0x80, (byte) 0x80, 5});
        pes.write((int) (0x21 | ((pts >> 29) & 0x0E)));
        pes.write((int) ((pts >> 22) & 0xFF));
        pes.write((int) (((pts >> 14) & 0xFE) | 1));
        pes.write((int) ((pts >> 7) & 0xFF));
        pes.write((int) (((pts << 1) & 0xFE) | 1));
        pes.writeBytes(es);

        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        ts.writeBytes(section(0, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | (PMT_PID >> 8)), (byte) PMT_PID}));
        ts.writeBytes(section(PMT_PID, new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) AUDIO_PID, (byte) 0xF0, 0x00,
                0x0F, (byte) (0xE0 | (AUDIO_PID >> 8)), (byte) AUDIO_PID, (byte) 0xF0, 0x00}));
        byte[] payload = pes.toByteArray();
        int cc = 0;
        for (int off = 0; off < payload.length; off += 184, cc++) {
            int n = Math.min(184, payload.length - off);
            ts.write(0x47);
            ts.write((off == 0 ? 0x40 : 0) | (AUDIO_PID >> 8));
            ts.write(AUDIO_PID & 0xFF);
            if (n == 184) {
                ts.write(0x10 | (cc & 15));
            } else {
                // adaptation field stuffing fills the last packet
                ts.write(0x30 | (cc & 15));
                int adaptation = 183 - n;
                ts.write(adaptation);
                if (adaptation > 0) {
                    ts.write(0x00);
                    for (int i = 1; i < adaptation; i++) ts.write(0xFF);
                }
            }
            ts.write(payload, off, n);
        }
        segment = ts.toByteArray();
        return segment;
    }

    /** One TS packet carrying a PSI section (given without CRC) on pid. */
    private static byte[] section(int pid, byte[] table) {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | (pid >> 8));
        packet[2] = (byte) pid;
        packet[3] = 0x10;
        packet[4] = 0;
        System.arraycopy(table, 0, packet, 5, table.length);
        int crc = -1;
        for (byte b : table) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int i = 0; i < 4; i++) packet[5 + table.length + i] = (byte) (crc >>> (24 - 8 * i));
        return packet;
    }

    /**
     * A small PNG in a colour taken from the path, so different items look different, with thin
     * light stripes, so a pixelated (censored) poster looks different from a clear one.
     */
    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xFFFF) / 65536f, 0.5f, 0.8f));
        g.fillRect(0, 0, 60, 90);
        g.setColor(Color.WHITE);
        for (int x = 1; x < 60; x += 4) g.drawLine(x, 0, x, 89);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The update download: an empty (but valid) zip archive, the container an APK is. */
    static byte[] apk() {
        byte[] zip = new byte[22];
        zip[0] = 'P';
        zip[1] = 'K';
        zip[2] = 5;
        zip[3] = 6;
        return zip;
    }
}
