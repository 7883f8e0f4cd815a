/*
 * Receives the outcome of a city search: a matched AreaInfo or an error code.
 */
package unnamed;

public interface LocationCallback {
    void onResult(AreaInfo areaInfo);

    void onError(int errorCode);
}
