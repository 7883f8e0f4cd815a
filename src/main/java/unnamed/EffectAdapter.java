/*
 * Lists the page-transition effects as checkable items, marking the one whose columns value is the
 * current transformation type. The constructor saves that type and, after a delay, clicks the
 * selected item. A click stores the new effect, saves its type and previews it by snapping the
 * workspace to a neighbouring screen. The page-drag callbacks then use scrollState to schedule a
 * WorkspaceScrollRunnable that snaps back to the saved screen.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.ui.view.CheckableTextView;

import java.util.List;

public class EffectAdapter extends BaseAdapter implements PageScrollListener,
		View.OnClickListener {
	final ScreenEditController host;

	private Handler handler = null;

	int currentScreen = 0;

	private int targetScreen = 0;

	private int scrollState = 0;

	private int paddingRight = 0;

	private int paddingBottom = 0;

	private int iconWidth = 0;

	private final Drawable selectDrawable;

	final List<OverviewEffect> effects;
	OverviewEffect selectedEffect;

	public EffectAdapter(ScreenEditController host, int currentType) {
		this.host = host;
		selectDrawable = host.launcher.getResources().getDrawable(
				R.drawable.effect_preview_select);
		selectDrawable.setBounds(0, 0,
				selectDrawable.getIntrinsicWidth(),
				selectDrawable.getIntrinsicHeight());
		iconWidth = (int) host.launcher.getResources().getDimension(
				R.dimen.theme_effect_workspace_item_icon_width);
		paddingRight = (int) host.launcher.getResources().getDimension(
				R.dimen.theme_effect_workspace_item_padding_right);
		paddingBottom = (int) host.launcher.getResources().getDimension(
				R.dimen.theme_effect_workspace_item_padding_bottom);

		handler = host.launcher.handler;
		effects = PageEffectRegistry.getEffects();
		selectedEffect = null;
		for(OverviewEffect effect : effects){
			// The match is on columns, the same value that onClick saves as the transformation
			// type, so a stored type maps back to its effect.
			if(effect.columns == currentType){
				selectedEffect = effect;
				break;
			}
		}
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(host.launcher);
		// The incoming type is written to shared preferences and LauncherPreferences before any
		// item is chosen.
		sp.edit().putInt("pref_home_screen_transformation_type", currentType).commit();
		LauncherPreferences.setTransformationType(currentType);

		// After 500 ms the runnable clicks a freshly built view for the selected effect, which
		// runs onClick and so applies and previews it.
		handler.postDelayed(new ClickSelectedRunnable(this, host), 500L);
	}

	@Override
	public int getCount() {
		return effects != null ? effects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return effects != null && position < effects.size() ? effects
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelectedIndex() {
		return effects.indexOf(selectedEffect);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so each item's check
		// drawable reflects selectedEffect at the moment it is bound.
		CheckableTextView overViewItemView = (CheckableTextView) View.inflate(host.launcher,
				R.layout.workspace_effect_item, null);

		OverviewEffect effect = effects.get(position);
		overViewItemView.setText(effect.getTitleRes());
		Drawable dr = host.launcher.getResources().getDrawable(
				effect.getIcon());
		dr.setBounds(0, 0, iconWidth, iconWidth);
		overViewItemView.setCompoundDrawables(null, dr, null, null);

		// Compared by identity with the object picked in the constructor or in onClick.
		if (effect == selectedEffect) {
			overViewItemView.setCheckDrawable(selectDrawable,
					paddingRight, paddingBottom);
		} else {
			overViewItemView.setCheckDrawable(null, 0, 0);
		}
		overViewItemView.setOnClickListener(this);
		// onClick reads this tag back to learn which effect was tapped.
		overViewItemView.setTag(effect);
		return overViewItemView;
	}

	@Override
	public void onClick(View v) {
		final CheckableTextView checkbleTextView = (CheckableTextView) v;
		Object tag = checkbleTextView.getTag();
		if (tag != null) {
			Rect rect = new Rect();
			Point offset = new Point();
			v.getGlobalVisibleRect(rect, offset);
			final int w1 = rect.width();
			final int w2 = v.getWidth();
			// The item is partly clipped when its visible width is below its full width. For
			// example, width 120 with 80 visible scrolls by +40 when offset.x > 0, and otherwise
			// by -40.
			if (w2 > w1) {
				HorizontalScrollView scrollView = (HorizontalScrollView)host.launcher.findViewById(R.id.home_effect_scrollview).findViewById(R.id.home_effect_scrollview);
				if (offset.x > 0) {
					scrollView.scrollBy(w2 - w1, 0);
				} else {
					scrollView.scrollBy(w1 - w2, 0);
				}
			}
			selectedEffect = (OverviewEffect) tag;
			// Invalidating rebuilds every item view, which moves the check drawable to the new
			// selection.
			notifyDataSetInvalidated();
			LauncherPreferences.saveTransformationType(v.getContext().getApplicationContext(), selectedEffect.columns);
			host.launcher.getWorkspace().refreshTransformation();
			host.hideTitleBar();

			scrollToSelected();
		}
	}

	@Override
	public void onPageSnap(int page, int visiblePage, boolean reset) {
	}

	@Override
	public void onPageSwap(int oldPage, int newPage, int direction) {
		host.hideTitleBar();
	}

	@Override
	public void onPageDrag(int visiblePage, int visiblePageLeft,
			boolean reset) {
		// State 1 means a preview snap is running, so the first drag schedules the return. State 3
		// means the return is already scheduled, and the next drag moves it to state 4.
		if (scrollState == 1) {
			deferScroll();
		} else {
			if (scrollState == 3) {
				scrollState = 4;
			}
			host.showTitleBar();
		}
	}

	@Override
	public void onPageSelected(int selected, boolean cancelled) {
	}

	private void scrollToSelected() {
		Workspace workspace = (Workspace) host.launcher.findViewById(R.id.workspace);
		final int count = workspace.getChildCount();

		currentScreen = workspace.getCurrentScreen();
		// The preview goes to the previous screen when on the last one and otherwise to the next.
		// With 5 screens, screen 4 targets 3 and screen 2 targets 3.
		if (currentScreen == count - 1) {
			targetScreen = currentScreen - 1;
		} else {
			targetScreen = currentScreen + 1;
		}

		// Setting state 1 before snapping lets the drag events from this snap trigger deferScroll.
		scrollState = 1;
		workspace.stopScrolling();
		workspace.snapToScreen(targetScreen, 800);
	}

	private void deferScroll() {
		scrollState = 3;
		// After 100 ms the runnable snaps the workspace back to currentScreen, the screen shown
		// before the preview.
		handler.postDelayed(new WorkspaceScrollRunnable(this), 100L);
	}
}
