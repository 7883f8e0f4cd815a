/*
 * Drives the launcher's screen-edit mode and its transition effect panel. enterScreenEdit and
 * exitScreenEdit animate the edit menu and the dock bar in opposite directions. The page indicator
 * follows them through an OverlapTranslateAnimation that reads two shared FloatHolders, which
 * callbacks on the menu and dock animations update with their vertical offsets every frame.
 * showEffectPanel and hideEffectPanel toggle the effect picker and may add a workspace screen for
 * the time it is shown. The edit panel view is looked up lazily and released after the exit
 * animation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.GridView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView;

public class ScreenEditController {
	private ScreenEditPanelChildView editPanel;
	/**
	 * True between showEffectPanel and hideEffectPanel.
	 */
	private boolean editing;

	/** True while the effect panel edits the screens. */
	public boolean isEditing() {
		return editing;
	}
	
	
	private static final Interpolator fastInterpolator =
			new AccelerateInterpolator();
	private static final Interpolator smoothInterpolator =
			new AccelerateDecelerateInterpolator();
	private static final Interpolator decelerateInterpolator =
			new DecelerateInterpolator();
	/**
	 * Both are null, so InterpolatedTranslateAnimation leaves alpha alone.
	 */
	private static final Interpolator linearInterpolator = null;
	private static final Interpolator accelerateOutInterpolator = null;
	
	final Launcher launcher;
	public ScreenEditController(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Caches the panel after the first lookup; hideEditPanel clears the cache, so the next entry
	 * looks it up again and calls setLauncher again.
	 */
	private final void ensureEditPanel() {
		if (editPanel == null) {
			final View view = launcher.findViewById(R.id.screen_edit_menu);
			editPanel = (ScreenEditPanelChildView) view;
			editPanel.setLauncher(launcher);
		}
	}

	final void hideEditPanel() {
		if (editPanel != null) {
			editPanel.destroy();
			editPanel = null;
		}
	}

	private final void onEditPanelShown() {
	}

	final void refreshEditPanel() {
		if (editPanel != null) {
			editPanel.resume();
		}
	}

	private final void pauseEditPanel() {
		if (editPanel != null) {
			editPanel.pause();
		}
	}

	final void onEditStarted() {
		
	}
	final void finishEditing() {
		launcher.getWorkspace().clearFolderDropHover();
	}
	public final void enterScreenEdit(boolean withAnimation) {
		// the pages read this while edited (CellLayout draws its grid, Back leaves the mode)
		Workspace.editMode = true;
		ensureEditPanel();
		final View menu = launcher.findViewById(R.id.screen_edit_menu);
		final View dock = launcher.findViewById(R.id.home_dockbar);
		// Fresh holders must exist before the animations start, because the callbacks write to
		// them each frame and the indicator animation below reads the same instances.
		dockProgress = new FloatHolder();
		menuProgress = new FloatHolder();
		// animateOut slides the menu up from one view height below into place.
		animateOut(menu, 400, decelerateInterpolator, linearInterpolator,
				new ScreenEditMenuCallback(this));
		onEditPanelShown();
		menu.setVisibility(View.VISIBLE);
		animateIn(dock, 400, smoothInterpolator, accelerateOutInterpolator,
				new DockbarFadeCallback(this, dock));
		// The bottom bars' top margin is handed to the indicator animation as a height.
		final int barHeight =
				((ViewGroup.MarginLayoutParams)
					launcher.findViewById(R.id.launcher_bottom_bars)
						.getLayoutParams()).topMargin;
		final View bar = launcher.findViewById(R.id.indicator_home);
		final Animation outgoingAnimation =
				new OverlapTranslateAnimation(menuProgress, dockProgress, menu, dock, barHeight);
		outgoingAnimation.setDuration(400);
		// Move the page indicator along with the menu and the dock bar
		bar.startAnimation(outgoingAnimation);
	}
	public final void exitScreenEdit(boolean withAnimation) {
		Workspace.editMode = false;
		final View menu = launcher.findViewById(R.id.screen_edit_menu);
		final View dock = launcher.findViewById(R.id.home_dockbar);
		// New holders again, so no offsets carry over from entering.
		menuProgress = new FloatHolder();
		dockProgress = new FloatHolder();
		// The panel is paused here and destroyed by ScreenEditExitCallback when the menu's view
		// change is reported.
		pauseEditPanel();
		animateIn(menu, 400, fastInterpolator, linearInterpolator,
				new ScreenEditExitCallback(this, menu));
		animateOut(dock, 400, smoothInterpolator, accelerateOutInterpolator,
				new EffectPanelCallback(this));
		dock.setVisibility(View.VISIBLE);
		final int barHeight =
				((ViewGroup.MarginLayoutParams)
					launcher.findViewById(R.id.launcher_bottom_bars)
						.getLayoutParams()).topMargin;
		final View bar = launcher.findViewById(R.id.indicator_home);
		final Animation outgoingAnimation =
				new OverlapTranslateAnimation(menuProgress, dockProgress, menu, dock, barHeight);
		outgoingAnimation.setDuration(400);
		// Move the page indicator along with the menu and the dock bar
		bar.startAnimation(outgoingAnimation);
	}

	/**
	 * animateIn and animateOut set the same duration, timing interpolator and end listener, and
	 * differ only in the Animation subclass; null views are skipped.
	 */
	private static final void animateIn(View view, int duration, 
			Interpolator timing, Interpolator properties,
			final TransformCallback listener) {
		if (view != null) {
			final Animation animation = new SlideDownFadeAnimation(
					properties, listener);
			animation.setDuration(duration);
			animation.setInterpolator(timing);
			animation.setAnimationListener(new AnimationEndListener(view, listener));
			view.startAnimation(animation);
		}
	}
	private static final void animateOut(View view, int duration, 
			Interpolator timing, Interpolator properties,
			final TransformCallback listener) {
		if (view != null) {
			final Animation animation = new InterpolatedTranslateAnimation(
					properties, listener);
			animation.setDuration(duration);
			animation.setInterpolator(timing);
			animation.setAnimationListener(new AnimationEndListener(view, listener));
			view.startAnimation(animation);
		}
	}
	
	private boolean singleScreen = false;
	public void showEffectPanel(int mode) {
		final View dockbar = launcher.findViewById(R.id.home_dockbar);
		// GONE rather than INVISIBLE, so the dock gives up its layout space while effects are
		// shown.
		dockbar.setVisibility(View.GONE);
		
		final Workspace workspace = (Workspace) launcher.findViewById(
				R.id.workspace);
		workspace.setEnableEffectInterpolator(true);

		// A one-screen workspace gets an extra screen, and singleScreen records this so that
		// hideEffectPanel removes the last screen later.
		if (workspace.getChildCount() == 1) {
			workspace.insertScreen(-1);
			singleScreen = true;
		}
		editing = true;
		LauncherApplication.debugEnabled = false;
		loadEffectItems(mode);
	}
	public void hideEffectPanel(boolean user) {
		editing = false;
		final View dockbar = launcher.findViewById(R.id.home_dockbar);
		dockbar.setVisibility(View.VISIBLE);
		final View container = launcher.findViewById(
				R.id.home_effect_scrollview);
		container.setVisibility(View.GONE);
		
		final GridView select =
				(GridView) container.findViewById(
						R.id.home_effect_layout_root);
		// The adapter is read back from the grid so the workspace drops the same instance that
		// loadEffectItems gave it.
		final EffectAdapter adapter = (EffectAdapter) select.getAdapter();

		final Workspace workspace = (Workspace) launcher.findViewById(
				R.id.workspace);
		workspace.clearEffectAdapter(adapter);
		workspace.setEnableEffectInterpolator(false);
		
		// Removes a screen only when this controller added one, and only while more than one
		// screen remains.
		if (singleScreen) {
			singleScreen = false;
			final int n = workspace.getChildCount();
			if (n > 1) {
				workspace.removeScreen(n - 1);
			}
		}
		hideTitleBar();
		LauncherApplication.debugEnabled = true;

		// When the panel is not closed by the user, the theme store activity is launched with a
		// ROUTE extra.
		if (!user) {
			final Intent panel = new Intent();
			panel.setClassName(launcher, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
			panel.putExtra("ROUTE", 5);
			panel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launcher.startActivity(panel);
		}
	}
	
	private void loadEffectItems(int mode) {
		final View container = launcher.findViewById(
				R.id.home_effect_scrollview);
		container.setVisibility(View.VISIBLE);
		
		final GridView select =
				(GridView) container.findViewById(
						R.id.home_effect_layout_root);
		final EffectAdapter adapter = new EffectAdapter(this, mode);

		final Workspace workspace = (Workspace) launcher.findViewById(
				R.id.workspace);
		workspace.setEffectAdapter(adapter);
		
		final int max = adapter.getCount();
		final int width = (int) launcher.getResources().getDimension(
				R.dimen.theme_effect_workspace_item_width);
		// One column per item lays all effects out in a single row inside the horizontal scroll
		// view.
		select.setNumColumns(max);
		select.setColumnWidth(width);
		select.setAdapter(adapter);
		
		// The scroll to the selected effect is posted 10 ms later, so it runs after the adapter is
		// set and this method has returned.
		select.postDelayed(new EffectScrollRunnable(this, adapter, max,
				width, container), 10);
	}

	/**
	 * Visibility is changed only when it differs.
	 */
	final void showTitleBar() {
		final View titleBar = launcher.findViewById(R.id.home_effect_title_bar);
		if (titleBar.getVisibility() != View.VISIBLE) {
			titleBar.setVisibility(View.VISIBLE);
		}
	}
	final void hideTitleBar() {
		final View titleBar = launcher.findViewById(R.id.home_effect_title_bar);
		if (titleBar.getVisibility() != View.GONE) {
			titleBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared with the TransformCallback classes and the indicator animation, and replaced on each
	 * enter and exit.
	 */
	FloatHolder menuProgress;
	FloatHolder dockProgress;
}
