// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable: served, but its native
// library has no JVM build and fails on any image): a plain ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Only the layout-inflation constructor exists here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
