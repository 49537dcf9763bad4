/*
 * Carries the data for one share action in public fields: an item id, a title, body text, an
 * optional file and file name, a picture link and a target link. Title, content, picture link and
 * target link start with built-in defaults, so a bean built only from an id still has values for
 * those four. The five-argument constructor replaces a default only when its argument is
 * non-empty, then passes a description of the result to LogUtil.log.
 */
package cn.melnetra.android.common.bean;

import android.text.TextUtils;

import cn.melnetra.android.common.util.LogUtil;

import java.io.Serializable;

public class ParamShareBean implements Serializable {
    public String id;//错题id
    public String title = "错题本.pdf";// 分享标题
    public String content = "来自学习助手的分享";// 分享内容
    /**
     * file and fileName have no default and stay null unless the five-argument constructor
     * receives usable values.
     */
    public String file;
    public String fileName;
    public String imageUrl = "http://cdn.edu-app.example/app/logo/student.png";// 分享图片的url
    public String targetUrl = "http://static.share-app.example/404/404.html";// 点击分享内容跳转到的网页
    /**
     * @param id 错题id
     */
    public ParamShareBean(String id) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either leaves id
        // null.
        if (!TextUtils.isEmpty(id)) {
            this.id = id;
        }
    }

    /**
     * @param id 错题id
     */
    public ParamShareBean(String id, String title, String content, String file, String fileName) {
        if (!TextUtils.isEmpty(id)) {
            this.id = id;
        }

        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }

        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = fileName;
        }

        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }

        // Unlike the other arguments, file is checked only for null. A zero-length file string is
        // therefore stored, while a zero-length title keeps the default.
        if (file != null) {
            this.file = file;
        }
        LogUtil.log("构造中:" + toString());
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters store their argument as given, without the emptiness check the constructors apply,
     * so setTitle(null) replaces the default with null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
