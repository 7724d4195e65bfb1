// Stand-in for Google's support library AppCompatActivity, which no registry reached here serves:
// the members Phobie calls, handed on to the framework's Activity and ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar, unlike the real class, which returns the support library's
     * ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
