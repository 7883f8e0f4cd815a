/*
 * One page of subject details with its paging counts.
 */
package unnamed;

import java.util.List;

public class ThemeSubjectPage {
	public int total;
	public int totalPage;
	public int page;
	public int pageSize;

	public List<ThemeSubjectDetail> subjects;
}
