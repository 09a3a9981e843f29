// Stand-in for kobjects' Base64: only the members this app calls (new Base64(), static decode(String)),
// handed on to android.util.Base64, which skips line breaks.
package org.kobjects.base64;

public class Base64 {
    public Base64() {
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
