// Stand-in for Google's design library FloatingActionButton, which no registry reached here serves:
// a plain framework ImageButton under the design library's name.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike the real button, there are no show() or hide() methods here.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
