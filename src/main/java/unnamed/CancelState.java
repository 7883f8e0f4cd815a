/*
 * A two-valued state, CANCEL or ALLOW, that DecodeState holds as its thread state.
 */
package unnamed;

/**
 * 枚举类型
 *
 */
enum CancelState {
    CANCEL,
    ALLOW
}
