/*
 * List adapter for the purchase-history screen, backed by an IconGrid whose items are ThemeDetail
 * entries. getView binds each row through a PurchasedItemHolder, starts a CoverLoadTask for the
 * cover, formats the price by pay type and sets the download button's state. That state is an
 * error code recorded per theme code, or 5 when the activity reports the theme as purchased.
 * Acting as a ThemeListener, the adapter records errors, forwards updates to the activity's
 * handler, and on a load request checks storage and network before handing the theme file to
 * ThemeDownloadManager.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;

import java.io.File;
import java.util.HashMap;

public class PurchasedThemeAdapter extends BaseAdapter implements ThemeListener {

    final ThemePurchasedHistoryActivity activity;
    /**
     * Error codes reported through onError, keyed by theme code; getView reads them as the button
     * state, with 0 when a code has no entry. Nothing in this class removes entries.
     */
    private final HashMap<String, Integer> purchaseStates = new HashMap<String, Integer>();
    private final IconGrid model;
    /**
     * Cover cache directory read by CoverLoadTask for both the cache check and the file paths; set
     * to StorePaths.COVER_DIR, which ends with a slash.
     */
    String coverDir = null;

    public PurchasedThemeAdapter(ThemePurchasedHistoryActivity activity,
                                 IconGrid data) {
        this.activity = activity;
        model = data;
        coverDir = StorePaths.COVER_DIR;
    }

    public IconGrid getModel() {
        return model;
    }

    /**
     * A page is recognised by columnCount: an incoming model with the same value as the current
     * one is ignored, so delivering the same page twice does not duplicate rows. Otherwise its
     * items are appended in place and the list is redrawn. Example: current columnCount 1,
     * incoming 2, so the items are appended and columnCount becomes 2.
     */
    public void updateModel(IconGrid model) {
        if (model.columnCount != this.model.columnCount) {
            this.model.columnCount = model.columnCount;
            this.model.items.addAll(model.items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null model or item list counts as empty.
        if (model != null && model.items != null) {
            return model.items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (model != null && model.items != null && model.items.size() > position) {
            return model.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not theme identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchasedItemHolder holder;
        // Rows are inflated once and recycled; a recycled view whose tag is not a holder gets a
        // new holder so the lookups are redone.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    LayoutIds2.theme_purchased_history_item, null);
            holder = new PurchasedItemHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            if (tag instanceof PurchasedItemHolder) {
                holder = (PurchasedItemHolder) tag;
            } else {
                holder = new PurchasedItemHolder(this, convertView);
                convertView.setTag(holder);
            }
        }

        // Reads the item list directly, relying on the non-null model and list that a positive
        // getCount implies.
        ThemeDetail info = model.items.get(position);
        Resources res = parent.getContext().getResources();

        // cover
        loadCover(info, holder.coverImage, holder.loadingText);
        // title
        holder.titleText.setText(info.name);
        // author
        holder.authorText.setText(res.getString(ResourceIds2.theme_purchased_history_item_author,
                info.author));
        // size
        holder.sizeText.setText(res.getString(ResourceIds2.theme_purchased_history_item_size,
                info.size));
        // price
        bindPriceView(holder.countText, info);
        // from
        holder.fromText.setText(res.getString(ResourceIds2.theme_purchased_history_item_from,
                info.from));
        // download button
        Integer stateValue = purchaseStates.get(info.code);
        // A theme with no recorded error gets state 0.
        int state = stateValue == null ? 0 : stateValue;
        // A theme the activity reports as purchased takes state 5 over any recorded error code.
        if (ThemePurchasedHistoryActivity.checkPurchased(activity, parent.getContext(), info)) {
            state = 5;
        }
        // The adapter itself is passed along, so the button can report back through the
        // ThemeListener methods below.
        holder.downloadButton.setTheme(state, info, this);
        return convertView;
    }

    /**
     * price is the formatted price, trimmed; totalPrice is the original-price string built from
     * the same value, and case 4 strikes through the part of totalPrice that matches price.
     */
    private void bindPriceView(TextView priceView, ThemeDetail info) {
        final String price = activity.getResources().getString(
                ResourceIds2.theme_overview_item_price, info.price).trim();
        final String totalPrice = activity.getResources().getString(
                ResourceIds2.theme_detail_btn_original_price, info.price);
        // Reset to visible first because a recycled row may have been hidden by the default case.
        priceView.setVisibility(View.VISIBLE);
        int type = getPriceType(info);
        // 3 leaves the view visible with its text cleared. 4 shows the original-price
        // string with the price struck through. 5 shows the original-price string plainly. Any
        // other type hides the view.
        switch (type) {
            case 1:
            case 2:
            case 3:
                priceView.setText("");
                break;
            case 4: {
                SpannableString sp1 = new SpannableString(totalPrice);
                // The strike covers only the first occurrence of the price text inside the longer
                // string.
                int startIndex = totalPrice.indexOf(price);
                sp1.setSpan(new StrikethroughSpan(), startIndex, startIndex + price.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(sp1);
            }
            break;
            case 5: {
                priceView.setText(totalPrice);
            }
            break;
            default:
                priceView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps pay type to the cases in bindPriceView: FREE gives 3, CHARGE with a discount of 0 or
     * less gives 4, and anything else, including CHARGE with a positive discount, keeps 5.
     * Example: a CHARGE theme with discount 0 shows the original-price text with the price struck
     * through.
     */
    private int getPriceType(ThemeDetail theme) {
        int type = 5;
        switch (theme.payType) {
            case FREE:
                type = 3;
                break;
            case CHARGE:
                if (theme.discount <= 0L) {
                    type = 4;
                }
                break;
        }
        return type;
    }

    /**
     * A row view is recycled across positions, so any task still kept in the cover view's tag is
     * cancelled before a new one starts, and CoverLoadHandler skips the bitmap of a cancelled
     * task. The new task is stored in the tag, and the handler clears the tag once its bitmap is
     * shown.
     */
    private void loadCover(ThemeDetail item, ImageView coverImage, TextView loadingText) {
        Object tag = coverImage.getTag();
        if (tag != null && tag instanceof AsyncTask<?, ?, ?>) {
            ((AsyncTask<?, ?, ?>) tag).cancel(true);
        }

        AsyncTask<ThemeDetail, Integer, Bitmap> coverLoadTask = new CoverLoadTask(this,
                loadingText, coverImage);
        coverLoadTask.execute(item);
        coverImage.setTag(coverLoadTask);
    }

    @Override
    public void onError(String code, int errorCode) {
        purchaseStates.put(code, errorCode);
    }

    @Override
    public void onThemeUpdated(ThemeDetail theme) {
        // A pending update message is removed first, so when several updates arrive before the
        // handler runs only the latest theme is delivered.
        ThemePurchasedHistoryActivity.getHandler(activity).removeMessages(-65523);
        Message message = ThemePurchasedHistoryActivity.getHandler(activity).obtainMessage(-65523);
        message.obj = theme;
        message.sendToTarget();
    }

    /**
     * Starts the download of a theme's package. It stops with a dialog when no SD card is
     * available or the network is down; otherwise it builds a temporary target file, a
     * notification intent that reopens this activity with the user's qid, and the file URL, then
     * hands all of them to ThemeDownloadManager.
     */
    @Override
    public void onThemeLoaded(ThemeDetail theme) {

        if (!StorageUtils.isSdCardAvailable()) {
            DialogUtils.showPositiveDialog(
                    activity,
                    activity.getString(ResourceIds2.theme_online_sdcardmissing_title),
                    activity.getString(ResourceIds2.theme_online_sdcardmissing_message),
                    activity.getString(android.R.string.ok),
                    new DismissListener(this));
            return;
        }

        if (!HttpUtil.isNetworkAvailable(activity.getBaseContext())) {
            showNetworkError();
            return;
        }

        ThemeDownloadManager manager = ThemeDownloadManager.getInstance();
        // Each theme code gets its own temporary file, so different themes downloading at once
        // write to different files.
        File downloadFile = new File(ThemePaths.downloadDir, "tmp_" + theme.code);
        Intent intent = new Intent(activity.getBaseContext(), ThemePurchasedHistoryActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity forward instead of
        // stacking a new one; NEW_TASK lets the intent start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXT_NOTIFICATION", true);
        intent.putExtra("qid", ThemePurchasedHistoryActivity.getUserInfo(activity).getQid());

        if (theme.needsPurchase()) {
            StatManager.isThemeLimitFreeEnabled(theme.code);
        }
        // The repository is created on first use and kept on the activity, so later downloads
        // reuse it.
        if (ThemePurchasedHistoryActivity.getRequest(activity) == null) {
            ThemePurchasedHistoryActivity.setRequest(activity,
                    new ThemeRepository(activity.getBaseContext()));
        }
        String url;
        // Themes that need auth get the user's account parameters appended to the file URL; the
        // rest get only the common parameters.
        if (theme.needAuth) {
            url = ThemePurchasedHistoryActivity.getRequest(activity).appendParams(theme.file,
                    ThemePurchasedHistoryActivity.getUserInfo(activity));
        } else {
            url = ThemePurchasedHistoryActivity.getRequest(activity).appendCommonParams(theme.file);
        }
        // Price details travel with the download as a JSON string.
        final String extra = ThemeUtils.buildPriceJson(theme);
        manager.download(activity.getBaseContext(), theme.name, theme.code,
                downloadFile, url, theme.checksum, extra, new ApplyCallback(), intent);

    }

    /**
     * One listener serves both buttons; it tells them apart by the button id it receives.
     */
    private void showNetworkError() {
        NetworkSettingsListener settingsListener = new NetworkSettingsListener(this);
        DialogUtils.showTwoButtonDialog(activity,
                activity.getString(ResourceIds2.theme_detail_check_network_error_title),
                activity.getString(ResourceIds2.theme_detail_check_network_error_msg),
                activity.getString(ResourceIds2.network_set_text),
                settingsListener,
                activity.getString(ResourceIds2.theme_detail_remove_cancel),
                settingsListener);
    }

}
