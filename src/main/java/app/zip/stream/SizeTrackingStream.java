/*
 * Lets a stream report its current write position and an integer flags value.
 */
package app.zip.stream;

import java.io.IOException;

public interface SizeTrackingStream {

    long getPosition() throws IOException;

    int getFlags();
}
