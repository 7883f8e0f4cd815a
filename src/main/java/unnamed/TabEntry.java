package unnamed;

/**
 * Tab entry.
 *
 */
public class TabEntry {
    /**
     * Index of tab order.
     */
    private int index = -1;
    /**
     * Tab id.
     */
    private String tag;
    /**
     * Tab title resource id.
     */
    private int titleRes;
    /**
     * Fragment class of this tab.
     */
    private Class<?> fragmentClass;
    /**
     * Whether the tab is checked.
     */
    private boolean checked = false;

    /**
     * Construct.
     *
     * @param tag Tab id
     * @param tabTitle Tab title resource id
     * @param fragmentClass Fragment class of this tab
     */
    public TabEntry(String tag, int tabTitle, Class<?> fragmentClass) {
        this.tag = tag;
        this.titleRes = tabTitle;
        this.fragmentClass = fragmentClass;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTag() {
        return tag;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
