/*
 * Exposes two button view ids taken from the generated resource class R.
 */
package app.constants;

import com.nornedor.BhagvadGitaEnglish.R;

public abstract class ButtonIds {

    public static final int primaryIconId = R.id.buttonMore;
    public static final int secondaryIconId = R.id.buttonMore1;

}
