/*
 * Writes entry data unchanged through the EncryptingOutputStream machinery by plugging in
 * NullEncrypter, which leaves the bytes untouched and only reports their count.
 */
package app.zip.stream;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.crypto.Encrypter;

import net.lingala.zip4j.exception.ZipException;

public class StoreOutputStream extends EncryptingOutputStream<StoreOutputStream.NullEncrypter> {

    public StoreOutputStream(ZipOutput outputStream, ZipParameters encryptionParameters,
                             char[] password) throws IOException, ZipException {
        super(outputStream, encryptionParameters, password);
    }

    /**
     * Writes no header bytes, unlike AesOutputStream, and ignores the password and parameters.
     */
    @Override
    public StoreOutputStream.NullEncrypter createEncrypter(OutputStream outputStream, ZipParameters encryptionParameters, char[] password) {
        return new NullEncrypter();
    }

    public static class NullEncrypter implements Encrypter {
        @Override
        public int a(byte[] buff, int start, int len) {
            return len;
        }

        @Override
        public int b(byte[] b) {
            // Covers the whole array by delegating to a, so both methods report the full length as
            // processed.
            return a(b, 0, b.length);
        }
    }

}
