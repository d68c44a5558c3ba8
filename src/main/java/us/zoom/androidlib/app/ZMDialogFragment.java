package us.zoom.androidlib.app;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

/**
 * A fragment shown either as a dialog or as the content of its own activity.
 */
public class ZMDialogFragment extends DialogFragment {

    /**
     * Closes the dialog when shown as one, else finishes the activity that holds it. It does not
     * go through dismiss(), which subclasses may route here.
     */
    public void finishFragment(boolean animated) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            if (!animated) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
