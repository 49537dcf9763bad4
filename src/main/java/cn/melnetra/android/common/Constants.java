/*
 * Holds the app's shared constants: one int and many strings, most of which are equal to their own
 * names. UID is the key that BasePostBody and NewApi pass to SharedPrefsUtils.getStringPreference
 * to read the stored user id. No other constant here is referenced elsewhere in these files, so
 * their roles rest with the code that uses them. Renaming a constant leaves its string unchanged,
 * whereas editing a value changes the string that every user of that constant reads, writes or
 * compares.
 */
package cn.melnetra.android.common;

/**
 * <b>Comment : </b>常量<br/>
 */
public class Constants {

    /**
     * The only int constant; every other member of the class is a String.
     */
    public static final int JOB_PROORITY_LEVEL_1 = 1;

    /**
     * The key under which BasePostBody and NewApi.getTeacherReportUrl read the user id from shared
     * preferences.
     */
    public static final String UID = "UID";
    /**
     * Holds the same text as the TOKEN header name in NewApi, although NewApi writes that header
     * name as a literal rather than through this constant.
     */
    public static final String TOKEN = "TOKEN";
    public static final String S_TOKEN = "S_TOKEN";
    public static final String T_TOKEN = "T_TOKEN";
    public static final String TYPE = "TYPE";
    public static final String OBJECTIVE = "OBJECTIVE";
    public static final String ANSWER = "ANSWER";
    public static final String QUESTION = "QUESTION";
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String QUESTION_LIST = "QUESTION_LIST";
    public static final String CHILD_POSITION = "CHILD_POSITION";
    public static final String GROUP_POSITION = "GROUP_POSITION";
    public static final String ANSWER_ID = "ANSWER_ID";
    public static final String FAVORITE = "FAVORITE";
    public static final String NOTE = "NOTE";
    public static final String SHARE = "SHARE";
    public static final String RELATED = "RELATED";
    public static final String SIGN = "SIGN";
    public static final String TASK_ID = "TASK_ID";
    public static final String CATALOG = "CATALOG";
    public static final String CATALOG_ID = "CATALOG_ID";
    public static final String CATALOG_LIST = "CATALOG_LIST";
    public static final String IS_FINISH = "IS_FINISH";

    public static final String DEPTH = "DEPTH";
    public static final String CURRENT_TCH = "CURRENT_TCH";
    public static final String GROUP_ID = "GROUP_ID";
    public static final String SUBJECT_ID = "SUBJECT_ID";

    public static final String KNOWLEDGE_MARKED = "KNOWLEDGE_MARKED";
    public static final String BOOK = "BOOK";
    //点
    public static final String POINT = "POINT";
    //线
    public static final String REGION = "REGION";
    public static final String KNOWLEDGE = "KNOWLEDGE";
    public static final String TASK = "TASK";
    public static final String NAME = "NAME";
    public static final String COUNT = "COUNT";
    /**
     * Unlike most keys, this one and the next two end with an underscore, so appending an id such
     * as 12 gives BOOK_CONTENT_12.
     */
    public static final String BOOK_CONTENT = "BOOK_CONTENT_";
    public static final String BOOK_CONTENT_CHAPTER = "BOOK_CONTENT_CHAPTER_";
    public static final String HOME_WORK_CONTENT = "HOME_WORK_CONTENT_";
    public static final String PAGE_STR = "PAGE_STR";
    public static final String UPLOAD_SERVICE = "UPLOAD_SERVICE";
    public static final String MSG_ID = "MSG_ID";
    public static final String UPLOAD_PROGRESS = "UPLOAD_PROGRESS";
    public static final String BENEFITSDEIVED_BEAN = "BENEFITSDEIVED_BEAN";
    public static final String BEAN = "BEAN";
    public static final String DEVICE_MAC = "DEVICE_MAC";
    public static final String CONNECT_WIFI_PWD = "CONNECT_WIFI_PWD";
    public static final String ISREVSISE = "ISREVSISE";
    public static final String REDISSUBJECTBEAN = "REDISSUBJECTBEAN";
    public static final String UPLOAD_PHOTO = "UPLOAD_PHOTO";
    public static final String PICKUP_PHOTO_GRAPHY = "PICKUP_PHOTO_GRAPHY";

    public static final String ALIAS = "ALIAS";
    public static final String REVISE = "REVISE";
    /**
     * A Chinese sentence rather than a name-like key, so its value has nothing in common with its
     * constant name.
     */
    public static final String SHARE_STRING = "用一首歌的时间,学透一个知识点";
    public static final String MARKED = "MARKED";
    public static final String RECORDID = "RECORDID";
    public static final String SUBJECT_NAME = "SUBJECT_NAME";
    public static final String STUDENT_REVISE_SUBJECT = "STUDENT_REVISE_SUBJECT";
    public static final String TEACHER = "TEACHER";
    public static final String GUARDIAN = "GUARDIAN";
    public static final String PUSH_SWITCH = "PUSH_SWITCH";
    /**
     * PUSH_OPEN and PUSH_CLOSE hold the digits one and zero instead of their own names, the shape
     * of a flag value rather than a key.
     */
    public static final String PUSH_OPEN = "1";
    public static final String PUSH_CLOSE = "0";

    public static final String TAG_ID = "TAG_ID";
    public static final String IS_GALLERY = "IS_GALLERY";
    public static final String STUDENT_ID = "STUDENT_ID";


    public static final String GET_QUES_ALLVIDEO = "GET_QUES_ALLVIDEO";
    public static final String GET_ALLVIDEO = "GET_ALLVIDEO";
    public static final String UPLOAD_VIDEO = "UPLOAD_VIDEO";
    public static final String VIDEO_PATH = "VIDEO_PATH";

    public static final String COMPRESSED_AILVIDEO = "COMPRESSED_AILVIDEO";
    public static final String UPLOAD_QUES_AILVIDEO = "UPLOAD_QUES_AILVIDEO";
    public static final String UPLOAD_QUES_DETAIL = "UPLOAD_QUES_DETAIL";
    public static final String PARENT_ID = "PARENT_ID";

    /**
     * The value differs from the name, since EMPTY holds tv_empty, so searching for the text EMPTY
     * will not find it.
     */
    public static final String EMPTY = "tv_empty";
    /**
     * The constant name TYPICLA is spelled differently from its value TYPICAL, and callers must
     * use the name as written.
     */
    public static final String TYPICLA = "TYPICAL";
    public static final String TASK_STATUS = "TASK_STATUS";

    public static final String SUBJECT = "SUBJECT";
    public static final String UPDATE_TYPE = "UPDATE_TYPE";
    public static final String STUDENT_SUBJECT = "STUDENT_SUBJECT";

    public static final String ONLINE_PRACTICE = "ONLINE_PRACTICE";
    public static final String TITLE = "TITLE";
    public static final String CURRENT = "CURRENT";

    public static final String ALL_REPORTS = "ALL_REPORTS";
    public static final String ERROR_REPORTS = "ERROR_REPORTS";
    public static final String REASON = "REASON";
    public static final String START_TIME = "START_TIME";
    public static final String END_TIME = "END_TIME";
    public static final String STU_DETAIL = "STU_DETAIL";

    public static final String BOOK_LIST = "BOOK_LIST";
    /**
     * The name is in mixed case as CLASS_List, while its value is all upper case as CLASS_LIST.
     */
    public static final String CLASS_List = "CLASS_LIST";
    public static final String CLASS_AND_STUDENTS = "CLASS_AND_STUDENTS";
    public static final String SCENE_TAKE_PHOTO = "SCENE_TAKE_PHOTO";

    public static final String CLASS_ID = "CLASS_ID";
    public static final String NOTIFICATION = "NOTIFICATION";
    public static final String OVERVIEW = "OVERVIEW";
    public static final String STUDENT = "STUDENT";
    public static final String STUDENT_NEW = "STUDENT_NEW";
    public static final String STUDENT_TEACHER = "STUDENT_TEACHER";
    public static final String MODE_TIP = "MODE_TIP";
    public static final String STOP4G = "STOP4G";
    //视力保护
    public static final String SHIELE_EYES = "SHIELE_EYES";
    /**
     * Unlike every other member, this field is not final, so any code can reassign it and all
     * later readers see the new string.
     */
    public static String Map = "Map";

    public static final String ORAL_RACING = "ORAL_RACING";
    public static final String LIST = "LIST";
    public static final String ASSIGN_CART = "ASSIGN_CART";

    public static final String IS_OFFLINE = "IS_OFFLINE";
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String MODIFY = "MODIFY";

    /**
     * These five values carry a WRONG_ prefix that their constant names lack; for example,
     * NAME_TIGAO holds WRONG_TIGAO.
     */
    public static final String NAME_ZHISHIDIAN = "WRONG_ZHISHIDIAN";
    public static final String NAME_DIANXIN = "WRONG_DIANXIN";
    public static final String NAME_TIGAO = "WRONG_TIGAO";
    public static final String NAME_CUOYIN = "WRONG_CUOYIN";
    public static final String NAME_DAOCHU = "WRONG_DAOCHU";

    /**
     * The value TIME_TO shares no part with the constant name, so look up this constant by its
     * name when tracing it through the code.
     */
    public static final String ORAL_RACING_ACTION_NAME = "TIME_TO";

    /**
     * A single underscore, the same character that ends the BOOK_CONTENT-style prefixes above.
     */
    public static final String SEPERATE = "_";
}
