package com.belrozo.videobox.view.mm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The search tab page for messages. The search key is kept in its arguments, so a restored page
 * still has it.
 */
public class MessagesSearchFragment extends Fragment {
    public static final String ARG_SEARCH_KEY = "searchKey";

    public MessagesSearchFragment() {
    }

    public MessagesSearchFragment(String searchKey) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        setArguments(args);
    }
}
