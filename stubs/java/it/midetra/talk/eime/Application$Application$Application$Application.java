// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's filter of its bundled assets. The assets the
// app ships are read as they are.
package it.midetra.talk.eime;

import java.io.InputStream;

public class Application$Application$Application$Application {
    public static InputStream xFBJAohhzE(InputStream stream) {
        return stream;
    }
}
