/*
 * Describes a theme for the payment flow: its id and optional preview, download, detail and icon
 * URLs. It is Serializable so ThemeApplyManager can put it in an Intent extra.
 */
package unnamed;

import java.io.Serializable;

public class ThemeApplyRequest extends ThemeBase implements Serializable {

    private static final long serialVersionUID = 181349475174768379L;
    private String id;
    private int version;
    /**
     * Default 0, which makes ThemeApplyManager.startPay open the confirm screen without a pay-URL
     * request.
     */
    private int status = 0;
    private String previewUrl = null;
    private String downloadUrl = null;
    private String detailUrl = null;
    private String iconUrl = null;

    public ThemeApplyRequest(String id) {
        this.id = id;
        // Version is set only here, to 1, and has no setter.
        version = 1;
        status = 0;
    }

    public String getThemeId() {
        return this.id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setUrls(String preview, String download, String detail) {
        this.previewUrl = preview;
        this.downloadUrl = download;
        this.detailUrl = detail;
    }

    /**
     * Unlike setUrls, leaves the detail URL unchanged.
     */
    public void setPreviewAndDownloadUrls(String preview, String download) {
        this.previewUrl = preview;
        this.downloadUrl = download;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public void setDownloadUrl(String download) {
        this.downloadUrl = download;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public void setIconUrl(String icon) {
        this.iconUrl = icon;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public String toString() {

        // Joins id, THEME and version with '|'; the order request sends this as its items
        // parameter.
        StringBuffer sb = new StringBuffer();
        sb.append(id).append('|').append("THEME").append('|').append(version);
        return sb.toString();
    }

}
