// Stand-in for the app's absent decoder of hidden strings (Ce.a_2.a(long)). The hidden strings stay
// hidden: it decodes nothing and gives back the key's own digits in place of the text.
package Ce;

public final class a_2 {
    private a_2() {
    }

    public static String a(long key) {
        return String.valueOf(key);
    }
}
