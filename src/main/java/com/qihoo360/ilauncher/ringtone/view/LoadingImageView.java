/*
 * An ImageView that, while no background has been set, paints a flat grey fill and a centred
 * loading label over its content. Every constructor calls measureLabel to cache the label string,
 * its paint and its size. The background setters keep the hasBackground flag that onDraw checks
 * before painting.
 */
package com.qihoo360.ilauncher.ringtone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.ResourceIds2;

public class LoadingImageView extends ImageView {
    
    private Paint bgPaint = new Paint();
    
    private Paint textPaint = new Paint();
    
    private String text  = null;
    
    private float textWidth = 0f;
    
    private float textHeight = 0f;
    
    private float textBaseline = 0f;
    
    /**
     * Has no initializer, so a value set through the overrides below while the base constructor
     * runs is not reset afterwards.
     */
    private boolean hasBackground;
    
    public LoadingImageView(Context context) {
        super(context);
        measureLabel();
    }
    
    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureLabel();
    }
    
    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        measureLabel();
    }
    
    private void measureLabel(){
        text = getResources().getString(ResourceIds2.theme_loading);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(ColorResources.theme_overview_loading_text_color));
        textPaint.setTextSize(getResources().getDimension(Dimens.theme_overview_loading_text_size));
        // With an empty string, the width, height and baseline fields stay at 0.
        if(!TextUtils.isEmpty(text)){
            textWidth = textPaint.measureText(text);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // textHeight spans ascent to descent; ascent is negative, so subtracting it from 0
            // gives the baseline's distance below the text top, which onDraw adds to centre the
            // label.
            textHeight = fm.descent - fm.ascent;
            textBaseline -= fm.ascent;
        }
    }
    
    @Override
    public void setBackgroundDrawable(Drawable bg) {
        super.setBackgroundDrawable(bg);
        // A null drawable turns the fallback fill and label back on.
        if(bg != null){
            hasBackground = true;
        }else{
            hasBackground = false;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Any colour, even a fully transparent one, counts as a background and turns off the
        // fallback painting.
        hasBackground = true;
    }

    @Override 
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Painted after super.onDraw, so the fill and label sit over any image. Centring example:
        // height 100, textHeight 25, baseline 20 gives y = 37.5 + 20.
        if(!hasBackground){
            bgPaint.setColor(0xffd9dadb);
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
            canvas.drawText(text, (getWidth() - textWidth)/2f, (getHeight() - textHeight)/2f + textBaseline, textPaint);
        }
    }
    
}
