/*
 * Shows the PIN-screen backgrounds in a two-column grid and stores the tapped position as the
 * choice. The adapter marks whichever position is stored, so after a tap the whole list is rebound
 * to move that mark, and PinLockActivity reads the same stored position to paint its frame.
 */
package com.obranix.app.lockerampinity.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obranix.app.lockerampinity.R;
import com.obranix.app.lockerampinity.data.preference.LocalPreferenceManager;
import com.obranix.app.lockerampinity.ui.adapter.BackGroundAdapter;
import com.obranix.app.lockerampinity.utils.Constant;

/**
 * Lets the user pick the PIN screen's background from Constant.BACKGROUNDS.
 */
public class BackgroundActivity extends AppCompatActivity implements BackGroundAdapter.OnItemClickListener {

    private BackGroundAdapter backGroundAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The items are Constant.BACKGROUNDS in order, and an item's position is the value that
        // gets stored.
        backGroundAdapter = new BackGroundAdapter(this, Constant.BACKGROUNDS);
        backGroundAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(backGroundAdapter);
    }

    @Override
    public void onBackGroundClick(int adapterPosition) {
        LocalPreferenceManager.setBackgroundPath(this, adapterPosition);
        // Every row rebinds, so the tick leaves the old choice and marks the new one.
        backGroundAdapter.notifyDataSetChanged();
    }

    /**
     * Long presses leave the stored choice unchanged.
     */
    @Override
    public void onBackGroundLongClick(int adapterPosition) {
    }
}
