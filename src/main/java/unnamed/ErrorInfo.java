package unnamed;

class ErrorInfo {
    String code;
    String message;

    public ErrorInfo(String paramString1, String paramString2) {
        this.code = paramString1;
        this.message = paramString2;
    }
}
