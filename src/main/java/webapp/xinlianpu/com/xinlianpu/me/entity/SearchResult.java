/*
 * Keeps the matched files and folders in two separate lists, so a caller that shows them together
 * merges them itself. Either list may be null.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * Answer of the file search (read by the file-search screen): the folders and files whose name
 * matches.
 */
public class SearchResult {

    private List<File> file;
    private List<Folder> folder;

    public List<File> getFile() {
        return file;
    }

    public void setFile(List<File> file) {
        this.file = file;
    }

    public List<Folder> getFolder() {
        return folder;
    }

    public void setFolder(List<Folder> folder) {
        this.folder = folder;
    }
}
