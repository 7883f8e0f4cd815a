/*
 * Renders one ringtone row, backed by either an online Ring or a local MRingtone, and lets the
 * user audition it, download it, make it the phone, notification or alarm sound, or delete it. A
 * setRingtone overload binds the data. playOrStop expands the row: it derives a resource state
 * from RingtoneStoreManager and may start RingtonePlayer. updateViews then redraws every child
 * from that state and isOnline. The state field is shared with the download callbacks, which move
 * it between can-download, waiting, downloading and failed for the matching ringtone id and send
 * download progress to a RingtoneHandler as messages. The player callbacks swap the play, stop and
 * spinner controls and write the elapsed and total time into the subtitle.
 */
package com.qihoo360.ilauncher.ringtone.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo360.ilauncher.ringtone.MRingtone;

import java.text.DecimalFormat;

import unnamed.ColorResources;
import unnamed.DrawableIds2;
import unnamed.LayoutIds2;
import unnamed.RingtonePlaybackListener;
import unnamed.Ring;
import unnamed.RingtoneHandler;
import unnamed.RingtoneStoreManager;
import unnamed.RingtonePlayer;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StatManager;
import unnamed.TimeFormatter;

public class RingtoneListItemView extends LinearLayout implements View.OnClickListener, RingtonePlaybackListener {

    private TextView positionText;
    private TextView titleText;
    private TextView subtitleText;
    private View downloadingSubtitle;
    private View waitingSubtitle;
    private ProgressBar playProgress;
    private View playButton;
    private View stopButton;
    private View notificationIcon;
    private View alarmIcon;
    private View phoneIcon;
    private View downloadedIcon;
    private View downloadFailedIcon;
    private View playControllerView;
    private View hiddenView;
    private View hiddenDownloadView;
    private View hiddenWaitingView;
    private View hiddenDownloadingView;
    private View hiddenDownloadFailedView;
    private TextView phoneButton;
    private TextView notificationButton;
    private TextView alarmButton;
    private TextView ringtoneButton;

    /**
     * Only one of these two is read at a time, chosen by isOnline. A setRingtone overload sets the
     * one it receives and leaves the other as it was.
     */
    private Ring onlineRingtone;
    private MRingtone localRingtone;

    private boolean isOnline;

    /**
     * Shared by formatSize to print sizes with one fractional digit, such as "3.0".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.0");
    /**
     * Prints the one-based rank with no fraction, such as "1" for position 0.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("0");

    /**
     * Row display states held in the state field. DEFAULT draws the row collapsed and the others
     * expand it with a different download panel. PREPARED is also used as a handler message code
     * in onDownloadComplete.
     */
    private static final int RESOURCE_STATE_DEFAULT = 16776961;
    public static final int RESOURCE_STATE_PREPARED = 16776962;
    private static final int RESOURCE_STATE_CAN_DOWNLOAD = 16776963;
    private static final int RESOURCE_STATE_WAIT_FOR_DOWNLOAD = 16776964;
    public static final int RESOURCE_STATE_DOWNLOADING = 16776965;
    private static final int RESOURCE_STATE_DOWNLOAD_FAILED = 16776966;

    // Handler message carrying the download progress in arg1
    public static final int MSG_DOWNLOAD_PROGRESS = 16715521;

    public RingtoneListItemView(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view itself, so every findViewById below resolves
        // against it and must come after this call.
        inflate(context, LayoutIds2.ringtone_online_context_list_item, this);
        positionText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_position);
        titleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_title);
        subtitleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_subtitle);
        downloadingSubtitle = this.findViewById(ResourceIds.ringtone_online_context_list_item_subtitle_downloading);
        waitingSubtitle = this.findViewById(ResourceIds.ringtone_online_context_list_item_subtitle_wait_for_downloading);
        playProgress = (ProgressBar) this.findViewById(ResourceIds.ringtone_online_context_list_item_progressBar1);
        playButton = this.findViewById(ResourceIds.ringtone_online_context_list_item_play);
        playButton.setOnClickListener(this);
        stopButton = this.findViewById(ResourceIds.ringtone_online_context_list_item_stop);
        stopButton.setOnClickListener(this);
        notificationIcon = this.findViewById(ResourceIds.ringtone_online_context_list_item_notification);
        alarmIcon = this.findViewById(ResourceIds.ringtone_online_context_list_item_alarm);
        phoneIcon = this.findViewById(ResourceIds.ringtone_online_context_list_item_phone);
        downloadedIcon = this.findViewById(ResourceIds.ringtone_online_context_list_item_downloaded);
        downloadFailedIcon = this.findViewById(ResourceIds.ringtone_online_context_list_item_download_failed);
        playControllerView = this.findViewById(ResourceIds.ringtone_online_context_list_item_play_controller);

        hiddenView = this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_view);
        hiddenDownloadView = this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_view);
        hiddenWaitingView = this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_wait_for_download);
        hiddenDownloadingView = this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_downloading_view);
        hiddenDownloadFailedView = this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_failed_view);

        phoneButton = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn1);
        phoneButton.setOnClickListener(this);
        notificationButton = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn2);
        notificationButton.setOnClickListener(this);
        alarmButton = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn3);
        alarmButton.setOnClickListener(this);
        ringtoneButton = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn4);
        ringtoneButton.setOnClickListener(this);
        // Download and download-again send the same request through onClick's last branch.
        this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).setOnClickListener(this);
        this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_again).setOnClickListener(this);

        downloadProgress = (ProgressBar) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_downloading_progressbar);
        // A range of 100 lets the 0 to 100 values that the download callbacks put in arg1 map
        // straight onto the bar.
        downloadProgress.setMax(100);

        setBackgroundResource(DrawableIds2.theme_overview_login_btn);
    }

    /**
     * Binds an online ringtone and shows its rank, which the no-position overload hides. The state
     * field is kept, so a reused row keeps its previous expansion until playOrStop or stopAudition
     * changes it.
     */
    public void setRingtone(Ring ringtone, int position) {
        onlineRingtone = ringtone;
        isOnline = true;

        Resources resources = mContext.getResources();
        // Positions 0, 1 and 2 get the top color and all later ones the normal color; the label is
        // position + 1, so position 2 reads "3".
        if (position < 3) {
            positionText.setTextColor(resources.getColor(ColorResources.ringtone_list_item_position_top_text_color));
        } else {
            positionText.setTextColor(resources.getColor(ColorResources.ringtone_list_item_position_normal_text_color));
        }
        positionText.setText(integerFormat.format(position + 1));
        positionText.setVisibility(VISIBLE);

        updateViews();
    }

    public void setRingtone(Ring ringtone) {
        onlineRingtone = ringtone;
        isOnline = true;
        positionText.setVisibility(GONE);
        updateViews();
    }

    /**
     * Binds a local ringtone. Local rows never show a rank and have no download panels.
     */
    public void setRingtone(MRingtone ringtone) {
        localRingtone = ringtone;
        isOnline = false;
        positionText.setVisibility(GONE);
        updateViews();
    }

    /**
     * Static entry point for redrawing a row, needed after setState, which only stores the value.
     */
    public static void refreshItem(RingtoneListItemView item) {
        item.updateViews();
    }

    /**
     * Stops only this row's audio: the audition URL for online rows, the file path for local ones.
     * It then unregisters the row so later player callbacks no longer change its controls.
     */
    public void stopAudition() {
        RingtonePlayer player = RingtonePlayer.getInstance(mContext);
        player.stopForPath(isOnline ? onlineRingtone.getAuditionUrl() : localRingtone.path);
        player.removeListener(this);

        // updateViews runs only when the row was expanded, which saves a redraw on rows already
        // collapsed.
        if (state != RESOURCE_STATE_DEFAULT) {
            state = RESOURCE_STATE_DEFAULT;
            updateViews();
        }
    }

    /**
     * Both flags false collapses the row. Otherwise the row expands, and playback starts only when
     * startPlayback is true and the path is not already playing. So (false, true) expands the
     * row without starting audio.
     */
    public void playOrStop(boolean startPlayback, boolean expand) {
        if (!startPlayback && !expand) {
            stopAudition();
            return;
        }

        RingtonePlayer player = RingtonePlayer.getInstance(mContext);
        RingtoneStoreManager manager = RingtoneStoreManager.getInstance();

        // The row is registered as a listener before play is called, so it receives that
        // playback's callbacks.
        player.addListener(this);

        String path = null;
        if (isOnline) {
            // Order matters: a ringtone already in the store counts as prepared whatever its queue
            // flags say, and finished but not stored means failed. For example, queued and not
            // stored gives WAIT_FOR_DOWNLOAD; none of the checks true gives CAN_DOWNLOAD.
            if (manager.hasRingtone(onlineRingtone)) {
                state = RESOURCE_STATE_PREPARED;
            } else if (manager.isQueued(onlineRingtone)) {
                state = RESOURCE_STATE_WAIT_FOR_DOWNLOAD;
            } else if (manager.isDownloadRunning(onlineRingtone)) {
                state = RESOURCE_STATE_DOWNLOADING;
                // Seeds the bar with the current progress so an expanded row doesn't start at zero
                // while later progress messages arrive.
                downloadProgress.setProgress(manager.getDownloadProgress(onlineRingtone));
            } else if (manager.isFinished(onlineRingtone)) {
                state = RESOURCE_STATE_DOWNLOAD_FAILED;
            } else {
                state = RESOURCE_STATE_CAN_DOWNLOAD;
            }
            // Online rows audition the remote URL even when a stored copy exists; the stored path
            // is used only for setting defaults.
            path = onlineRingtone.getAuditionUrl();
        } else {
            state = RESOURCE_STATE_PREPARED;
            path = localRingtone.path;
        }

        // Playback is started only when asked and not already running for this path, so expanding
        // an already playing row doesn't restart it.
        if (!player.isPlaying(path) && startPlayback) {
            player.play(path);
        }

        // play state 1: stopped, 2: preparing, otherwise playing
        if (player.getPlayState(path) == 1) {
            stopButton.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
            playProgress.setVisibility(GONE);
        } else if (player.getPlayState(path) == 2) {
            stopButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
            playProgress.setVisibility(VISIBLE);
        } else {
            if (isOnline) {
                // When audio is already playing, the subtitle gets elapsed/total time from the
                // player's current position at once. postProgress then asks the player for further
                // progress updates.
                updateTimeText(player.position, onlineRingtone.getAllTime());
            } else {
                updateTimeText(player.position, localRingtone.getAllTime());
            }
            player.postProgress();

            stopButton.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            playProgress.setVisibility(GONE);
        }

        // Redraws the panels for the state chosen above. It does not touch the play, stop and
        // spinner controls set here.
        updateViews();
    }

    private int state = RESOURCE_STATE_DEFAULT;
    private ProgressBar downloadProgress;

    /**
     * Static accessors for the state field and the download bar, for callers outside the instance.
     * setState returns the value it stored and doesn't redraw.
     */
    public static int getState(RingtoneListItemView item) {
        return item.state;
    }

    public static int setState(RingtoneListItemView item, int state) {
        return item.state = state;
    }

    public static ProgressBar getDownloadProgressBar(RingtoneListItemView item) {
        return item.downloadProgress;
    }

    /**
     * Every optional child is first set to GONE and the switch then shows only what the current
     * state needs, so no panel from an earlier state stays on screen. Play controls and subtitle
     * text are not reset here.
     */
    private void updateViews() {
        hiddenView.setVisibility(GONE);
        hiddenDownloadView.setVisibility(GONE);
        hiddenDownloadingView.setVisibility(GONE);
        hiddenWaitingView.setVisibility(GONE);
        downloadingSubtitle.setVisibility(GONE);
        waitingSubtitle.setVisibility(GONE);
        playControllerView.setVisibility(GONE);

        notificationIcon.setVisibility(GONE);
        alarmIcon.setVisibility(GONE);
        phoneIcon.setVisibility(GONE);
        downloadedIcon.setVisibility(GONE);
        downloadFailedIcon.setVisibility(GONE);
        hiddenDownloadFailedView.setVisibility(GONE);

        if (isOnline) {
            titleText.setText(onlineRingtone.getTitle());
        } else {
            titleText.setText(localRingtone.getTitle());
        }

        RingtonePlayer player = RingtonePlayer.getInstance(mContext);

        // ringtone types: 1 phone, 2 notification, 4 alarm
        switch (state) {
            // Collapsed row. For online rows the store indicators are checked one by one, so more
            // than one can show at once. Local rows instead show an icon for each role in which
            // the file is the default.
            case RESOURCE_STATE_DEFAULT:
                if (isOnline) {
                    RingtoneStoreManager manager;
                    if (RingtoneStoreManager.getInstance().hasRingtone(onlineRingtone)) {
                        downloadedIcon.setVisibility(VISIBLE);
                    }
                    manager = RingtoneStoreManager.getInstance();
                    if (manager.isDownloadRunning(onlineRingtone)) {
                        downloadingSubtitle.setVisibility(VISIBLE);
                    }
                    // The failed icon needs a finished download that left nothing in the store,
                    // which matches how playOrStop picks DOWNLOAD_FAILED.
                    if (manager.isFinished(onlineRingtone) && !manager.hasRingtone(onlineRingtone)) {
                        downloadFailedIcon.setVisibility(VISIBLE);
                    }
                    if (manager.isQueued(onlineRingtone)) {
                        waitingSubtitle.setVisibility(VISIBLE);
                    }
                    subtitleText.setText(TimeFormatter.formatDuration(mContext, onlineRingtone.getAllTime(), "mm:ss"));
                } else {
                    String path = localRingtone.path;
                    if (player.isDefaultRingtone(path, 1)) {
                        phoneIcon.setVisibility(VISIBLE);
                    }
                    if (player.isDefaultRingtone(path, 2)) {
                        notificationIcon.setVisibility(VISIBLE);
                    }
                    if (player.isDefaultRingtone(path, 4)) {
                        alarmIcon.setVisibility(VISIBLE);
                    }
                    subtitleText.setText(TimeFormatter.formatDuration(mContext, localRingtone.getAllTime(), "mm:ss"));
                }
                break;
            // Expanded row with the set-as panel. The delete button and its divider are shown only
            // for local rows; online rows hide them.
            case RESOURCE_STATE_PREPARED:
                playControllerView.setVisibility(VISIBLE);
                hiddenView.setVisibility(VISIBLE);
                if (isOnline) {
                    this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn4_division).setVisibility(GONE);
                    ringtoneButton.setVisibility(GONE);
                } else {
                    this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_btn4_division).setVisibility(VISIBLE);
                    ringtoneButton.setVisibility(VISIBLE);
                }
                // canDelete ends true only when the file is not the default for phone, notification or
                // alarm. Delete is enabled only in that case.
                boolean canDelete = true;
                String path;
                if (isOnline) {
                    path = RingtoneStoreManager.getRingtoneFilePath(onlineRingtone);
                } else {
                    path = localRingtone.path;
                }
                Resources resources = mContext.getResources();
                // Each of the three role buttons gets the selected color and icon when the file is
                // already the default for that role, and the normal ones otherwise.
                if (player.isDefaultRingtone(path, 1)) {
                    canDelete = false;
                    phoneButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_selected_text_color));
                    phoneButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_phone_selected), null, null);
                } else {
                    phoneButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_text_color));
                    phoneButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_phone), null,
                            null);
                }

                if (player.isDefaultRingtone(path, 2)) {
                    canDelete = false;
                    notificationButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_selected_text_color));
                    notificationButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_notification_selected),
                            null, null);
                } else {
                    notificationButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_text_color));
                    notificationButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_notification), null,
                            null);
                }

                if (player.isDefaultRingtone(path, 4)) {
                    canDelete = false;
                    alarmButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_selected_text_color));
                    alarmButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_alarm_selected), null, null);
                } else {
                    alarmButton.setTextColor(resources.getColor(ColorResources.ringtone_online_context_list_item_hiden_btn_text_color));
                    alarmButton.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(DrawableIds2.icon_alarm), null,
                            null);
                }
                // Set after all three checks, so delete stays disabled if any one role uses this
                // file.
                ringtoneButton.setEnabled(canDelete);

                // Elapsed/total time is refreshed only while this path is playing; otherwise the
                // subtitle keeps its last text.
                if (player.isPlaying(path)) {
                    if (isOnline) {
                        updateTimeText(player.position, onlineRingtone.getAllTime());
                    } else {
                        updateTimeText(player.position, localRingtone.getAllTime());
                    }
                }
                break;
            // Download panel with the download button and the size label built from formatSize.
            case RESOURCE_STATE_CAN_DOWNLOAD:
                playControllerView.setVisibility(VISIBLE);
                hiddenDownloadView.setVisibility(VISIBLE);
                this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).setVisibility(VISIBLE);
                TextView downloadTitleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_title);
                downloadTitleText.setText(mContext.getString(ResourceIds2.ringtone_online_context_list_item_hiden_download_size,
                        formatSize(onlineRingtone.getSize())));
                boolean isPlaying = player.isPlaying(isOnline ? onlineRingtone.getAuditionUrl() : localRingtone.path);
                if (isPlaying) {
                    if (isOnline) {
                        updateTimeText(player.position, onlineRingtone.getAllTime());
                    } else {
                        updateTimeText(player.position, localRingtone.getAllTime());
                    }
                }
                break;
            // Same panel as CAN_DOWNLOAD but the download button is hidden and the waiting view is
            // shown, so a queued item can't be requested again here.
            case RESOURCE_STATE_WAIT_FOR_DOWNLOAD:
                playControllerView.setVisibility(VISIBLE);
                hiddenDownloadView.setVisibility(VISIBLE);
                hiddenWaitingView.setVisibility(VISIBLE);
                this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).setVisibility(GONE);
                TextView waitingDownloadTitleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_title);
                waitingDownloadTitleText.setText(mContext.getString(ResourceIds2.ringtone_online_context_list_item_hiden_download_size,
                        formatSize(onlineRingtone.getSize())));
                isPlaying = player.isPlaying(isOnline ? onlineRingtone.getAuditionUrl() : localRingtone.path);
                if (isPlaying) {
                    if (isOnline) {
                        updateTimeText(player.position, onlineRingtone.getAllTime());
                    } else {
                        updateTimeText(player.position, localRingtone.getAllTime());
                    }
                }
                break;
            // Shows the downloading view with the progress bar. The bar value itself comes from
            // playOrStop and the progress messages, not from here.
            case RESOURCE_STATE_DOWNLOADING:
                playControllerView.setVisibility(VISIBLE);
                hiddenDownloadView.setVisibility(VISIBLE);
                hiddenDownloadingView.setVisibility(VISIBLE);
                TextView downloadingDownloadTitleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_title);
                downloadingDownloadTitleText.setText(mContext.getString(ResourceIds2.ringtone_online_context_list_item_hiden_download_size,
                        formatSize(onlineRingtone.getSize())));
                this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).setVisibility(GONE);
                isPlaying = player.isPlaying(isOnline ? onlineRingtone.getAuditionUrl() : localRingtone.path);
                if (isPlaying) {
                    if (isOnline) {
                        updateTimeText(player.position, onlineRingtone.getAllTime());
                    } else {
                        updateTimeText(player.position, localRingtone.getAllTime());
                    }
                }
                break;
            // Shows the failed view and hides the plain download button.
            case RESOURCE_STATE_DOWNLOAD_FAILED:
                playControllerView.setVisibility(VISIBLE);
                hiddenDownloadView.setVisibility(VISIBLE);
                hiddenDownloadFailedView.setVisibility(VISIBLE);
                this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download).setVisibility(GONE);
                TextView downloadFailedDownloadTitleText = (TextView) this.findViewById(ResourceIds.ringtone_online_context_list_item_hiden_download_title);
                downloadFailedDownloadTitleText.setText(mContext.getString(ResourceIds2.ringtone_online_context_list_item_hiden_download_size,
                        formatSize(onlineRingtone.getSize())));
                isPlaying = player.isPlaying(isOnline ? onlineRingtone.getAuditionUrl() : localRingtone.path);
                if (isPlaying) {
                    if (isOnline) {
                        updateTimeText(player.position, onlineRingtone.getAllTime());
                    } else {
                        updateTimeText(player.position, localRingtone.getAllTime());
                    }
                }
                break;
        }
    }

    /**
     * Chooses the unit by size: under 1024 bytes in B, under 1024 KB in KB, else MB. The long
     * division by 1024 runs before the cast, so the KB figure is a whole count. For example, 5120
     * gives "5.0KB" and 3145728 (3072 KB) gives "3.0MB".
     */
    public static final String formatSize(long size) {
        String strSize;
        if (size < 1024) {
            strSize = String.format("%sB", decimalFormat.format(size));
        } else if ((double) (size / 1024) < 1024.0D) {
            strSize = String.format("%sKB", decimalFormat.format((double) (size / 1024)));
        } else {
            strSize = String.format("%sMB", decimalFormat.format((double) (size / 1024) / 1024.0D));
        }
        return strSize;
    }

    @Override
    public void onClick(View v) {
        // Play and stop share one branch keyed by the clicked id. The role buttons map to types 1,
        // 2 and 4, and download and download-again share the last branch.
        RingtonePlayer player = RingtonePlayer.getInstance(mContext);
        RingtoneStoreManager manager = RingtoneStoreManager.getInstance();
        int id = v.getId();
        if (id == ResourceIds.ringtone_online_context_list_item_play || id == ResourceIds.ringtone_online_context_list_item_stop) {
            String path = null;
            if (isOnline) {
                path = onlineRingtone.getAuditionUrl();
            } else {
                path = localRingtone.path;
            }
            // Stop restores the plain duration in the subtitle and shows the play button without
            // waiting for the player's onStop callback.
            if (id == ResourceIds.ringtone_online_context_list_item_stop) {
                player.stopForPath(path);

                if (isOnline) {
                    subtitleText.setText(TimeFormatter.formatDuration(mContext, onlineRingtone.getAllTime(), "mm:ss"));
                } else {
                    subtitleText.setText(TimeFormatter.formatDuration(mContext, localRingtone.getAllTime(), "mm:ss"));
                }

                playButton.setVisibility(VISIBLE);
                stopButton.setVisibility(GONE);
                playProgress.setVisibility(GONE);
            } else {
                // After play the spinner shows until onStart or onProgress swaps in the stop
                // button.
                player.play(path);

                playButton.setVisibility(GONE);
                stopButton.setVisibility(GONE);
                playProgress.setVisibility(VISIBLE);
            }
        } else if (id == ResourceIds.ringtone_online_context_list_item_hiden_btn1) {
            setAsType(player, 1);
        } else if (id == ResourceIds.ringtone_online_context_list_item_hiden_btn2) {
            setAsType(player, 2);
        } else if (id == ResourceIds.ringtone_online_context_list_item_hiden_btn3) {
            setAsType(player, 4);
        } else if (id == ResourceIds.ringtone_online_context_list_item_hiden_btn4) {
            // Passes the local ringtone because this button is shown only on local rows. All
            // playback is then stopped, not just this path, and the controls return to idle.
            manager.confirmDeleteRingtone(mContext, localRingtone);
            player.stopPlayback();
            if (isOnline) {
                subtitleText.setText(TimeFormatter.formatDuration(mContext, onlineRingtone.getAllTime(), "mm:ss"));
            } else {
                subtitleText.setText(TimeFormatter.formatDuration(mContext, localRingtone.getAllTime(), "mm:ss"));
            }
            playButton.setVisibility(VISIBLE);
            stopButton.setVisibility(GONE);
            playProgress.setVisibility(GONE);
        } else if (id == ResourceIds.ringtone_online_context_list_item_hiden_download || id == ResourceIds.ringtone_online_context_list_item_hiden_download_again) {
            // Starts or restarts the download. The store then reports progress back through the
            // download callbacks.
            manager.downloadRingtone(mContext, onlineRingtone);
        }
    }

    /**
     * Picks the file path and title from the bound ringtone (the stored file for online rows) and
     * asks the player to make it the default for the given type.
     */
    private void setAsType(RingtonePlayer player, int type) {
        String path;
        String title;
        if (isOnline) {
            path = RingtoneStoreManager.getRingtoneFilePath(onlineRingtone);
            title = onlineRingtone.getTitle();
        } else {
            path = localRingtone.path;
            title = localRingtone.getTitle();
        }
        player.setAsDefaultRingtone(mContext, path, title, type);
    }

    @Override
    public void onStart(String ringtoneId) {
        playProgress.setVisibility(GONE);
        playButton.setVisibility(GONE);
        stopButton.setVisibility(VISIBLE);

        ((ImageView) stopButton).setImageResource(DrawableIds2.icon_stop);
    }

    @Override
    public void onProgress(int position, int duration) {
        playProgress.setVisibility(GONE);
        playButton.setVisibility(GONE);
        stopButton.setVisibility(VISIBLE);
        ((ImageView) stopButton).setImageResource(DrawableIds2.icon_stop);

        if (isOnline) {
            updateTimeText(position, onlineRingtone.getAllTime());
        } else {
            updateTimeText(position, localRingtone.getAllTime());
        }
    }

    @Override
    public void onPause(String ringtoneId) {
        playProgress.setVisibility(GONE);
        stopButton.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        ((ImageView) stopButton).setImageResource(DrawableIds2.icon_play);

        if (isOnline) {
            subtitleText.setText(TimeFormatter.formatDuration(mContext, onlineRingtone.getAllTime(), "mm:ss"));
        } else {
            subtitleText.setText(TimeFormatter.formatDuration(mContext, localRingtone.getAllTime(), "mm:ss"));
        }
    }

    @Override
    public void onStop(String ringtoneId) {
        playProgress.setVisibility(GONE);
        stopButton.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        ((ImageView) stopButton).setImageResource(DrawableIds2.icon_play);

        if (isOnline) {
            subtitleText.setText(TimeFormatter.formatDuration(mContext, onlineRingtone.getAllTime(), "mm:ss"));
        } else {
            subtitleText.setText(TimeFormatter.formatDuration(mContext, localRingtone.getAllTime(), "mm:ss"));
        }
    }

    /**
     * Writes "elapsed/total", each part formatted with the "mm:ss" pattern, into the subtitle.
     */
    private void updateTimeText(int position, int duration) {
        String elapsedTime = TimeFormatter.formatDuration(mContext, position, "mm:ss");
        String allTime = TimeFormatter.formatDuration(mContext, duration, "mm:ss");
        subtitleText.setText(String.format("%s/%s", elapsedTime, allTime));
    }

    /**
     * Ignores events for other ringtone ids and rows with no online ringtone. Only a row in
     * CAN_DOWNLOAD, WAIT_FOR_DOWNLOAD or DOWNLOAD_FAILED moves to waiting, and a message with arg1
     * 0 resets the download bar.
     */
    public void onWaitingForDownload(String ringtoneId) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            if (RESOURCE_STATE_CAN_DOWNLOAD == state || RESOURCE_STATE_WAIT_FOR_DOWNLOAD == state || RESOURCE_STATE_DOWNLOAD_FAILED == state) {
                Message m = handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, 0, 0);
                handler.sendMessage(m);

                state = RESOURCE_STATE_WAIT_FOR_DOWNLOAD;
                updateViews();
            }
        }
    }

    /**
     * Same guard and reset as onWaitingForDownload, but the row moves to DOWNLOADING.
     */
    public void onDownloading(String ringtoneId) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            if (RESOURCE_STATE_CAN_DOWNLOAD == state ||
                    RESOURCE_STATE_WAIT_FOR_DOWNLOAD == state ||
                    RESOURCE_STATE_DOWNLOAD_FAILED == state) {
                Message m = handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, 0, 0);
                handler.sendMessage(m);

                state = RESOURCE_STATE_DOWNLOADING;
                updateViews();
            }
        }
    }

    /**
     * Always sends progress 100 for the matching id. The PREPARED message goes out only when the
     * row is in DOWNLOADING, 200 ms later, and this method leaves the state field as it was.
     */
    public void onDownloadComplete(String ringtoneId) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            Message m = handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, 100, 0);
            handler.sendMessage(m);

            if (RESOURCE_STATE_DOWNLOADING == state) {
                Message state_msg = handler.obtainMessage(RESOURCE_STATE_PREPARED);
                handler.sendMessageDelayed(state_msg, 200);
            }

            // Counts the completion under the key from setStatKey. With no key set, nothing is
            // counted.
            if (statKey != null) {
                StatManager.countEvent(statKey);
            }
        }
    }

    /**
     * Only a downloading row moves to DOWNLOAD_FAILED; rows that are collapsed or in other states
     * ignore the failure.
     */
    public void onDownloadFailed(String ringtoneId, int reason) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            if (RESOURCE_STATE_DOWNLOADING == state) {
                state = RESOURCE_STATE_DOWNLOAD_FAILED;
                updateViews();
            }
        }
    }

    /**
     * Progress is always forwarded in arg1. A row still showing can-download, waiting or failed is
     * moved to DOWNLOADING first, so a missed onDownloading call is made up for.
     */
    public void onDownloadProgress(String ringtoneId, int progress) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            Message m = handler.obtainMessage(MSG_DOWNLOAD_PROGRESS, progress, 0);
            handler.sendMessage(m);

            if (RESOURCE_STATE_CAN_DOWNLOAD == state ||
                    RESOURCE_STATE_WAIT_FOR_DOWNLOAD == state ||
                    RESOURCE_STATE_DOWNLOAD_FAILED == state) {
                state = RESOURCE_STATE_DOWNLOADING;
                updateViews();
            }
        }
    }

    /**
     * A cancelled download returns a downloading row to CAN_DOWNLOAD so the download button is
     * offered again.
     */
    public void onDownloadCancelled(String ringtoneId) {
        if (onlineRingtone != null && ringtoneId.equals(onlineRingtone.getId())) {
            if (RESOURCE_STATE_DOWNLOADING == state) {
                state = RESOURCE_STATE_CAN_DOWNLOAD;
                updateViews();
            }
        }
    }

    /**
     * Optional event key read in onDownloadComplete; null means no count.
     */
    private String statKey = null;

    public void setStatKey(String key) {
        statKey = key;
    }

    public Ring getOnlineRingtone() {
        return onlineRingtone;
    }

    /**
     * Receives the progress and PREPARED messages built in the download callbacks and holds a
     * reference to this row.
     */
    private Handler handler = new RingtoneHandler(this);
}
