/*
 * Subject header with its paged theme contents, built by ThemeJsonParser.parseSubjectDetail and
 * parseSubjectPage.
 */
package unnamed;

import java.util.List;

public class ThemeSubjectDetail extends ThemeBase {
	public String description;
	public String subjectId;
	public String name;
	public SubjectType subjectType;
	public int total;
	public int totalPage;
	public int page;
	public int pageSize;
	public List<ThemeDetail> contents;
}
