/*
 * Base for streams that pass data through an Encrypter before it reaches a ZipOutput. Subclasses
 * supply the encrypter through createEncrypter, which the constructor calls after storing the
 * output stream, so a subclass can write header bytes from inside it.
 */
package app.zip.stream;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.crypto.Encrypter;

import net.lingala.zip4j.exception.ZipException;

public abstract class EncryptingOutputStream<T extends Encrypter> extends OutputStream {

    public ZipOutput outputStream;
    public T encrypter;

    public EncryptingOutputStream(ZipOutput outputStream, ZipParameters encryptionParameters,
                                  char[] password) throws IOException, ZipException {
        this.outputStream = outputStream;
        this.encrypter = createEncrypter(outputStream, encryptionParameters, password);
    }

    @Override
    public void write(int b) throws IOException {
        // The single-byte and whole-array overloads write directly without the encrypter;
        // AesOutputStream overrides both to route them through the three-argument form.
        this.outputStream.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        this.outputStream.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Only this overload runs the encrypter, which is given the array range before that same
        // range is written.
        encrypter.a(b, off, len);
        this.outputStream.write(b, off, len);
    }

    /**
     * Skips the encrypter, for header and trailer bytes.
     */
    public void writeBytes(byte[] b) throws IOException {
        this.outputStream.write(b);
    }

    public void finish() throws IOException {
        this.outputStream.finish();
    }

    public T getEncrypter() {
        return this.encrypter;
    }

    @Override
    public void close() throws IOException {
        this.outputStream.close();
    }

    public long getBytesWritten() {
        return this.outputStream.getBytesWritten();
    }

    public abstract T createEncrypter(OutputStream outputStream, ZipParameters encryptionParameters, char[] password)
            throws IOException, ZipException;

}
