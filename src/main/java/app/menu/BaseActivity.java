package app.menu;

import android.app.Activity;

/**
 * Plain Activity base under MenuActivity.
 */
public abstract class BaseActivity extends Activity {
}
