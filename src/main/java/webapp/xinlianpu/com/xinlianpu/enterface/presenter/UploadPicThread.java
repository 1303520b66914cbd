/*
 * A thread that, when run, uploads the file at filePath through HttpFileUtils and reports to the
 * given listener. If no file exists at that path, nothing is uploaded and the listener gets no
 * call.
 */
package webapp.xinlianpu.com.xinlianpu.enterface.presenter;

import java.io.File;

import webapp.xinlianpu.com.xinlianpu.http.HttpFileUtils;
import webapp.xinlianpu.com.xinlianpu.http.utils.FileUploadListenner;

public class UploadPicThread extends Thread {
    public String filePath;
    public FileUploadListenner listenner;

    public UploadPicThread(String filePath,FileUploadListenner listenner) {
        this.filePath = filePath;
        this.listenner = listenner;
    }

    @Override
    public void run() {
        super.run();
        File file = new File(filePath);
        if (file.exists()){
            HttpFileUtils.getInstance().postFile(file,listenner);
        }
    }
}
