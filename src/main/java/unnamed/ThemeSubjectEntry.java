/*
 * Subject list entry; theme is set only for SINGLE subjects whose JSON carries one.
 */
package unnamed;

public class ThemeSubjectEntry extends ThemeBase {
	public String description;
	public String subjectId;
	public String name;
	public SubjectType subjectType;
	/** 单个 */
	public ThemeDetail theme;
}
