/*
 * Wraps an OutputStream, counts the bytes passed to write, and reports position and split
 * information. When the wrapped stream is a SplitTrackingStream, its own position takes the place
 * of the local count. Split queries are forwarded only if that stream reports split-zip support;
 * otherwise they answer false or 0.
 */
package app.zip.stream;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;

public class CountingOutputStream extends OutputStream implements SizeTrackingStream {

    public OutputStream out;
    public long count;

    public CountingOutputStream(OutputStream outputStream) {
        this.count = 0;
        this.out = outputStream;
    }

    @Override
    public long getPosition() throws IOException {
        return out instanceof SplitTrackingStream ? ((SplitTrackingStream) out).getPosition() : count;
    }

    @Override
    public int getFlags() {
        if (isSplitZipSupported()) {
            return ((SplitTrackingStream) out).getFlags();
        }
        return 0;
    }

    /**
     * Gives the same result as getPosition and getOffset.
     */
    public long getBytesWritten() throws IOException {
        return out instanceof SplitTrackingStream ? ((SplitTrackingStream) out).getPosition() : count;
    }

    public boolean isSplitZipSupported() {
        return (out instanceof SplitTrackingStream) && ((SplitTrackingStream) out).isSplitZipSupported();
    }

    public boolean isSplitAfter(int index) throws ZipException {
        if (!isSplitZipSupported()) {
            return false;
        }
        return ((SplitTrackingStream) out).isSplitAfter(index);
    }

    public long getOffset() throws IOException {
        return out instanceof SplitTrackingStream ? ((SplitTrackingStream) out).getPosition() : count;
    }

    public long getSplitLength() {
        if (isSplitZipSupported()) {
            return ((SplitTrackingStream) out).getSplitLength();
        }
        return 0;
    }

    @Override
    public void write(int b) throws IOException {
        // Single bytes go through the array path, so they are counted too.
        write(new byte[]{(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        // count grows by len only after the write returns; if the wrapped write throws, the count
        // is unchanged.
        count += len;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
