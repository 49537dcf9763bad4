/*
 * Network job that loads one page of a student's wrong-answer list for a subject, filtered by
 * revision state, and posts it over the default EventBus. The type field picks one of five server
 * calls. The result is then reshaped so each entry holds at most one sub-question, and it is sent
 * on with the subject, student id and type.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestionList;
import cn.melnetra.android.common.model.rest.ReviseService;

import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GetReviseQuestionListJob extends BaseJob {
    int type;
    Page page;
    String subject;
    int studentId;
    public GetReviseQuestionListJob(int type, Page page, String subject, int studentId) {
        super(new Params(1).requireNetwork());
        this.type = type;
        this.page = page;
        this.subject = subject;
        this.studentId = studentId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Without a Page, the first page of 20 items is requested.
        int pageSize = 20, pageIndex = 0;
        if (page != null) {
            pageSize = page.getPageSize();
            pageIndex = page.getPageIndex();
        }
        ReviseQuestionList result;
        // UN_REVISE_TYPE and REVISED_TYPE use the revised-list call with 0 or 1 as the third
        // argument. NO_OK_TYPE and OK_TYPE use the wrong-list call with 0 or 1 followed by a fixed
        // 1. Any other type value falls back to the unfiltered list.
        if (type == ReviseQuestion.UN_REVISE_TYPE) {
            result = Api.getRestAdapter().create(ReviseService.class).getStudentRevisedWrongList(pageSize, pageIndex, 0, subject, studentId);
        } else if (type == ReviseQuestion.NO_OK_TYPE) {
            result = Api.getRestAdapter().create(ReviseService.class).getStudentWrongList(pageSize, pageIndex, 0,1,  subject, studentId);
        }  else if (type == ReviseQuestion.REVISED_TYPE) {
            result = Api.getRestAdapter().create(ReviseService.class).getStudentRevisedWrongList(pageSize, pageIndex, 1, subject, studentId);
        } else if (type == ReviseQuestion.OK_TYPE) {
            result = Api.getRestAdapter().create(ReviseService.class).getStudentWrongList(pageSize, pageIndex, 1,1,  subject, studentId);
        } else {
            result = Api.getRestAdapter().create(ReviseService.class).getStudentWrongAllList(pageSize, pageIndex, subject, studentId);
        }
        // Split questions with several sub-questions into one entry per sub-question
        List<ReviseQuestion> data = new ArrayList<>();
        for (ReviseQuestion q : result.getReviseQuestions()) {
            // Questions with zero or one sub-question are kept as they are.
            if (q.getQuestion().getSubQuestions().size() > 1) {
                for (int i = 0; i < q.getQuestion().getSubQuestions().size(); i ++) {
                    List<SubQuestion> newSubs = new ArrayList<>();
                    newSubs.add(q.getQuestion().getSubQuestions().get(i));
                    // Each split entry is built from q.deepCopy() and given a one-element
                    // sub-question list; for example, a question with sub-questions A, B, C
                    // becomes three consecutive entries holding [A], [B] and [C].
                    ReviseQuestion newRevise = (ReviseQuestion) q.deepCopy();
                    newRevise.getQuestion().setSubQuestions(newSubs);
                    data.add(newRevise);
                }
            } else {
                data.add(q);
            }
        }
        // The reshaped list replaces the server's list in the same result object, so listeners
        // receive that object with only its question list changed.
        result.setReviseQuestions(data);
        EventBus.getDefault().post(new OnGetRevisedQuestionList(subject, studentId, type, result));
    }

    @Override
    protected void onCancel() {

    }
}
