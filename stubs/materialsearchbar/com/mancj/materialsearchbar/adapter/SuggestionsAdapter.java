/*
 * Stand-in for the MaterialSearchBar library (com.mancj:MaterialSearchBar), which no registry here
 * serves: only the listener type of its suggestions adapter that the app implements.
 */
package com.mancj.materialsearchbar.adapter;

import android.view.View;

public class SuggestionsAdapter {

    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View v);

        void OnItemDeleteListener(int position, View v);
    }
}
