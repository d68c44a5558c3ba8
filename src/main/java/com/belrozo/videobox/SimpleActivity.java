package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows one fragment, named by its class, with the arguments it was given.
 */
public class SimpleActivity extends ZMActivity {
    private static final String ARG_FRAGMENT_CLASS = "fragmentClass";
    private static final String ARG_FRAGMENT_ARGS = "fragmentArgs";

    /**
     * Starts the activity for a result that comes back to the given fragment. The last three
     * values are taken as callers pass them; they change nothing here.
     */
    public static void show(Fragment fragment, String fragmentClass, Bundle args, int requestCode,
                            int animType, boolean fullScreen, int windowMode) {
        Intent intent = new Intent(fragment.requireContext(), SimpleActivity.class);
        intent.putExtra(ARG_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(ARG_FRAGMENT_ARGS, args);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String className = getIntent().getStringExtra(ARG_FRAGMENT_CLASS);
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(getIntent().getBundleExtra(ARG_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, className)
                .commitNow();
    }
}
