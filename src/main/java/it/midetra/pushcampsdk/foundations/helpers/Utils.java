/*
 * Static helpers for list comparison, random names and numbers, converting streams and bitmaps to
 * bytes, file-name parsing, timestamps and thread checks. getBytes and loadByteArray collect their
 * data in MyByteArrayOutputStream, whose toByteArray can hand back its own buffer instead of a
 * copy. The methods share no state, and each random helper builds its own Random.
 */
package it.midetra.pushcampsdk.foundations.helpers;

import android.graphics.Bitmap;
import android.os.Looper;

import it.midetra.pushcampsdk.foundations.errors.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils
{
    /**
     * Compares the lists as multisets by sorting copies, so order is ignored but duplicate counts
     * matter. For example, [a, b, a] equals [a, a, b], while [a, a, b] does not equal [a, b, b].
     * Two nulls are equal; a single null is not.
     */
    public static boolean equalLists(List<String> a, List<String> b)
    {
        if (a == null && b == null)
        {
            return true;
        }
        
        if (a == null || b == null || a.size() != b.size())
        {
            return false;
        }
        
        List<String> aCopy = new ArrayList<>(a);
        List<String> bCopy = new ArrayList<>(b);
        
        Collections.sort(aCopy);
        Collections.sort(bCopy);
        
        return aCopy.equals(bCopy);
    }

    /**
     * Concatenates the Unix time in seconds with an unpadded random number from 0 to 999, so
     * seconds 1234 and random 7 give "12347". Results vary in length, and two calls in the same
     * second can repeat a name.
     */
    public static String generateFilename()
    {
        String currentTimeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        Random rn = new Random();
        int random = rn.nextInt(1000);
        return currentTimeStamp + random;
    }

    /**
     * Reads 1024-byte chunks until read returns -1, then closes the stream it was given, so the
     * caller cannot use that stream afterwards.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException
    {
        final MyByteArrayOutputStream byteBuffer = new MyByteArrayOutputStream();
        final byte[] buffer = new byte[1024];

        // Read bytes from the input stream until there are no more left.
        for (int length; (length = inputStream.read(buffer)) != -1; )
        {
            byteBuffer.write(buffer, 0, length);
        }

        inputStream.close();

        // OK, data is now ready to be returned.
        // We use the subclass so we can return the byte array directly when it is exactly full, copying only otherwise.

        return byteBuffer.toByteArray();
    }

    /**
     * Appends the hex form of random ints until at least numchars characters exist, then cuts to
     * exactly numchars. Each append adds 1 to 8 characters, since toHexString drops leading zeros.
     * For numchars 10, two appends of 8 characters give 16, which are cut to 10.
     */
    public static String getRandomHexString(int numchars)
    {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        while(sb.length() < numchars){
            sb.append(Integer.toHexString(r.nextInt()));
        }

        return sb.toString().substring(0, numchars);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, and returns null when the non-null check fails.
     */
    public static byte[] loadByteArray(Bitmap bitmap)
    {
        if (ErrorManager.check(bitmap != null) == false)
        {
            return null;
        }

        MyByteArrayOutputStream stream = new MyByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] array = stream.toByteArray();
        return array;
    }

    /**
     * Extracts the last path segment without its final extension, so "/a/b/archive.tar.gz" gives
     * "archive.tar". The path must contain a slash and an extension: "photo.jpg" does not match
     * and gives null.
     */
    public static String loadFilenameByPath(String path)
    {
        String result = null;

        try
        {
            String pattern = ".*/([^/]+)\\.[^\\.]+$";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(path);

            if (m.find())
            {
                result = m.group(1);
            }
        }
        catch (Exception e)
        {
            ErrorManager.exception(e);
        }

        return result;
    }

    /**
     * Removes only the text from the last dot on and keeps any directory, so "/a/b/photo.jpg"
     * gives "/a/b/photo". Null or empty input fails its check and gives null.
     */
    public static String loadFilenameWithoutExtension(String path)
    {
        if (ErrorManager.check(path != null) == false)
        {
            return null;
        }

        if (ErrorManager.check(!path.isEmpty()) == false)
        {
            return null;
        }

        int dotPosition = path.lastIndexOf('.');
        // No extension: the name is already without one
        if (dotPosition < 0)
        {
            return path;
        }
        String filenameWithoutExtension = path.substring(0, dotPosition);
        return filenameWithoutExtension;
    }

    public static int loadRandomInt()
    {
        Random r = new Random( );
        // nextInt(8999) gives 0 to 8998, so the result is a four-digit number from 1000 to 9998.
        int i = r.nextInt(8999) + 1000;
        return i;
    }

    /**
     * The constructor is private, so only Utils creates these streams.
     */
    public static class MyByteArrayOutputStream extends ByteArrayOutputStream
    {
        private MyByteArrayOutputStream()
        {
        }

        /**
         * Get the internal buffer, NOT a copy of it, when it is exactly full; otherwise a trimmed copy.
         * Warning: use it carefully!!
         **/
        @Override
        public synchronized byte[] toByteArray()
        {
            // When the buffer is exactly full, the caller and the stream share one array;
            // otherwise the copy is trimmed to count bytes.
            byte[] newbuf = this.count == this.buf.length ? this.buf : Arrays.copyOf(this.buf, this.count);
            return newbuf;
        }
    }

    public static String generatePrimaryKey()
    {

        // A random UUID in its 36-character string form.
        return UUID.randomUUID().toString();
    }

    public static Long getTimestamp()
    {
        // Seconds, not milliseconds, since the epoch, boxed as a Long.
        Long tsLong = System.currentTimeMillis()/1000;
        return tsLong;
    }

    public static boolean isMainThread()
    {
        // True only on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
