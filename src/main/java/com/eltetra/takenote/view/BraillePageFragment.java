/*
 * Shows one Braille learning page as a plain ListView of the strings in a string-array resource.
 * newInstance stores the resource id in the fragment arguments and onCreateView reads it back, so
 * the id survives the system recreating the fragment.
 */
package com.eltetra.takenote.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A Learn Braille page: lists the characters of one string-array with their Braille dots.
 */
public class BraillePageFragment extends Fragment {

    private static final String ARRAY = "array";

    public static BraillePageFragment newInstance(int arrayId) {
        BraillePageFragment fragment = new BraillePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARRAY, arrayId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // Each array item becomes one row of the platform's single-text row layout.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(getArguments().getInt(ARRAY))));
        return list;
    }
}
