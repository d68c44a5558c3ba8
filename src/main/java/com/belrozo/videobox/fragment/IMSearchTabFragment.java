package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

/**
 * The chat search screen with one tab per type. Only its tab types are used so far.
 */
public class IMSearchTabFragment extends Fragment {

    public enum TABTYPE {
        ALL,
        CONTACTS,
        CHANNELS,
        MESSAGES,
        FILES
    }
}
