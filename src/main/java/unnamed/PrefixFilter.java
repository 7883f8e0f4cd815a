package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names starting with prefix. The match is case-sensitive, and an empty prefix accepts
 * every name.
 */
class PrefixFilter implements FilenameFilter {
	final SettingsParser owner;
	final String prefix;

	PrefixFilter(final SettingsParser owner, final String prefix) {
		this.owner = owner;
		this.prefix = prefix;
	}

	@Override
	public boolean accept(final File dir, final String name) {
		return name.startsWith(prefix);
	}
}
