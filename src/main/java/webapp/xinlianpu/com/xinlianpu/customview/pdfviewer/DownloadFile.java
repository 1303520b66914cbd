package webapp.xinlianpu.com.xinlianpu.customview.pdfviewer;

/**
 * Loads a file from a url and saves it as a local file.
 */

public interface DownloadFile
{
    /**
     * Fetches url into the local file at path.
     */
    void download(String url,String path);
    interface Listener
    {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /**
         * Reports how much of total has been transferred so far.
         */
        void onProgressUpdate(int progress, int total);
    }
}
