/*
 * Wraps the result of a file upload: a file entry carrying either an error message or the
 * resulting URL, both as plain strings.
 */
package cn.melnetra.android.common.model.entity;

public class UploadFileResult {

    private FileEntity file;

    public void setFile(FileEntity file) {
        this.file = file;
    }

    public FileEntity getFile() {
        return file;
    }

    /**
     * A static nested class, so Gson or callers can create it without an enclosing
     * UploadFileResult.
     */
    public static class FileEntity {
        private String error;
        private String url;

        public void setError(String error) {
            this.error = error;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getError() {
            return error;
        }

        public String getUrl() {
            return url;
        }
    }
}
