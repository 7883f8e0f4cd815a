/*
 * A LinearLayout that inflates the loading/error layout into itself, binds its child views by id,
 * and passes clicks on the refresh view to an OnRefreshListener.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.OnRefreshListener;

public class LoadingInfoView extends LinearLayout implements View.OnClickListener {

    private TextView textView = null;
    private TextView messageView;
    private View refreshView; 
    private OnRefreshListener listener;
    private LayoutInflater inflater = LayoutInflater.from(this.getContext());
    private ViewGroup loadingParent;
    private ViewGroup errorParent;
    
    public LoadingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly, so the
        // lookups below find them.
        inflater.inflate(LayoutRes.errorview, this);
        loadingParent = (ViewGroup) findViewById(IdRes.loadingparent);
        errorParent = (ViewGroup) findViewById(IdRes.errorparent);
        messageView = (TextView) findViewById(IdRes.message);
        refreshView = (View) findViewById(IdRes.refeshview);
        refreshView.setOnClickListener(this);
        textView = (TextView) findViewById(IdRes.textView4);
    }
    
    public LoadingInfoView(Context context) {
        this(context, null);
    }

    
    public void setRefreshListener(OnRefreshListener refreshListener) {
        listener = refreshListener;
    }
    
    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set.
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
