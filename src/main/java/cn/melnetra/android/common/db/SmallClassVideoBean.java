/*
 * LitePal-backed local record of a small-class video, with the same video fields as a remote entry
 * plus a separate galleryPath. Apart from id and isGallery, every field has both a getter and a
 * setter, so rows can be built field by field and updated before being saved.
 */
package cn.melnetra.android.common.db;

import java.io.Serializable;
import org.litepal.crud.LitePalSupport;

public class SmallClassVideoBean extends LitePalSupport implements Serializable {
    /**
     * Row id kept by LitePal; it has no setter and is distinct from videoId.
     */
    private long id;
    /**
     * Video identifier held apart from the row id, since the row id belongs to the database.
     */
    private String videoId;
    private String catalogId;
    private String catalogName;
    private String name;
    private String coverImageUrl;
    private String url;
    private String path;
    /**
     * Second location beside path; the class keeps both and never derives one from the other.
     */
    private String galleryPath;
    private String createTime;
    /**
     * Only a getter exists, so on an object built in code this stays 0.
     */
    private int isGallery;
    private int length;
    private int size;
    private int status;
    private int type;

    public long getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGalleryPath() {
        return galleryPath;
    }

    public void setGalleryPath(String galleryPath) {
        this.galleryPath = galleryPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsGallery() {
        return isGallery;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
