/*
 * The base for picker entries, each held by an owning widget source and told apart by an optional
 * key.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Encapsulates a widget item in the widget list.
 */
public abstract class WidgetSourceItem {

	protected WidgetSource owner;

	protected String key;

	public abstract Drawable getIcon();

	public abstract String getTitle();

	public WidgetSourceItem(WidgetSource owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	public WidgetSource getOwner() {
		return owner;
	}

	public String getKey() {
		return key;
	}

	protected String toResourceName(String s) {
		// Makes a key usable in a resource name: "Blue.Dark" becomes "blue_dark", and null becomes
		// the empty string.
		return s == null ? "" : s.toLowerCase().replace('.', '_');
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof WidgetSourceItem) {
			WidgetSourceItem wi = (WidgetSourceItem) obj;
			// Items are equal when their owners are the same kind and their keys match. Two null
			// keys are equal, and a null key never equals a non-null one.
			return wi.getOwner().isSameKind(owner) && (getKey() != null || wi.getKey() == null)
			        && (getKey() == null || getKey().equals(wi.getKey()));
		}
		return false;
	}

}
