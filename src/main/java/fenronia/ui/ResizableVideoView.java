/*
 * A VideoView measured to the space its parent offers instead of the video's own size, so the
 * surface fills its bounds.
 */
package fenronia.ui;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.VideoView;

public class ResizableVideoView extends VideoView {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a preferred size of 0, getDefaultSize yields the spec size, or 0 when the spec is
        // UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

    protected ResizableVideoView() {
        super(null);
    }
}
