/*
 * A two-page ringtone picker for the ringtone type named in the launching intent. Page 0 lists
 * internal sounds under a leading mute row, and page 1 lists sounds on external storage. Each list
 * is filled by populateList from a cursor made by loadInternalCursor or loadExternalCursor, whose
 * rows carry an id in column 0 and a base content URI string in column 2. A tap writes the chosen
 * URI to the system setting and plays a preview. A content observer on that setting and a media
 * broadcast receiver call back into the private helpers through the static access methods, so the
 * shown selection follows outside changes and storage mounts.
 */
package com.qihoo360.ilauncher.settings;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DrmStore;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.database.SortCursor;

import java.io.File;

import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.LayoutIds2;
import unnamed.PageChangeListener;
import unnamed.RingtoneCursorAdapter;
import unnamed.RingtoneListAnimationListener;
import unnamed.RingtoneListContentObserver;
import unnamed.RingtoneListPagerAdapter;
import unnamed.RingtoneMediaReceiver;
import unnamed.RingtoneUtils;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.AnimationIds;
import unnamed.ThemeStoreClickListener;

public class RingtoneListActivity extends MActivity implements PageChangeListener, AdapterView.OnItemClickListener {
    // 内置
    private static final String[] internalProjection = new String[] {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",
            MediaStore.Audio.Media.TITLE_KEY};
    // 添加drm
    private static final String[] drmProjection = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            "\"" + DrmStore.Audio.CONTENT_URI + "\"", MediaStore.Audio.Media.TITLE + " AS " + MediaStore.Audio.Media.TITLE_KEY};

    // 外部sd卡
    private static final String[] externalProjection = new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"", MediaStore.Audio.Media.TITLE_KEY};

    private ViewPager viewPager;
    /**
     * An underline drawn under the selected tab. Its width is half the list width, and
     * onPageSelected slides it between the two tabs.
     */
    private ImageView cursorImage;
    private RingtoneListPagerAdapter pagerAdapter;
    /**
     * Set only in onPageSelected. It tells onItemClick and updateTabColors which list is showing:
     * 0 is internal, 1 is external.
     */
    private int currentPage = 0;
    /**
     * Loaded once and then cached by loadInternalCursor; closed in onDestroy.
     */
    private Cursor internalCursor;
    /**
     * Rebuilt on each loadExternalCursor call, which closes the previous cursor first. It can be
     * null when external storage is not mounted.
     */
    private Cursor externalCursor;
    /**
     * The preview that is playing. It is stopped before the next preview starts and when the
     * activity pauses.
     */
    private Ringtone currentRingtone;
    private DisplayMetrics displayMetrics;
    /**
     * Left plus right list padding in pixels, subtracted from the screen width when sizing and
     * moving the tab underline.
     */
    private int paddingSum;
    private int ringtoneType;
    private String ringtoneTitle;
    /**
     * Created lazily on the first inaccessible pick and reused afterwards, so repeated bad taps do
     * not stack toasts.
     */
    private Toast invalidUriToast;

    /**
     * sd卡是否存在
     */
    private boolean sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
            || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);

    /**
     * 当前2个tab对应的视图
     */
    private final View[] pageViews = new View[2];

    /**
     * 铃声观察者，铃声设置改变后更新ui中选中的铃声
     */
    ContentObserver ringtoneObserver = new RingtoneListContentObserver(this, new Handler());

    /**
     * Static bridges that let other classes call this activity's private members and read or
     * update its state.
     */
    public static Cursor accessLoadExternalCursor(RingtoneListActivity activity, Context context) {
        return activity.loadExternalCursor(context);
    }

    public static void accessUpdateTabColors(RingtoneListActivity activity) {
        activity.updateTabColors();
    }

    public static void accessPopulateList(RingtoneListActivity activity, ListView listView, int type, Cursor cursor,
            String displayColumn, boolean addSound) {
        activity.populateList(listView, type, cursor, displayColumn, addSound);
    }

    public static void accessSelectCurrentRingtone(RingtoneListActivity activity, boolean smoothScroll) {
        activity.selectCurrentRingtone(smoothScroll);
    }

    public static boolean accessIsUriAccessible(RingtoneListActivity activity, Uri uri) {
        return activity.isUriAccessible(uri);
    }

    public static Cursor accessLoadInternalCursor(RingtoneListActivity activity, Context context) {
        return activity.loadInternalCursor(context);
    }

    /**
     * Updates the mount flag that loadExternalCursor checks, and returns the same value it was
     * given.
     */
    public static boolean setSdCardMounted(RingtoneListActivity activity, boolean mounted) {
        activity.sdCardMounted = mounted;
        return mounted;
    }

    public static View[] getPageViews(RingtoneListActivity activity) {
        return activity.pageViews;
    }

    public static int getRingtoneType(RingtoneListActivity activity) {
        return activity.ringtoneType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to the phone ringtone type when the intent carries no type extra.
        ringtoneType = getIntent().getIntExtra("RINGTONE_TYPE", RingtoneManager.TYPE_RINGTONE);

        ringtoneTitle = getIntent().getStringExtra("RINGTONE_TITLE");

        setContentView(LayoutIds2.settings_ringtone_selection);
        viewPager = (ViewPager) findViewById(ResourceIds.settings_ringtone_viewPager);
        pagerAdapter = new RingtoneListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.displayMetrics = metrics;
        cursorImage = (ImageView) findViewById(ResourceIds.settings_ringtone_cursor);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(ColorResources.green));
        // The bounds use the view's current layout positions. The displayed width is then fixed by
        // the layout params set below.
        colorDrawable.setBounds(cursorImage.getLeft(), cursorImage.getTop(), (cursorImage.getRight() + cursorImage.getLeft()) / 2,
                cursorImage.getBottom());
        cursorImage.setImageDrawable(colorDrawable);
        ViewGroup.LayoutParams layoutParams = cursorImage.getLayoutParams();
        Resources resources = getResources();
        int leftPadding = resources.getDimensionPixelSize(Dimens.list_view_padding_left);
        int rightPadding = resources.getDimensionPixelSize(Dimens.list_view_padding_right);
        paddingSum = (leftPadding + rightPadding);
        // Example: a 720 px wide screen with 16 + 16 px padding gives (720 - 32) / 2 = 344 px, one
        // tab's width.
        layoutParams.width = (metrics.widthPixels - paddingSum) / 2;
        cursorImage.setLayoutParams(layoutParams);
        updateTabColors();

        View titleView = View.inflate(this, LayoutIds2.ringtone_list_title_btn, null);
        titleView.findViewById(ResourceIds.button1)
                .setOnClickListener(new ThemeStoreClickListener(this));
        setTitleWidget(titleView);

        String setting = Settings.System.RINGTONE;
        // Maps the ringtone type to the system setting it lives in, so the observer only fires for
        // changes that affect this list.
        if (ringtoneType == RingtoneManager.TYPE_NOTIFICATION) {
            setting = Settings.System.NOTIFICATION_SOUND;
        } else if (ringtoneType == RingtoneManager.TYPE_ALARM) {
            setting = Settings.System.ALARM_ALERT;
        }
        Uri uri = Settings.System.getUriFor(setting);
        ContentResolver contentResolver = getContentResolver();
        // Watches only the setting of the shown type, without descendants. It is unregistered in onDestroy.
        contentResolver.registerContentObserver(uri, false, ringtoneObserver);

    }

    /**
     * viewpager tab
     * 
     * @param view
     */
    public void tabClicked(View view) {
        // Jumps the pager to the tapped tab. The tab colors are also refreshed here, although
        // currentPage itself only changes in onPageSelected.
        int id = view.getId();
        if (id == ResourceIds.system_inner_ringtone) {
            viewPager.setCurrentItem(0, true);
        } else if (id == ResourceIds.system_external_ringtone) {
            viewPager.setCurrentItem(1, true);
        }
        updateTabColors();
    }

    /**
     * 设置铃声
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 停止正在播放的铃声
        if (this.currentRingtone != null && this.currentRingtone.isPlaying()) {
            this.currentRingtone.stop();
        }
        Uri uri = null;
        // 内置
        if (currentPage == 0) {

            // Row 0 of the internal list is the mute header added by populateList, so it clears
            // the setting. uri stays null, so no preview plays.
            if (position == 0) {
                // mute
                uri = null;
                setActualRingtoneUri(this, ringtoneType, uri);
            } else {
                // 0 为无声
                if (this.internalCursor.moveToPosition(position - 1)) {
                    // Cursor rows are offset by one because of the header; tapping position 3
                    // reads cursor row 2. The item URI is the base URI in column 2 with the id
                    // from column 0 appended, for example base/42.
                    uri = ContentUris.withAppendedId(Uri.parse(this.internalCursor.getString(2)),
                            this.internalCursor.getLong(0));
                }
            }
        } else {
            // The external list has no header, so the position maps straight onto the cursor row.
            if (this.externalCursor.moveToPosition(position)) {
                uri = ContentUris.withAppendedId(Uri.parse(this.externalCursor.getString(2)),
                        this.externalCursor.getLong(0));
            }
            // 检测可用性
            if (!isUriAccessible(uri)) {
                // An unreadable file, or a null uri when the row could not be reached, ends up
                // here. The toast is shown, and the check marks are reset to the saved setting
                // instead of the tapped row.
                if (invalidUriToast == null) {
                    invalidUriToast = Toast.makeText(this,
                            ResourceIds2.ringtone_list_item_invalid_uri, Toast.LENGTH_SHORT);
                }
                invalidUriToast.show();
                // 重新选中
                selectCurrentRingtone(false);
                return;
            }
        }
        // Only a non-null URI is saved and previewed; the mute case was already saved above.
        if (uri != null) {
            setActualRingtoneUri(this, ringtoneType, uri);
            this.currentRingtone = RingtoneManager.getRingtone(this, uri);
            currentRingtone.play();
        }
        // Re-derives the checked rows on both pages from the saved setting rather than trusting
        // the tapped position.
        selectCurrentRingtone(true);
    }

    /**
     * 读取选中的铃声值
     * 
     * @param context
     * @param type
     * @return
     */
    private Uri getActualRingtoneUri(Context context, int type) {
        // Reads the saved URI for the type. On one named device, the phone ringtone is read from
        // type 8 when the second SIM is present, or when the first SIM is absent or unknown.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        if ("SCH-i909".equals(Build.DEVICE) && type == RingtoneManager.TYPE_RINGTONE) {
            // 类型8为该设备SIM卡2的铃声
            TelephonyManager telephonyManagerWithSim2 = (TelephonyManager) getSystemService("phone2");
            if (telephonyManagerWithSim2.getSimState() != TelephonyManager.SIM_STATE_ABSENT
                    && telephonyManagerWithSim2.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
                uri = RingtoneManager.getActualDefaultRingtoneUri(context, 8);
            } else {
                int sim1State = ((TelephonyManager) getSystemService("phone")).getSimState();
                if (sim1State == TelephonyManager.SIM_STATE_ABSENT || sim1State == TelephonyManager.SIM_STATE_UNKNOWN) {
                    uri = RingtoneManager.getActualDefaultRingtoneUri(context, 8);
                }
            }
            // If the chosen URI cannot be opened, the helper's default ringtone replaces it,
            // unless that default is null.
            if (uri != null && !isUriAccessible(uri)) {
                Uri systemUri = RingtoneUtils.getDefaultRingtoneUri(context);
                if (systemUri != null) {
                    uri = systemUri;
                }
            }
        }
        return uri;
    }

    /**
     * 保存选中的值
     * 
     * @param context
     * @param type
     * @param ringtoneUri
     */
    private void setActualRingtoneUri(Context context, int type, Uri ringtoneUri) {
        // The phone ringtone type is also handed to RingtoneUtils, which keeps its own copy; other
        // types are only written to the system setting.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, ringtoneUri);
        if (type == RingtoneManager.TYPE_RINGTONE) {
            RingtoneUtils.setDefaultRingtone(context, ringtoneUri);
        }
    }

    /**
     * 判断uri是否可用
     * 
     * @param uri
     * @return
     */
    private boolean isUriAccessible(Uri uri) {
        // A null scheme or file scheme is checked by file existence. Any other scheme must open
        // read-only through the ContentResolver. Any exception, including a null uri, results in
        // false.
        try {
            if (uri.getScheme() == null || uri.getScheme().equals("file")) {
                return new File(uri.getPath()).exists();
            } else {
                AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 平滑滚动动态修改下划线
     */
    @Override
    public void onPageSelected(int index) {

        Animation animation = null;
        switch (index) {
            // Page 0 slides the underline from one tab width back to 0; page 1 slides it from 0 to
            // one tab width. Other indexes play no animation.
            case 0:
                // 从外部sd卡到内置
                animation = new TranslateAnimation((displayMetrics.widthPixels - paddingSum) / 2, 0, 0, 0);
                break;
            case 1:
                // 从内置到外部sd卡
                animation = new TranslateAnimation(0, (displayMetrics.widthPixels - paddingSum) / 2, 0, 0);
                break;
            default:
                break;
        }
        // Recorded before the animation starts, so a tap on the new page is read against the right
        // cursor.
        this.currentPage = index;
        if (animation != null) {
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
            // setFillAfter keeps the underline at its end position after the 300 ms slide. The
            // listener is attached after the animation has been started.
            animation.setAnimationListener(new RingtoneListAnimationListener(this));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(this.ringtoneTitle);
        // Registered here and unregistered in onPause, so storage events are only handled while
        // the screen is visible.
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Media mount and scan broadcasts carry file-scheme data, so the filter would not match
        // them without this scheme.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);
    }

    @Override
    protected void onPause() {
        // The preview is stopped and released before pausing, so sound never keeps playing behind
        // another screen.
        if (this.currentRingtone != null && this.currentRingtone.isPlaying()) {
            this.currentRingtone.stop();
        }
        this.currentRingtone = null;
        super.onPause();
        unregisterReceiver(mediaReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContentResolver contentResolver = getContentResolver();
        // Pairs with the registration in onCreate. Both cursors are closed here, since each may
        // still be in use by a list adapter until then.
        contentResolver.unregisterContentObserver(ringtoneObserver);
        if (internalCursor != null) {
            internalCursor.close();
        }
        if (externalCursor != null) {
            externalCursor.close();
        }
    }

    /**
     * sd卡监听
     */
    private final BroadcastReceiver mediaReceiver = new RingtoneMediaReceiver(this);

    /**
     * 加载内置铃声Cursor
     * 
     * @param context
     */
    private Cursor loadInternalCursor(Context context) {
        // Built only once. On one named device it comes from RingtoneManager filtered by the
        // current type; elsewhere it is a MediaStore query. Both put the id in column 0 and the
        // URI in column 2.
        if (this.internalCursor == null) {
            if ("bproj_OPEN-CN".equals(Build.DEVICE)) {
                // 该设备使用RingtoneManager，而不使用MediaStore.Audio.Media.INTERNAL_CONTENT_URI查询
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                ringtoneManager.setType(ringtoneType);
                this.internalCursor = ringtoneManager.getCursor();
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                // Skips rows with an empty title, and sorts by title key. The third column is a
                // quoted literal, so every row carries the internal base URI.
                this.internalCursor = contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, internalProjection,
                        MediaStore.Audio.Media.TITLE + " <> ''", null, MediaStore.Audio.Media.TITLE_KEY);
            }
        }
        return this.internalCursor;
    }

    /**
     * 加载外部sd的铃声，用时长不为0来过滤，且过滤不可用的铃声
     * 
     * @param context
     */
    private Cursor loadExternalCursor(Context context) {
        Cursor cursor = null;
        // 该设备不加载外部铃声
        if (!"bproj_OPEN-CN".equals(Build.DEVICE)) {
            // Any earlier cursor is closed before rebuilding, so a repeat call after a mount event
            // does not leak it.
            if (externalCursor != null) {
                externalCursor.close();
            }
            externalCursor = null;
            // When storage is not mounted, externalCursor stays null and the method returns null.
            if (sdCardMounted) {
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                StringBuilder where = new StringBuilder();
                where.append("(").append(MediaStore.Audio.Media.DURATION).append(">").append(0).append(" AND ")
                        .append(MediaStore.Audio.Media.TITLE).append("<>''").append(")");
                // 只返回播放时长大于0的记录
                ContentResolver contentResolver = context.getContentResolver();
                // Keeps only tracks with a positive duration and a non-empty title, sorted by
                // title key.
                Cursor mediaCursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, externalProjection,
                        where.toString(), null, MediaStore.Audio.Media.TITLE_KEY);
                Cursor drmCursor = null;
                // DRM audio is queried only when RingtoneManager reports that DRM is included. Its
                // projection aliases TITLE as TITLE_KEY so both cursors share the sort column.
                if (ringtoneManager.getIncludeDrm()) {
                    drmCursor = contentResolver
                            .query(DrmStore.Audio.CONTENT_URI, drmProjection, null, null, MediaStore.Audio.Media.TITLE);
                }
                // Merges the two cursors into one sequence ordered by the title key column.
                SortCursor sortCursor = new SortCursor(new Cursor[] {mediaCursor, drmCursor}, MediaStore.Audio.Media.TITLE_KEY);
                if (sortCursor.moveToFirst()) {
                    // 过滤不可用铃声
                    MatrixCursor filterCursor = new MatrixCursor(externalProjection);
                    // Copies only rows whose built URI can be opened into an in-memory cursor. The
                    // list therefore never shows files that were deleted but are still indexed.
                    do {
                        Object[] row = new Object[] {sortCursor.getInt(0), sortCursor.getString(1), sortCursor.getString(2),
                                sortCursor.getString(3)};
                        if (isUriAccessible(ContentUris.withAppendedId(Uri.parse(sortCursor.getString(2)),
                                sortCursor.getLong(0)))) {
                            filterCursor.addRow(row);
                        }
                    } while (sortCursor.moveToNext());
                    sortCursor.close();

                    externalCursor = filterCursor;

                } else {
                    // An empty merged cursor is kept as it is, so the caller still gets a
                    // non-null, empty cursor.
                    externalCursor = sortCursor;
                }
            }
            // Returns null on the excluded device or when storage is unmounted; otherwise it
            // returns the freshly built cursor.
            cursor = externalCursor;
        }
        return cursor;
    }

    /**
     * 更新tab的字体色彩
     */
    private void updateTabColors() {
        // change the color of those textview
        Resources res = getResources();
        // The active page's tab text turns green and the other tab's turns black.
        if (currentPage == 0) {
            ((TextView) findViewById(ResourceIds.system_inner_ringtone)).setTextColor(res
                    .getColorStateList(ColorResources.ringtone_tab_text_green));
            ((TextView) findViewById(ResourceIds.system_external_ringtone)).setTextColor(res
                    .getColorStateList(ColorResources.ringtone_tab_text_black));
        } else {
            ((TextView) findViewById(ResourceIds.system_external_ringtone)).setTextColor(res
                    .getColorStateList(ColorResources.ringtone_tab_text_green));
            ((TextView) findViewById(ResourceIds.system_inner_ringtone)).setTextColor(res
                    .getColorStateList(ColorResources.ringtone_tab_text_black));
        }
    }

    /**
     * 设置铃声列表值，含初始化选中的项，看是内置还是外置哪个有被选中
     * 
     * @param listView 待设置列表
     * @param type 铃声类型
     * @param cursor 铃声值
     * @param displayColumn 展示的值
     * @param addSound 为true时是外部列表，不添加无声项
     */
    private void populateList(ListView listView, int type, Cursor cursor, String displayColumn, boolean addSound) {
        // Single-choice mode lets setItemChecked mark the saved ringtone. Taps go to onItemClick.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        // addSound is true for the external list. Only the internal list gets the mute header, so
        // its list positions are shifted by one from the cursor rows.
        if (!addSound) {
            // 内置铃声列表添加无声，外置不需要
            View view = View.inflate(this, LayoutIds2.simple_list_item_single_choice, null);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setText(ResourceIds2.sound_settings_mute);
            listView.addHeaderView(view);
        }
        // The adapter shows displayColumn in text1. It also receives addSound, so it can tell
        // which list it serves.
        RingtoneCursorAdapter adapter = new RingtoneCursorAdapter(this, this,
                LayoutIds2.simple_list_item_single_choice, cursor, new String[] {displayColumn},
                new int[] {android.R.id.text1}, addSound);
        listView.setAdapter(adapter);
        // 初始化选中值,有可能为空（无声）,内置类型
        Uri ringtoneUri = getActualRingtoneUri(this, type);
        // 无值而且展示的是无声
        if (ringtoneUri == null) {
            // A null saved URI means mute, which can only be shown on the internal list's header
            // row.
            if (!addSound) {
                listView.setItemChecked(0, true);
            }
        } else {
            if (cursor != null) {
                if (ringtoneUri.toString().matches("content://media/internal")) {
                }
                // The search returns a cursor row, not a list position, and -1 when no row
                // matches.
                int index = findRingtonePosition(ringtoneUri, !addSound, cursor);
                if (index >= 0) {
                    // 内置需要加一，因为有无声
                    if (addSound) {
                        // A match in the external list switches the pager to that page.
                        viewPager.setCurrentItem(1, true);
                    } else {
                        index++;
                    }
                    listView.setItemChecked(index, true);
                    // For a checked position such as 5, the list scrolls to position 3, leaving
                    // two rows visible above the checked one. Positions 0 to 3 are left where they
                    // are.
                    if (index > 3) {
                        listView.setSelection(index - 2);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the page's view has not been created yet. The smoothScroll argument is not
     * used here.
     */
    private void setPageItemChecked(int pageIndex, int index, boolean ischecked, boolean smoothScroll) {
        if (pageViews[pageIndex] != null) {
            ListView listView = (ListView) pageViews[pageIndex]
                    .findViewById(ResourceIds.settings_ringtone_list_listView1);
            listView.setItemChecked(index, ischecked);
        }
    }

    /**
     * 选择当前铃声,默认内置列表为首选项
     */
    private void selectCurrentRingtone(boolean smoothScroll) {
        // The saved setting decides the check marks, so this also repairs the checks after an
        // invalid tap or an outside change.
        Uri ringtoneUri = getActualRingtoneUri(this, ringtoneType);
        // 无声
        if (ringtoneUri == null) {
            // Mute checks the internal header row (position 0) and calls the external page with
            // index -1.
            setPageItemChecked(0, 0, true, smoothScroll);
            setPageItemChecked(1, -1, true, smoothScroll);
        } else {
            setPageItemChecked(0, -1, true, smoothScroll);
            setPageItemChecked(1, -1, true, smoothScroll);
            // The external list is searched first; a match there checks that page, switches to it
            // and returns early.
            if (externalCursor == null) {
                externalCursor = loadExternalCursor(this);
            }
            int index = -1;
            if (externalCursor != null) {
                // 在外置列表中寻找该值
                index = findRingtonePosition(ringtoneUri, false, externalCursor);
                if (index >= 0) {
                    setPageItemChecked(1, index, true, smoothScroll);
                    setPageItemChecked(0, -1, true, smoothScroll);
                    viewPager.setCurrentItem(1, true);
                    return;
                }
            }
            // 在内置列表中寻找该值
            if (internalCursor == null) {
                internalCursor = loadInternalCursor(this);
            }
            // The internal cursor row gets 1 added to become a list position, because of the mute
            // header.
            index = findRingtonePosition(ringtoneUri, true, internalCursor);
            if (index >= 0) {
                // 列表中无声
                setPageItemChecked(0, index + 1, true, smoothScroll);
                setPageItemChecked(1, -1, true, smoothScroll);
                viewPager.setCurrentItem(0, true);
            }
        }
        // Reached for mute, for an internal match, or when no list holds the URI; each of these
        // ends on the internal page.
        viewPager.setCurrentItem(0, true);
    }

    /**
     * 在列表中寻找铃声，用于初始化进入是否有铃声。
     * 
     * @param ringtoneUri 铃声Uri
     * @param isInternal 是否内置 true内置false外部
     * @param cursor 查询到的Cursor
     * @return 若找到返回在列表中的位置。
     */
    private int findRingtonePosition(Uri ringtoneUri, boolean isInternal, Cursor cursor) {
        // A file URI cannot be compared directly with content URIs. Its path is first looked up in
        // MediaStore's DATA column to get a media id, and that id is then matched against column
        // 0.
        if ("file".equals(ringtoneUri.getScheme())) {
            int mediaId = -1;
            try {
                Uri uri = isInternal ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                ContentResolver cr = this.getContentResolver();
                // Queries the internal or the external audio table depending on isInternal. Any
                // failure is printed and treated as not found.
                Cursor idCursor = cr.query(uri, new String[] {MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?",
                        new String[] {ringtoneUri.getPath()}, null);
                if (idCursor != null && idCursor.getCount() > 0) {
                    if (idCursor.moveToFirst()) {
                        mediaId = idCursor.getInt(0);
                    }
                }
                if (idCursor != null) {
                    idCursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // No MediaStore row has that path, so the URI cannot be in either list.
            if (mediaId == -1) {
                return -1;
            }
            // The cursor is left at the matching row or past the end; callers rely only on the
            // returned position.
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getInt(0) == mediaId) {
                        return cursor.getPosition();
                    }
                } while (cursor.moveToNext());
            }
        } else if (cursor.moveToFirst()) {
            do {
                // Content URIs are matched by rebuilding each row's full URI from the base in
                // column 2 and the id in column 0.
                if (ringtoneUri.equals(ContentUris.withAppendedId(Uri.parse(cursor.getString(2)), cursor.getLong(0)))) {
                    return cursor.getPosition();
                }
            } while (cursor.moveToNext());
        }
        return -1;
    }
}
