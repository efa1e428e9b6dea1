/*
 * Exposes a character sequence and its length through two abstract accessors.
 */
package webmessage;

public abstract class TextSource {
    public abstract CharSequence getText();

    public abstract int getLength();
}
