/*
 * Stand-in for the MaterialSearchBar library (com.mancj:MaterialSearchBar), which no registry here
 * serves. A working search bar with the members the app calls: a navigation button, a text field,
 * a back button and a list of suggestions under them.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import java.util.List;

public class MaterialSearchBar extends LinearLayout {
    public static final int BUTTON_NAVIGATION = 2;
    public static final int BUTTON_BACK = 3;

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final EditText searchEdit;
    private final LinearLayout suggestions;
    private OnSearchActionListener listener;
    private SuggestionsAdapter.OnItemViewClickListener suggestionsClickListener;
    private int maxSuggestionCount = 5;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // The bar takes the window's first focus itself, so the field is focused only by the user.
        setFocusableInTouchMode(true);

        LinearLayout bar = new LinearLayout(context);
        searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    listener.onSearchStateChanged(true);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                listener.onSearchConfirmed(searchEdit.getText());
                return true;
            }
        });
        bar.addView(button("Menu", BUTTON_NAVIGATION));
        bar.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("Back", BUTTON_BACK));
        addView(bar);

        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        addView(suggestions);
    }

    private Button button(String text, final int buttonCode) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClicked(buttonCode);
            }
        });
        return button;
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setSuggestionsClickListener(SuggestionsAdapter.OnItemViewClickListener listener) {
        suggestionsClickListener = listener;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public int getMaxSuggestionCount() {
        return maxSuggestionCount;
    }

    public void setMaxSuggestionCount(int count) {
        maxSuggestionCount = count;
    }

    /**
     * Shows the suggestions under the bar, the first getMaxSuggestionCount of them.
     */
    public void updateLastSuggestions(List<?> list) {
        clearSuggestions();
        for (int i = 0; i < list.size() && i < maxSuggestionCount; i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(list.get(i)));
            row.setTextColor(0xFF000000);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    suggestionsClickListener.OnItemClickListener(position, v);
                }
            });
            suggestions.addView(row);
        }
    }

    public void clearSuggestions() {
        suggestions.removeAllViews();
    }

    /**
     * Empties and leaves the field, and tells the listener that searching has ended.
     */
    public void closeSearch() {
        searchEdit.setText("");
        clearSuggestions();
        searchEdit.clearFocus();
        listener.onSearchStateChanged(false);
    }
}
