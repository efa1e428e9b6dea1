/*
 * Array resource ids, held as mutable static ints and read at runtime.
 */
package app.main;

public abstract class ArrayResources {
    public static int inspire_me_array = 0x7f030001;
    public static int inspire_me_array_person = 0x7f030002;
}
