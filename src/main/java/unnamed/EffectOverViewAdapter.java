/*
 * List adapter for the page transition effects from PageEffectRegistry, marking one as selected
 * with a check drawable. The constructor loads the effect list and picks the entry whose columns
 * value equals the stored transformation type; selectEffect and clicks change that choice and
 * refresh the views. A click also starts the launcher activity with the chosen effect's columns
 * value as an extra, so the change is applied there.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.EffectOverViewActivity;
import com.qihoo360.ilauncher.ui.view.CheckableTextView;

import java.util.List;

public class EffectOverViewAdapter extends BaseAdapter implements View.OnClickListener {

    final EffectOverViewActivity activity;

    private List<OverviewEffect> effects;

    private Context context = null;

    private Drawable checkDrawable;

    private int checkPaddingRight = 0;

    private int checkPaddingBottom = 0;

    /**
     * getView compares it by reference; it stays null when no effect matches, and then no item
     * shows a check.
     */
    private OverviewEffect selectedEffect;

    public EffectOverViewAdapter(EffectOverViewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        checkDrawable = this.context.getResources().getDrawable(R.drawable.theme_checked);
        checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());
        checkPaddingRight = (int) this.context.getResources().getDimension(R.dimen.theme_effect_check_padding_right);
        checkPaddingBottom = (int) this.context.getResources().getDimension(R.dimen.theme_effect_check_padding_bottom);

        // The reset runs before the read, so current is whatever getTransformationType returns
        // after the reset.
        LauncherPreferences.resetTransformationType();

        int current = LauncherPreferences.getTransformationType(this.context);
        effects = PageEffectRegistry.getEffects();
        selectedEffect = null;
        for (OverviewEffect effect : effects) {
            if (effect.columns == current) {
                selectedEffect = effect;
                break;
            }
        }
    }

    /**
     * An unmatched type keeps the previous selection but still refreshes; a null or empty list
     * returns before notifying.
     */
    public void selectEffect(int type) {
        if (effects == null || effects.size() <= 0) {
            return;
        }
        for (OverviewEffect effect : effects) {
            if (effect.columns == type) {
                selectedEffect = effect;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return effects != null ? effects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked; a position past the end returns null.
        if (effects != null && position < effects.size()) {
            return effects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new view and its own icon drawable are built on every call.
        CheckableTextView checkableTextView = (CheckableTextView) View.inflate(context, R.layout.effect_overview_item, null);
        final OverviewEffect effect = effects.get(position);
        checkableTextView.setText(effect.getTitleRes());
        Drawable d = context.getResources().getDrawable(effect.getIcon());
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        checkableTextView.setCompoundDrawables(null, d, null, null);
        if (effect == selectedEffect) {
            checkableTextView.setCheckDrawable(checkDrawable, checkPaddingRight, checkPaddingBottom);
        } else {
            checkableTextView.setCheckDrawable(null, 0, 0);
        }
        checkableTextView.setOnClickListener(this);
        // The tag carries the effect to onClick, which reads the new selection back from it.
        checkableTextView.setTag(effect);
        return checkableTextView;
    }

    @Override
    public void onClick(View v) {
        CheckableTextView checkableTextView = (CheckableTextView) v;
        if (checkableTextView.getTag() != null) {
            selectedEffect = (OverviewEffect) checkableTextView.getTag();
            // Redraws the rows so the check moves to the new selection before the launcher is
            // started.
            notifyDataSetInvalidated();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.qihoo360.ilauncher",
                    "com.qihoo360.ilauncher.Launcher"));
            // With CLEAR_TOP and NEW_TASK, Android brings an existing launcher instance forward
            // and removes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flag", 14);
            // The effect is identified by its columns value, the same field the constructor
            // matches against the stored type.
            intent.putExtra("effect", selectedEffect.columns);
            activity.startActivity(intent);
        }
    }

}
