package cn.finalteam.okhttpfinal;

/**
 * Stand-in for the okhttpfinal library's download callback; each call comes on the main thread.
 */
public class FileDownloadCallback {

    public void onStart() {
    }

    /**
     * progress in percent; networkSpeed in bytes a second.
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
