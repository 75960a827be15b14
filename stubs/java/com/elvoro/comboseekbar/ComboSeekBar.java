// Stand-in for ComboSeekBar (com.elvoro.comboseekbar), which is not served here. A small working
// replacement: a SeekBar with one stop per label. When the user moves it to a stop, the item click
// listener gets (null, this, position, position); setSelection moves it without telling the listener.
package com.elvoro.comboseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class ComboSeekBar extends SeekBar {

    private final List<String> labels = new ArrayList<String>();

    private AdapterView.OnItemClickListener onItemClickListener;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, ComboSeekBar.this, progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** One stop per label, in order. */
    public void setAdapter(List<String> labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        setMax(Math.max(0, this.labels.size() - 1));
    }

    /** Moves to the stop at position without telling the item click listener. */
    public void setSelection(int position) {
        setProgress(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
