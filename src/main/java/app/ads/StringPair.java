/*
 * Serializable holder for two strings; the constructor takes first before second.
 */
package app.ads;

import java.io.Serializable;

public class StringPair implements Serializable {
    public String second;
    public String first;

    public StringPair(String first, String second) {
        this.second = second;
        this.first = first;
    }
}
