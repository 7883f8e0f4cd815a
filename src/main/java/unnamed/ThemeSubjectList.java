/*
 * Parsed subject list plus the response text it came from.
 */
package unnamed;

import java.util.List;

public class ThemeSubjectList {
	public List<ThemeSubjectEntry> subjects;
	public String rawJson;
}
