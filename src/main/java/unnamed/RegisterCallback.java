package unnamed;

public interface RegisterCallback extends ErrorCodeListener {
    void onSuccess();

    void onResult(boolean paramErrorsNegated, String paramCode, String paramMessage);
}
