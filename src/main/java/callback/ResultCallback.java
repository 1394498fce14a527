package callback;

/** The error an ad load reports (to AdLoadCallback.onPrepare and BannerAdListener.c). */
public class ResultCallback {
    public final int code;
    public final String message;

    public ResultCallback(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
