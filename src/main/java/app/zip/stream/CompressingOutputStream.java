/*
 * Compresses incoming bytes with a raw Deflater at the given level and forwards the output through
 * the chained parent stream; nowrap true means no zlib header or checksum. write feeds the
 * deflater and drains it until it needs more input. finish flushes what remains, releases the
 * deflater and then finishes the parent.
 */
package app.zip.stream;

import java.io.IOException;
import java.util.zip.Deflater;

import net.lingala.zip4j.model.enums.CompressionLevel;

public class CompressingOutputStream extends ChainedOutputStream {

    public Deflater deflater;
    public byte[] buffer;

    public CompressingOutputStream(EncryptingOutputStream encryptingOutputStream, CompressionLevel compressionParameters, int compressionBufferSize) {
        super(encryptingOutputStream);
        this.deflater = new Deflater(compressionParameters.getLevel(), true);
        this.buffer = new byte[compressionBufferSize];
    }

    @Override
    public void finish() throws IOException {
        if (!this.deflater.finished()) {
            this.deflater.finish();
            while (!deflater.finished()) {
                deflate();
            }
        }
        // end frees the deflater's native memory, so it cannot be used after finish.
        this.deflater.end();
        super.finish();
    }

    public final void deflate() throws IOException {
        int len = this.deflater.deflate(buffer, 0, buffer.length);
        if (len > 0) {
            super.write(buffer, 0, len);
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(int b) throws IOException {
        byte[] singleByteBuff = new byte[]{(byte) b};
        write(singleByteBuff, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.deflater.setInput(b, off, len);
        // Loops because one deflate call can stop when the output buffer fills, before all input
        // is consumed.
        while (!this.deflater.needsInput()) {
            deflate();
        }
    }
}
