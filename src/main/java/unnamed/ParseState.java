package unnamed;

/**
 * ini 文件解析状态
 */
enum ParseState {
	/** 普通模式（在 section 或 key 中） */
	NORMAL,
	/** 转义模式 */
	ESCAPE,
	/** 转义换行模式 */
	ESC_CRNL,
	/** 注释模式 */
	COMMENT
}
