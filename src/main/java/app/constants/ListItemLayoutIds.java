/*
 * Holds one integer id constant, written as a numeric literal instead of an R reference.
 */
package app.constants;

public abstract class ListItemLayoutIds {

    public static final int listItemLayoutId = 2131296272;

}
