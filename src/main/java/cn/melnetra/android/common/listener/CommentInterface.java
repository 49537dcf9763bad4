/*
 * Holds callback interfaces as nested types of one otherwise empty class, so callers refer to them
 * as CommentInterface.Name. Each interface only declares methods through which one component hands
 * a value, such as a list position, a string, a bean, a map or a widget, to whoever implements it.
 * The class keeps no state and fixes no order of calls; when and on which thread a callback fires
 * is up to the code that invokes it.
 */
package cn.melnetra.android.common.listener;

import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.melnetra.android.common.bean.CatalogTreeBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.db.SmallClassVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个类用来存放全局Inteface
 */
public class CommentInterface {
    public interface IChooseQuestionItemListener {
        void chooseQuestion(int position);
    }

    public interface MarkWayListener {
        void setMarkWay(boolean markWay);
    }

    public interface BlanksAnswerListener {
        void answer(String s);
    }

    public interface QuestionListListener {
        void bind(QuestionBean questionBean);

        void unbind(QuestionBean questionBean);
    }

    public interface QuestionDetailListener {
        void getQuestionDetail(QuestionBean questionBean);
    }

    public interface BlanksAnswerStatusListener {
        void answer();
    }

    /**
     * sendAnswerListener and sendAnswerLinstener declare the same setAnswer(String) method but are
     * separate types, so an object implementing one cannot be passed where the other is expected.
     */
    public interface sendAnswerListener {
        void setAnswer(String s);
    }

    public interface ICreateGroupListener {
        void groupName(String s);
    }

    public interface ISendIdsSumListener {
        void deleteIds(int position);
    }

    public interface IRemoveStuId {
        void setRemoveStuId(String selectedStuId);
    }

    public interface ISelectedStuList {
        void setSelectedStuList(List<String> ids);
    }

    public interface sendAnswerLinstener {
        void setAnswer(String s);
    }

    public interface refreshAnswersLinstener {
        /**
         * Takes a HashMap rather than a Map, so callers must pass that concrete class; the
         * implementer gets the caller's own map object, not a copy made here.
         */
        void refresh(HashMap<String, String> hashMap);
    }

    public interface subjectiveScoreLinstener {
        void getScore(int score);
    }

    public interface IEditorScoreLinstener {
        /**
         * score is a boxed Integer while the other arguments are int, so it may arrive as null and
         * must be checked before unboxing to avoid a NullPointerException.
         */
        void editor(int type, Integer score, int selectedOption, int currentNum, int size);
    }


    public interface TaskStatuClikcListener {
        void onClicked(int groupPosition, int childPosition, TaskInfoBean taskInfoBean);
    }


    public interface CatalogLinstener {
        void getCatalogBean(CatalogVideoTreeBean videoBean);
    }



    public interface CatalogSelectLinstener {
        void getCatalogSelectBean(String bookName);
    }

    public interface NewCatalogLinstener {
        void getCatalogBean(CatalogTreeBean videoBean);
    }
    public interface WrongReasonLinstener {
        void getCatalogBean(WrongReasonTree videoBean);
    }
    public interface KnowledgeMarkLinstener {
        void getCatalogBean(KnowledgeTreeBean videoBean);
    }

    public interface KnowledgeAdapterChangedLinstener {
        void adapterChanged();
    }


    public interface item {
        void setRemoveStuId(String stuId, String getNameFromAdd, boolean check);

        void setRemovelist(String mId, boolean isChecked);

        void removeGroups(String mId);
    }

    public interface oralRacingListener {
        void oralRacingClick();


    }

    public interface removeVideoLongListener {
        void removeVideo(SmallClassVideoBean tempNodes);

        void shareVideo(SmallClassVideoBean videoBean);

    }

    public interface oralCatalogListener {
        void oralCatalog(String oralCatalog);
    }

    public interface IinstallApkListener {
        void sendApkName(String downLoadApkName);

        void sendRed(boolean b);
    }

    public interface ICheckTask {
        /**
         * Passes the CheckBox widget itself, so the implementer can read or change it; Android
         * views may only be touched on the main thread.
         */
        void setCheckTask(String taskId, CheckBox cBox);
    }

    public interface oralSelectGradeListener {
        void selectGradeBookId(String gradeName, String bookName);
    }

    public interface oralCatalogSumListener {
        void oralCatalog(int sum, int isError);
    }


    public interface IExportStatistics {
        void selector(boolean isExportGrade, boolean isExportClass);
    }

    public interface IAssignOptionsListener {
        void setQuestionBean(String action);

        /**
         * allHolders is handed over by reference, so changes the implementer makes to the map are
         * visible to the caller.
         */
        void setScoreAndAnswer(Map<String, QuestionScoreAndAnswerBean> allHolders);
    }

    public interface taskQuestionListener {
        void taskList(String bookName);
    }

    public interface connectStateChangeListener {
        void connectStateChange(int status);
    }

    public interface PopupShowing {
        /**
         * Uses a Boolean wrapper, so a null may arrive and unboxing it directly would throw.
         */
        void OnPopupShow(Boolean isShowing);
    }

    public interface IAnErrorListListener {
        void AnErrorList(Map<String, String> candidates);
    }

    public interface setBack {
        void goBack();
    }

    public interface editClick {
        /**
         * Hands over the EditText widget itself; the main-thread rule for views applies to
         * whatever the implementer does with it.
         */
        void getEdit(EditText editText);
    }

    public interface IselectKnowledgeTagLisinter {
        void deleteTag(SearchKnowledgeBean tag);  //删除  知识点 或者 问题 的标签
        void selectTag(SearchKnowledgeBean tag);  //选择标签
        void creatTag();   //新建 标签
    }
    public interface IUnitTestAssociatedLisinter {
        /**
         * Each method receives the caller's tag list by reference alongside the id, group or name,
         * so edits to that list are shared with the caller.
         */
        void deleteAbilibyTag(String  tagId, String  group, List<SearchKnowledgeBean> tags);  //在单元练习中  删除 标签 标签ID
        void deleteKnowledgeTag(String  tagId, List<SearchKnowledgeBean> tags);
        void addAbility(String  tagId, List<SearchKnowledgeBean> tags);  //添加 能力

        void addKnowledge( String group,String  name,List<SearchKnowledgeBean> tags);  //添加知识点
    }
    public interface IUnitTestQuestionSelector {
        /**
         * IUnitTestQuestionSelector and ITaskCollectPhotoSelector have identical
         * setCurrentItem(int) methods yet remain distinct types.
         */
        void setCurrentItem(int position);
    }

    public interface ITaskCollectPhotoSelector {
        void setCurrentItem(int position);
    }

    public interface IReasonPercentFrg {
        void IReasonPercentItem(int position);
        void IKnowledgePercentItem(int position);
    }

    public interface IRadioBtnOnclickListener {
        void OnItemClicked(int position);
    }

    public interface ItemExport {
        void OnItemExport(int position);
    }

    public interface SendEmailListener {
        void OnSendEmail(String email);
    }


    public interface selectYiidModeListener {
        /**
         * The device arrives as a plain Object; the implementer must cast it to the type it
         * expects, and a wrong cast throws ClassCastException.
         */
        void scanLeDevice(Object device);
    }

    public interface collectGetHandleMsgListener {
        /**
         * If called from inside a Handler's dispatch, the Message is recycled once dispatch
         * returns, so copy the fields needed instead of keeping the object.
         */
        void handleMsg(Message msg);
    }

    public interface abilityTagLisinter {
        void abilityTagId(List<SearchKnowledgeBean> checkRule);
    }

    public interface GuideLisinter {
        void switchover();
    }
    public interface setStuShowVideoListener {
        void setStuShowVideo(String code);
    }

    public interface getVideoClassListener {
        void getVideoClassList(String[] code);
    }

    public interface isCheckVideoClassListener {
        void getClassId(String classId, boolean checkbox);
    }

    public interface ISceneStuFail {

        void manualProcessing(String folder, String tripName);
        void lackTest(String tripName);
        /**
         * stuList is passed as one String, not a collection.
         */
        void scene(String stuList);
    }

    public interface IprivacyListener {

        void privacyClick();
    }


    public interface OnTitleClickListener {
        void onTitleClickListener();
    }

}
