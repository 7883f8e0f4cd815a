package com.qihoo360.ilauncher.features.festivalbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.R;

import unnamed.FestivalManager;

/**
 * The spring festival greeting: the mascot between the two greeting lines; a tap puts it away.
 */
public class SpringFestivalView extends FestivalView implements View.OnClickListener {
    private final FestivalManager manager;

    public SpringFestivalView(FestivalManager manager, ViewGroup parent) {
        super(parent.getContext());
        this.manager = manager;
        LayoutInflater.from(getContext()).inflate(R.layout.spring_festival_view, this, true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        manager.removeCurrentView();
    }
}
