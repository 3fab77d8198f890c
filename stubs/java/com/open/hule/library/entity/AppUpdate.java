// Stand-in for AppUpdate (com.open.hule.library), which no registry serves: only the members this app calls.
package com.open.hule.library.entity;

/**
 * What an update offers and how its dialog looks; built with AppUpdate.Builder.
 */
public class AppUpdate {
    private String newVersionUrl;
    private String newVersionCode;
    private int updateResourceId;
    private int updateTitle;
    private int updateContentTitle;
    private String updateInfo;
    private String fileSize;
    private String savePath;
    private boolean isSilentMode;
    private boolean forceUpdate;
    private String md5;

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    /**
     * Layout of the update dialog.
     */
    public int getUpdateResourceId() {
        return updateResourceId;
    }

    /**
     * String resource of the dialog title.
     */
    public int getUpdateTitle() {
        return updateTitle;
    }

    /**
     * String resource of the heading above the update notes.
     */
    public int getUpdateContentTitle() {
        return updateContentTitle;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * True when the app may not be used without updating: the dialog cannot be closed.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public static class Builder {
        private final AppUpdate mUpdate = new AppUpdate();

        public Builder newVersionUrl(String url) {
            mUpdate.newVersionUrl = url;
            return this;
        }

        public Builder newVersionCode(String versionCode) {
            mUpdate.newVersionCode = versionCode;
            return this;
        }

        public Builder updateResourceId(int layoutId) {
            mUpdate.updateResourceId = layoutId;
            return this;
        }

        public Builder updateTitle(int stringId) {
            mUpdate.updateTitle = stringId;
            return this;
        }

        public Builder updateContentTitle(int stringId) {
            mUpdate.updateContentTitle = stringId;
            return this;
        }

        public Builder updateInfo(String info) {
            mUpdate.updateInfo = info;
            return this;
        }

        public Builder fileSize(String size) {
            mUpdate.fileSize = size;
            return this;
        }

        /**
         * Where the library would save the download (kept; this stand-in downloads nothing).
         */
        public Builder savePath(String path) {
            mUpdate.savePath = path;
            return this;
        }

        /**
         * Whether the library would download in the background (kept; this stand-in downloads nothing).
         */
        public Builder isSilentMode(boolean silent) {
            mUpdate.isSilentMode = silent;
            return this;
        }

        public Builder forceUpdate(boolean force) {
            mUpdate.forceUpdate = force;
            return this;
        }

        /**
         * Checksum the library would verify the download with (kept; this stand-in downloads nothing).
         */
        public Builder md5(String md5) {
            mUpdate.md5 = md5;
            return this;
        }

        public AppUpdate build() {
            return mUpdate;
        }
    }
}
