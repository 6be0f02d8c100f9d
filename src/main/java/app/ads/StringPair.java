package app.ads;

/**
 * Mutable holder of two strings; the constructor takes first, then second.
 */
public class StringPair {
    public String second;
    public String first;

    public StringPair(String first, String second) {
        this.second = second;
        this.first = first;
    }
}
