/*
 * Runs a paged viewer's overlay: previous and next arrows, top and bottom panels, and a progress
 * layer with a percent label. Arrow clicks go to PageControllerListener. The page count and
 * current index decide which arrows may appear, and AutoHideTask hides them 2000 ms after the last
 * index change or show, through the shared handler. togglePanels slides the panels in or out
 * together with the arrows.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class WallpaperPageController implements View.OnClickListener, Animation.AnimationListener {
    private PageControllerListener listener;
    /**
     * view
     */
    private View prevView;
    private View nextView;
    private View topPanel;
    private View bottomPanel;
    private View progressLayer;
    private View progressIcon;
    private TextView progressText;

    /**
     * animation
     */
    private Animation rightInAnim;
    private Animation rightOutAnim;
    private Animation leftInAnim;
    private Animation leftOutAnim;
    private Animation topInAnim;
    private Animation topOutAnim;
    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private Animation rotateAnim;

    /**
     * Defaults to one page, which keeps both arrows hidden until setPageCount gives a larger
     * count; currentIndex is zero-based.
     */
    private int pageCount = 1;
    private int currentIndex = 0;
    /**
     * True initially and after showPanels, false after hidePanels; while it is false, index
     * changes only hide arrows and never show them or arm the auto-hide.
     */
    private boolean controlsVisible = true;
    /**
     * Raised by onAnimationStart and lowered by onAnimationEnd for any of the eight slide
     * animations that report to this controller; togglePanels refuses to act while it is raised.
     */
    private boolean animating;

    private AutoHideTask autoHider;

    /**
     * The no-arg constructor binds it to the looper of the thread that builds the controller, so
     * AutoHideTask's delayed hide runs on that thread.
     */
    Handler handler = new Handler();

    public WallpaperPageController(PageControllerListener listener) {
        // onClick forwards to the listener without a null check, so a null listener is rejected
        // here.
        if (listener == null) {
            throw new IllegalArgumentException("This controller's callback can not be null");
        }
        this.listener = listener;
    }

    /**
     * Must be called before setCurrentIndex, the show and hide methods or togglePanels, because
     * they use these views, the animations loaded from prevPage's context and the auto-hide task
     * created here.
     */
    public void bindPanels(View prevPage, View nextPage, View top, View bottom) {
        prevView = prevPage;
        nextView = nextPage;
        topPanel = top;
        bottomPanel = bottom;

        prevPage.setOnClickListener(this);
        nextPage.setOnClickListener(this);

        loadAnimations();

        autoHider = new AutoHideTask(this);
    }

    private void loadAnimations() {
        Context context = prevView.getContext();
        topInAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_top_in);
        topInAnim.setAnimationListener(this);
        topOutAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_top_out);
        topOutAnim.setAnimationListener(this);
        bottomInAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_bottom_in);
        bottomInAnim.setAnimationListener(this);
        bottomOutAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_bottom_out);
        bottomOutAnim.setAnimationListener(this);
        leftInAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_left_in);
        leftInAnim.setAnimationListener(this);
        leftOutAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_left_out);
        leftOutAnim.setAnimationListener(this);
        rightInAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_right_in);
        rightInAnim.setAnimationListener(this);
        rightOutAnim = AnimationUtils.loadAnimation(context, AnimationIds.panel_right_out);
        rightOutAnim.setAnimationListener(this);
    }

    public void bindProgress(View progressLayer, View progressIcon, TextView progressText) {
        this.progressLayer = progressLayer;
        this.progressIcon = progressIcon;
        this.progressText = progressText;
        this.rotateAnim = AnimationUtils.loadAnimation(progressLayer.getContext(), AnimationIds.rotate);
    }

    public void setPageCount(int count, int initialIndex) {
        pageCount = count;
        setCurrentIndex(initialIndex);
    }

    /**
     * Stores the index without clamping, then sets each arrow from it. Example with pageCount 5
     * and panels shown: index 0 hides prev, shows next and arms the 2000 ms hide, while index 4
     * shows prev and hides next. With pageCount 1 both arrows are hidden and nothing is armed.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        if (pageCount <= 1) {
            prevView.setVisibility(View.INVISIBLE);
            nextView.setVisibility(View.INVISIBLE);
        } else {
            if (index <= 0) {
                prevView.setVisibility(View.INVISIBLE);
            } else if (controlsVisible) {
                prevView.setVisibility(View.VISIBLE);
            }
            if (index >= pageCount - 1) {
                nextView.setVisibility(View.INVISIBLE);
            } else if (controlsVisible) {
                nextView.setVisibility(View.VISIBLE);
            }
            if (controlsVisible) {
                scheduleAutoHide();
            }
        }
    }

    /**
     * The flag is set first, then each panel slides in before becoming visible; the arrows follow
     * through showPageArrows, which arms the auto-hide.
     */
    public void showPanels() {
        controlsVisible = true;
        topPanel.startAnimation(topInAnim);
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(bottomInAnim);
        bottomPanel.setVisibility(View.VISIBLE);
        showPageArrows();
    }

    public void hidePanels() {
        controlsVisible = false;
        topPanel.startAnimation(topOutAnim);
        topPanel.setVisibility(View.INVISIBLE);
        bottomPanel.startAnimation(bottomOutAnim);
        bottomPanel.setVisibility(View.INVISIBLE);
        hidePageArrows();
    }

    private void showPageArrows() {
        if (pageCount <= 1) {
            prevView.setVisibility(View.INVISIBLE);
            nextView.setVisibility(View.INVISIBLE);
        } else {
            if (currentIndex > 0) {
                prevView.startAnimation(leftInAnim);
                prevView.setVisibility(View.VISIBLE);
            }
            if (currentIndex < pageCount - 1) {
                nextView.startAnimation(rightInAnim);
                nextView.setVisibility(View.VISIBLE);
            }
            scheduleAutoHide();
        }
    }

    /**
     * Package-private so AutoHideTask can call it. An arrow with a page beyond it slides out only
     * if it is currently visible, so a hidden arrow does not replay the animation; an arrow at an
     * edge is simply made invisible. Any pending auto-hide is cancelled, except in the single-page
     * case.
     */
    final void hidePageArrows() {
        if (pageCount <= 1) {
            prevView.setVisibility(View.INVISIBLE);
            nextView.setVisibility(View.INVISIBLE);
        } else {
            if (currentIndex > 0) {
                if (prevView.getVisibility() == View.VISIBLE) {
                    prevView.startAnimation(leftOutAnim);
                    prevView.setVisibility(View.INVISIBLE);
                }
            } else {
                prevView.setVisibility(View.INVISIBLE);
            }
            if (currentIndex < pageCount - 1) {
                if (nextView.getVisibility() == View.VISIBLE) {
                    nextView.startAnimation(rightOutAnim);
                    nextView.setVisibility(View.INVISIBLE);
                }
            } else {
                nextView.setVisibility(View.INVISIBLE);
            }
            autoHider.cancel();
        }
    }

    public void scheduleAutoHide() {
        autoHider.schedule();
    }

    /**
     * Returns false and changes nothing while an animation runs, and returns true after switching
     * the panels to the opposite state.
     */
    public boolean togglePanels() {
        if (animating) {
            return false;
        }
        if (controlsVisible) {
            hidePanels();
        } else {
            showPanels();
        }
        return true;
    }

    public void showProgress() {
        progressIcon.startAnimation(rotateAnim);
        progressLayer.setVisibility(View.VISIBLE);
        progressText.setText("0%");
    }

    public void hideProgress() {
        progressIcon.clearAnimation();
        progressLayer.setVisibility(View.INVISIBLE);
    }

    /**
     * No clamping: 42 shows as 42%, and values outside 0 to 100 are shown as given.
     */
    public void setProgressPercent(int percent) {
        progressText.setText(percent + "%");
    }

    @Override
    public void onClick(View v) {
        if (v == prevView) {
            listener.onPrevious();
        } else if (v == nextView) {
            listener.onNext();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }
}
