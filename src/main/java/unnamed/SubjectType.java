/*
 * Kind of subject list, read from the JSON field "subjectType".
 */
package unnamed;

public enum SubjectType {
	LIMITFREE, NORMAL, RANK, SINGLE
}
