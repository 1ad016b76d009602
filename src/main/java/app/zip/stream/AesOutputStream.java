/*
 * Buffers plaintext so the parent EncryptingOutputStream, which runs the AES encrypter on each
 * write, receives whole 16-byte blocks, apart from the final remainder that finish flushes.
 * Creating the encrypter writes encrypter.f() then encrypter.d() ahead of any data, and finish
 * appends encrypter.e() after the last data.
 */
package app.zip.stream;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.crypto.AESEncrypter;

import net.lingala.zip4j.exception.ZipException;

public class AesOutputStream extends EncryptingOutputStream<AESEncrypter> {

    private final static int AES_BLOCK_SIZE = 16;
    public byte[] buffer;
    public int bufferCount;

    public AesOutputStream(ZipOutput outputStream, ZipParameters encryptionParameters,
                           char[] password) throws IOException, ZipException {
        super(outputStream, encryptionParameters, password);
        this.buffer = new byte[AES_BLOCK_SIZE];
    }


    @Override
    public void finish() throws IOException {
        // Flushes a partial last block before the trailing bytes, so every buffered byte still
        // passes through the encrypter.
        if (bufferCount != 0) {
            super.write(buffer, 0, bufferCount);
            bufferCount = 0;
        }
        writeBytes(getEncrypter().e());
        super.finish();
    }

    @Override
    public AESEncrypter createEncrypter(OutputStream outputStream, ZipParameters encryptionParameters, char[] password)
            throws IOException, ZipException {
        // Runs from the parent constructor, before this class's constructor body, so buffer is
        // still null here and must not be used.
        AESEncrypter encrypter = new AESEncrypter(password, encryptionParameters.a());
        writeHeader(encrypter);
        return encrypter;
    }

    public final void writeHeader(AESEncrypter encrypter) throws IOException {
        writeBytes(encrypter.f());
        writeBytes(encrypter.d());
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Input that does not fill the 16-byte buffer is only held; e.g. with bufferCount 5, a
        // 10-byte write leaves bufferCount 15 and writes nothing.
        if (len < AES_BLOCK_SIZE - bufferCount) {
            System.arraycopy(b, off, buffer, bufferCount, len);
            bufferCount += len;
            return;
        }

        // Otherwise the buffer is topped up and sent as one block, and the rest is split: whole
        // blocks go straight through and the tail is kept. E.g. bufferCount 5, len 40: 11 bytes
        // complete the block, 29 remain, 13 are buffered and 16 are written directly.
        System.arraycopy(b, off, buffer, bufferCount, AES_BLOCK_SIZE - bufferCount);
        super.write(buffer, 0, buffer.length);
        off += AES_BLOCK_SIZE - bufferCount;
        len -= AES_BLOCK_SIZE - bufferCount;
        bufferCount = 0;

        if (len != 0) {
            int bufferByteCount = len % AES_BLOCK_SIZE;
            if (bufferByteCount != 0) {
                System.arraycopy(b, off + len - bufferByteCount, buffer, 0, bufferByteCount);
                bufferCount = bufferByteCount;
                len -= bufferByteCount;
            }
        }
        // len can be 0 here, as when the write exactly completed the buffer.
        super.write(b, off, len);
    }
}
