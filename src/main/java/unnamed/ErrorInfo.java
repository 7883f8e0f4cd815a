/*
 * Pairs a server error code with its message so doLogin can send both in one Message.obj.
 */
package unnamed;

class ErrorInfo {
    String code;
    String message;

    public ErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
