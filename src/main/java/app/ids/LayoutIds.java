/*
 * Holds one integer id constant, written as a numeric literal instead of an R reference.
 */
package app.ids;

public abstract class LayoutIds {
    public static final int layoutId = 2131296260;

}
