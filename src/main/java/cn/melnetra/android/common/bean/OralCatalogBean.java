/*
 * Holds one catalog entry as a flat set of fields, each read and written through a getter and
 * setter that store and return values unchanged, with no checks and no derived values. The class
 * declares no constructor, so when Gson, whose SerializedName annotation it uses, builds an
 * instance, any key missing from the input leaves its field at the Java default: 0 for each int,
 * and null for each String, Object and List. Counts, flags and links between entries are only
 * stored; nothing here keeps them consistent with one another or with the nested catalogs list.
 */
package cn.melnetra.android.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OralCatalogBean implements Serializable {

    /**
     * Typed as Object, so Gson fills it with a general structure that matches the JSON: a map for
     * an object, a list for an array, a Double for any number, or a String. Callers must check the
     * runtime type before casting.
     */
    private Object accurate;
    /**
     * allCount and the other int counters (questionCount, noAnswerQuestionCount,
     * recordQuestionCount, validPushQuestionCount, wrongCount) are independent values. No code
     * here adds them up or checks one against another.
     */
    private int allCount;
    private String bookId;
    /**
     * This timestamp and updateTime are held as raw strings and never parsed, so whatever format
     * arrives is kept as is.
     */
    private String createTime;
    /**
     * depth, parentId, path and pathLike are stored as received and never checked against one
     * another or against the catalogs list.
     */
    private int depth;
    private int fontWidth;
    /**
     * hasQuestion, hasSubCatalog and the is-prefixed fields are ints rather than booleans, so any
     * integer is accepted and a missing key reads as 0.
     */
    private int hasQuestion;
    private int hasSubCatalog;
    private String id;
    private int isBinding;
    private int isChapter;
    private int isDelete;
    private int isSection;
    /**
     * See MapBean: whatever object arrives under this key becomes an instance that holds no data.
     */
    private MapBean map;
    private String name;
    private int noAnswerQuestionCount;
    private String origin;
    private int page;
    /**
     * Like accurate, an Object whose runtime type depends on the JSON shape. It is separate from
     * parentId, and the two are never reconciled.
     */
    private Object parent;
    private String parentId;
    private String path;
    private String pathLike;
    private int questionCount;
    private int recordQuestionCount;
    private int schoolRate;
    /**
     * seq is only stored; nothing in this class orders entries by it.
     */
    private int seq;
    private int subjectId;
    private String summary;
    private String textbookCatalog;
    private String textbookCatalogId;
    /**
     * textbookId and subjectId are ints, while bookId, id and textbookCatalogId are Strings, so
     * comparing ids across these fields needs a conversion.
     */
    private int textbookId;
    private String textbookName;
    /**
     * type has no named constants here and reads as 0 when the key is absent.
     */
    private int type;
    private String updateTime;
    private int validPushQuestionCount;
    private int wrongCount;
    /**
     * Gson binds this field to the key written in the annotation, not to the field name. Renaming
     * the field keeps the mapping, while editing the annotation changes it. It is a separate value
     * from textbookCatalog.
     */
    @SerializedName("textbookCa     og")
    private String textbookCatalogOg;
    /**
     * The four List<?> fields carry no element type, so Gson fills their elements as generic maps,
     * lists, numbers or strings. Each stays null when its key is absent.
     */
    private List<?> answerCount;
    private List<?> catalogs;
    private List<?> classRate;
    private List<?> wrongReasons;

    public Object getAccurate() {
        return accurate;
    }

    public void setAccurate(Object accurate) {
        this.accurate = accurate;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getFontWidth() {
        return fontWidth;
    }

    public void setFontWidth(int fontWidth) {
        this.fontWidth = fontWidth;
    }

    public int getHasQuestion() {
        return hasQuestion;
    }

    public void setHasQuestion(int hasQuestion) {
        this.hasQuestion = hasQuestion;
    }

    public int getHasSubCatalog() {
        return hasSubCatalog;
    }

    public void setHasSubCatalog(int hasSubCatalog) {
        this.hasSubCatalog = hasSubCatalog;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public int getIsChapter() {
        return isChapter;
    }

    public void setIsChapter(int isChapter) {
        this.isChapter = isChapter;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsSection() {
        return isSection;
    }

    public void setIsSection(int isSection) {
        this.isSection = isSection;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoAnswerQuestionCount() {
        return noAnswerQuestionCount;
    }

    public void setNoAnswerQuestionCount(int noAnswerQuestionCount) {
        this.noAnswerQuestionCount = noAnswerQuestionCount;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathLike() {
        return pathLike;
    }

    public void setPathLike(String pathLike) {
        this.pathLike = pathLike;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getRecordQuestionCount() {
        return recordQuestionCount;
    }

    public void setRecordQuestionCount(int recordQuestionCount) {
        this.recordQuestionCount = recordQuestionCount;
    }

    public int getSchoolRate() {
        return schoolRate;
    }

    public void setSchoolRate(int schoolRate) {
        this.schoolRate = schoolRate;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTextbookCatalog() {
        return textbookCatalog;
    }

    public void setTextbookCatalog(String textbookCatalog) {
        this.textbookCatalog = textbookCatalog;
    }

    public String getTextbookCatalogId() {
        return textbookCatalogId;
    }

    public void setTextbookCatalogId(String textbookCatalogId) {
        this.textbookCatalogId = textbookCatalogId;
    }

    public int getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(int textbookId) {
        this.textbookId = textbookId;
    }

    public String getTextbookName() {
        return textbookName;
    }

    public void setTextbookName(String textbookName) {
        this.textbookName = textbookName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getValidPushQuestionCount() {
        return validPushQuestionCount;
    }

    public void setValidPushQuestionCount(int validPushQuestionCount) {
        this.validPushQuestionCount = validPushQuestionCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public String getTextbookCatalogOg() {
        return textbookCatalogOg;
    }

    public void setTextbookCatalogOg(String textbookCatalogOg) {
        this.textbookCatalogOg = textbookCatalogOg;
    }

    /**
     * List getters return the stored list itself, not a copy, so a caller that changes it changes
     * this bean.
     */
    public List<?> getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(List<?> answerCount) {
        this.answerCount = answerCount;
    }

    public List<?> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<?> catalogs) {
        this.catalogs = catalogs;
    }

    public List<?> getClassRate() {
        return classRate;
    }

    public void setClassRate(List<?> classRate) {
        this.classRate = classRate;
    }

    public List<?> getWrongReasons() {
        return wrongReasons;
    }

    public void setWrongReasons(List<?> wrongReasons) {
        this.wrongReasons = wrongReasons;
    }

    /**
     * Declares no fields, so when Gson builds it from a JSON object every key is skipped and the
     * instance carries no data.
     */
    public static class MapBean {
    }
}
