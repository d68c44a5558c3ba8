package us.zoom.androidlib.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities; it knows which one is in front.
 */
public class ZMActivity extends AppCompatActivity {
    private static ZMActivity frontActivity;

    /**
     * The resumed activity, or null when none is resumed.
     */
    public static ZMActivity getFrontActivity() {
        return frontActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        frontActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (frontActivity == this) {
            frontActivity = null;
        }
    }
}
