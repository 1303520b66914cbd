/*
 * Callback pair for one upload, each method receiving the PostFile concerned.
 */
package webapp.xinlianpu.com.xinlianpu.http.utils;

import webapp.xinlianpu.com.xinlianpu.conversation.entity.PostFile;

/**
 * Result of one file upload: the PostFile that was sent, filled in by the upload on success.
 */
public interface FileUploadListenner {

    void onUploadSuccess(PostFile file);

    void onUploadFailed(PostFile file);
}
