/*
 * Holds a teacher's profile: account names, avatar, stage, school, and lists of subject and grade
 * entries. Nickname and headImage have both a getter and a setter, so they can be updated in
 * place; the two linked-account ids can only be set, and every other field can only be read.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherDetailBean implements Serializable {
    private String id;
    private String username;
    private String realName;
    private String nickname;
    private String headImage;
    /**
     * Write-only in this class: setWxOpenId and setWxUnionId store these ids, but there is no
     * getter for either.
     */
    private String wxOpenId;
    private String wxUnionId;
    private int stageId;
    /**
     * Separate text form of the subject data; nothing in this class builds it from subjectInfos,
     * so the two can disagree.
     */
    private String subjectInfoString;
    private SchoolInfoBean schoolInfo;
    private List<SubjectInfosBean> subjectInfos;
    private List<GradeInfo> gradeInfos;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public int getStageId() {
        return stageId;
    }

    public String getSubjectInfoString() {
        return subjectInfoString;
    }

    public SchoolInfoBean getSchoolInfo() {
        return schoolInfo;
    }

    public List<SubjectInfosBean> getSubjectInfos() {
        return subjectInfos;
    }

    public List<GradeInfo> getGradeInfos() {
        return gradeInfos;
    }

    /**
     * School reference nested in the profile, holding just an id and a name, both read-only.
     */
    public static class SchoolInfoBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
