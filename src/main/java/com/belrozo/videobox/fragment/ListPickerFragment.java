/*
 * Base for single-choice pickers that run inside SimpleActivity. Subclasses fill two parallel
 * lists, the labels and their result intents, by calling addItem from addItems. onCreateView
 * rebuilds both lists and shows the labels in a single-choice ListView. A tap uses the row
 * position to pick the matching intent as the activity's result.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * A picker shown in its own activity: a list with one row checked. Tapping a row sets that row's
 * result on the activity and finishes it.
 */
public abstract class ListPickerFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * Kept the same length and order as results, so one row position indexes both.
     */
    private final List<CharSequence> labels = new ArrayList<>();
    private final List<Intent> results = new ArrayList<>();
    private int checkedRow = ListView.INVALID_POSITION;

    /**
     * Adds the rows in order with addItem.
     */
    protected abstract void addItems(@NonNull Bundle args);

    protected final void addItem(CharSequence label, boolean checked, Intent result) {
        if (checked) {
            // The row's index is the list size before it is added; if several rows are added
            // checked, the last one wins.
            checkedRow = labels.size();
        }
        labels.add(label);
        results.add(result);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared first so a recreated view does not append a second copy of every row.
        labels.clear();
        results.clear();
        checkedRow = ListView.INVALID_POSITION;
        addItems(requireArguments());
        ListView list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        if (checkedRow != ListView.INVALID_POSITION) {
            list.setItemChecked(checkedRow, true);
        }
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes labels, and so also results.
        requireActivity().setResult(Activity.RESULT_OK, results.get(position));
        finishFragment(true);
    }
}
