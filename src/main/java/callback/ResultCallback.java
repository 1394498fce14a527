package callback;

/** The error an ad load reports (to AdLoadCallback.onPrepare and BannerAdListener.c). */
public class ResultCallback {
}
