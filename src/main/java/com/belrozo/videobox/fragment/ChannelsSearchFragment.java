package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

/**
 * The search tab page for channels; it keeps the arguments its pager gives it.
 */
public class ChannelsSearchFragment extends Fragment {
}
