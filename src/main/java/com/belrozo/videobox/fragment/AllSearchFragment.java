package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

/**
 * The search tab page for every kind of result; it keeps the arguments its pager gives it.
 */
public class AllSearchFragment extends Fragment {
}
