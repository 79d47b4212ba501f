// Stand-in for the outside CheapSoundFile library: reads and cuts MP3 (MPEG audio) files only.
package com.audiocutter.soundfile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Indexes the MPEG audio frames of a file (offset, length and a loudness measure per frame) and
 * copies ranges of whole frames into a new file.
 */
public class CheapSoundFile {
    public interface ProgressListener {
        /** Returns false to stop reading. */
        boolean reportProgress(double fractionComplete);
    }

    /** Bitrates in kbit/s: MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I, then layers II and III. */
    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    /** MPEG-1 sample rates; MPEG-2 halves them and MPEG-2.5 quarters them. */
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private final File file;
    private int numFrames;
    private int[] offsets = new int[256];
    private int[] lengths = new int[256];
    private int[] gains = new int[256];
    private int sampleRate;
    private int samplesPerFrame;

    private CheapSoundFile(File file) {
        this.file = file;
    }

    /** Returns null if the file does not exist or holds no MPEG audio frame, or if the listener cancels. */
    public static CheapSoundFile create(String fileName, ProgressListener progressListener)
            throws FileNotFoundException, IOException {
        File f = new File(fileName);
        if (!f.isFile() || !f.canRead()) {
            return null;
        }
        byte[] d = Files.readAllBytes(f.toPath());
        int end = d.length;
        if (end >= 128 && d[end - 128] == 'T' && d[end - 127] == 'A' && d[end - 126] == 'G') {
            end -= 128;
        }
        int pos = 0;
        if (end >= 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            pos = 10 + ((d[6] & 0x7F) << 21 | (d[7] & 0x7F) << 14 | (d[8] & 0x7F) << 7 | (d[9] & 0x7F))
                    + ((d[5] & 0x10) != 0 ? 10 : 0);
        }
        CheapSoundFile s = new CheapSoundFile(f);
        while (pos + 4 <= end) {
            int len = s.addFrame(d, pos, end);
            if (len == 0) {
                pos++;
                continue;
            }
            pos += len;
            if (progressListener != null && s.numFrames % 100 == 0
                    && !progressListener.reportProgress((double) pos / end)) {
                return null;
            }
        }
        if (s.numFrames == 0) {
            return null;
        }
        s.offsets = Arrays.copyOf(s.offsets, s.numFrames);
        s.lengths = Arrays.copyOf(s.lengths, s.numFrames);
        s.gains = Arrays.copyOf(s.gains, s.numFrames);
        return s;
    }

    /** Records the frame whose header starts at p and returns its length, or 0 if there is no valid frame there. */
    private int addFrame(byte[] d, int p, int end) {
        int b1 = d[p + 1] & 0xFF, b2 = d[p + 2] & 0xFF, b3 = d[p + 3] & 0xFF;
        if ((d[p] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
            return 0;
        }
        int version = (b1 >> 3) & 3; // 0 = MPEG-2.5, 1 = reserved, 2 = MPEG-2, 3 = MPEG-1
        int layer = 4 - ((b1 >> 1) & 3);
        int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
        if (version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        boolean mpeg1 = version == 3;
        int bitrate = 1000 * BITRATES[mpeg1 ? layer - 1 : layer == 1 ? 3 : 4][bitrateIndex];
        int rate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int padding = (b2 >> 1) & 1;
        int len = layer == 1 ? (12 * bitrate / rate + padding) * 4
                : (layer == 3 && !mpeg1 ? 72 : 144) * bitrate / rate + padding;
        if (p + len > end) {
            return 0;
        }
        int ch = (b3 >> 6) == 3 ? 1 : 2;
        int start = p + 4 + ((b1 & 1) == 0 ? 2 : 0);
        int gain = 0;
        if (layer == 3) {
            // Side info up to the first granule: main_data_begin, private bits and (MPEG-1 only)
            // scfsi; global_gain follows part2_3_length (12 bits) and big_values (9 bits).
            int bit = start * 8 + (mpeg1 ? 9 + (ch == 1 ? 5 : 3) + 4 * ch : 8 + ch) + 21;
            for (int c = 0; c < ch; c++) {
                int at = bit + c * (mpeg1 ? 59 : 63);
                int v = (d[at >> 3] & 0xFF) << 8 | (d[(at >> 3) + 1] & 0xFF);
                gain = Math.max(gain, (v >> (8 - (at & 7))) & 0xFF);
            }
        } else {
            int sum = 0;
            for (int i = start; i < p + len; i++) {
                sum += Math.abs(d[i]);
            }
            gain = sum / (p + len - start);
        }
        if (numFrames == 0) {
            sampleRate = rate;
            samplesPerFrame = layer == 1 ? 384 : layer == 2 || mpeg1 ? 1152 : 576;
        }
        if (numFrames == offsets.length) {
            offsets = Arrays.copyOf(offsets, numFrames * 2);
            lengths = Arrays.copyOf(lengths, numFrames * 2);
            gains = Arrays.copyOf(gains, numFrames * 2);
        }
        offsets[numFrames] = p;
        lengths[numFrames] = len;
        gains[numFrames++] = gain;
        return len;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /** One gain a frame. */
    public int[] getFrameGains() {
        return Arrays.copyOf(gains, numFrames);
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Copies frames startFrame .. startFrame + numFrames - 1, clamped to the existing ones, into outputFile. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        int from = Math.max(0, startFrame);
        int to = (int) Math.min(this.numFrames, (long) startFrame + numFrames);
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outputFile))) {
            byte[] buf = new byte[4096];
            for (int i = from; i < to; i++) {
                in.seek(offsets[i]);
                in.readFully(buf, 0, lengths[i]);
                out.write(buf, 0, lengths[i]);
            }
        }
    }
}
