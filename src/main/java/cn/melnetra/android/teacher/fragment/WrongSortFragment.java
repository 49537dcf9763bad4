/*
 * Shows the questions of one task in a list and lets the teacher see which students got a question
 * wrong, open an audio screen for a question, or file a question into a favorite group.
 * newInstance stores the task id in the arguments, and onActivityCreated reads it back and starts
 * the list request. That result becomes both the list field and the adapter's data, so every
 * position the listener receives indexes the same list. Each request builds a post body, flattens
 * it with Util.parseBody, calls TeacherService with the T_TOKEN preference as the token, and
 * handles the result on the main thread, showing the error message as a toast on failure. Only the
 * list request's subscription is kept, and onDestroy cancels it.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.post.GetQuestionListByTaskIdBody;
import cn.melnetra.android.common.post.teacher.AddFavoriteGroupPostBody;
import cn.melnetra.android.common.post.teacher.GetFavoriteGroupsPostBody;
import cn.melnetra.android.common.post.teacher.GetWrongStudentPostBody;
import cn.melnetra.android.common.post.teacher.MoveToGroupPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.JLCustomDialog;
import cn.melnetra.android.teacher.adapter.QuestionSortListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchCommonAudioActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongSortFragment extends BaseFragment {

    /**
     * Filled by the view binder and set to null again on unbind.
     */
    @Bind(R.id.listview)
    ListView mListView;

    /**
     * Questions from the last list response; null until showData runs, so listener callbacks can
     * only index it after the list has loaded.
     */
    private List<QuestionBean> list;
    private String taskId;
    /**
     * The single list request asks for page 0 with up to 100 questions; no later page is requested
     * here.
     */
    private int page = 0;
    private int size = 100;

    private QuestionSortListAdapter mAdapter;
    private JLCustomDialog customDialog;
    /**
     * Kept only so onDestroy can cancel a pending list request; the other requests are not stored.
     */
    private Subscription wrongListSubscription;

    /**
     * Handed to the adapter in showData; each position it receives is used as an index into list.
     */
    private VoteAndWrongClickListener listener = new VoteAndWrongClickListener() {

        @Override
        public void onItemClicked(int whichGroup, int whichItem) {
            // whichGroup selects the question, and whichItem is not used.
            QuestionBean questionBean = list.get(whichGroup);
            getWrongStudent(taskId, questionBean.getId());
        }

        @Override
        public void onItemAudioClicked(int position) {
            Intent intent = new Intent(getActivity(), TchCommonAudioActivity.class);
            // The cast compiles for any QuestionBean, but it throws ClassCastException at run time
            // unless the bean really implements Serializable.
            intent.putExtra("QUESTION", (Serializable) list.get(position));
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }

        @Override
        public void followQuestion(int position) {
            getFollowGroup(list.get(position));
        }
    };

    /**
     * Fetches the students who answered questionId in taskId wrong, then passes them to showDialog
     * on the main thread.
     */
    public void getWrongStudent(String taskId, String questionId) {
        GetWrongStudentPostBody body = new GetWrongStudentPostBody(this.getActivity(), taskId,questionId);
        Map<String, String> map = Util.parseBody(body);
        NewApi
                .getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this.getActivity(), "T_TOKEN"))
                .create(TeacherService.class).getWrongStudent(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<List<SimpleStudentBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(WrongSortFragment.this.getActivity(), e.getMessage());
            }

            @Override
            public void onNext(List<SimpleStudentBean> students) {
                showDialog(students);
            }
        });
    }

    /**
     * Joins the real names in order with "、" between them and none after the last, so A, B, C
     * becomes "A、B、C".
     */
    private void showDialog(List<SimpleStudentBean> data) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < data.size(); i++) {
            if (i == data.size() - 1) {
                sb.append(data.get(i).getRealName());
            } else {
                sb.append(data.get(i).getRealName()).append("、");
            }
        }
        // An empty list while the fragment is visible gives a toast and no dialog; when it is not
        // visible, an empty list falls through and the dialog opens with empty text.
        if (data.size() == 0&&isVisible()) {
            Util.toastString(getActivity(), "没有错题学生");
            return;
        }
        // Each call builds a new dialog and replaces the customDialog reference.
        customDialog = new JLCustomDialog(getActivity(), R.style.customDialog, R.layout.custom_dialog);
        customDialog.setText(sb.toString());
        customDialog.setCustomTitle("错题学生");
        customDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the arguments that newInstance sets; without them getArguments() returns null and
        // this line throws.
        taskId = this.getArguments().getString("TASK_ID");
        getWrongList(taskId, page, size);
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread, because showData
     * touches the ListView.
     */
    public void getWrongList(String taskId, int page, int size) {
        GetQuestionListByTaskIdBody body = new GetQuestionListByTaskIdBody(this.getActivity(), taskId, page, size);
        Map<String, String> map = Util.parseBody(body);
        wrongListSubscription = NewApi
                .getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(WrongSortFragment.this.getActivity(), "T_TOKEN"))
                .create(TeacherService.class).getQuestionWrongList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(WrongSortFragment.this.getActivity(), e.getMessage());
            }

            @Override
            public void onNext(BaseListBean<QuestionBean> bean) {
                // Only the page content reaches showData; any other fields of the response are
                // dropped.
                List<QuestionBean> questionBean = bean.getContent();
                showData(questionBean);
            }
        });
    }

    private void showData(List<QuestionBean> data) {
        // list and the adapter share one list instance, so listener positions match the adapter
        // rows.
        list = data;
        mAdapter = new QuestionSortListAdapter(getActivity(), data, 1, listener);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Still null if onActivityCreated never started the request.
        if (wrongListSubscription != null) {
            // Stops a pending response from reaching showData once the fragment is destroyed.
            wrongListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_wrong_sort;
    }

    /**
     * Stores taskId under TASK_ID with putSerializable, which a String allows, and
     * onActivityCreated reads it back with getString.
     */
    public static Fragment newInstance(String taskId) {
        Bundle b = new Bundle();
        b.putSerializable("TASK_ID", taskId);
        WrongSortFragment fragment = new WrongSortFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Loads the teacher's favorite groups and passes them, together with the question to follow,
     * to showGroupDialog.
     */
    public void getFollowGroup(final QuestionBean item) {
        GetFavoriteGroupsPostBody body = new GetFavoriteGroupsPostBody(this.getActivity());
        Map<String, String> map = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN")).create(TeacherService.class).getFavoriteGroups(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<List<FavoriteGroup>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(List<FavoriteGroup> groups) {
                showGroupDialog(groups, item);
            }
        });
    }

    /**
     * With no groups it offers to create one, and the question is not passed on in that case;
     * otherwise it offers the existing groups to choose from.
     */
    private void showGroupDialog(List<FavoriteGroup> list, QuestionBean item) {
        if (list.size() == 0) {
            showCreatGroupDialog();
        } else {
            showRemoveGroupDialog(list, item);
        }
    }

    private void showRemoveGroupDialog(final List<FavoriteGroup> groups, final QuestionBean item) {
        // Names keep the order of groups, so the index the dialog reports maps straight back to a
        // FavoriteGroup.
        String[] array = new String[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            array[i] = groups.get(i).getName();
        }
        new MaterialDialog.Builder(getActivity())
                .title("选择分组")
                .items(array)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        FavoriteGroup group = groups.get(which);
                        moveToGroup(item.getId(), group.getId());
                        // Returning true accepts the chosen item.
                        return true;
                    }
                })
                .show();
    }

    /**
     * Posts the question and group ids; a successful response is ignored, and only a failure gives
     * feedback, as a toast.
     */
    private void moveToGroup(String questionId, String groupId) {
        Map<String, String> map = Util.parseBody(new MoveToGroupPostBody(getActivity(), questionId, groupId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .moveToGroup(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FavoriteGroup>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(FavoriteGroup group) {
                    }
                });
    }

    /**
     * The dialog limits input to 1 to 20 characters, and the callback also rejects names that are
     * only whitespace.
     */
    private void showCreatGroupDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("创建收藏分组")
                .content("请输入分组名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 20)
                .input("分组名称", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        String name = input.toString();
                        // Whitespace counts toward the length range, so "   " can pass inputRange;
                        // trim catches it here.
                        if (name.trim().length() == 0) {
                            Toast.makeText(getActivity(), "请输入分组名称", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Creates the group with seq 0.
                        addFavoriteGroup(name, 0);
                    }
                })
                .show();
    }

    /**
     * Posts the new group's name and seq; the created group in the response is ignored, and only
     * errors are shown.
     */
    private void addFavoriteGroup(String name, int seq) {
        AddFavoriteGroupPostBody body = new AddFavoriteGroupPostBody(WrongSortFragment.this.getActivity(), name, seq);
        Map<String, String> params = Util.parseBody(body);
        NewApi
                .getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(WrongSortFragment.this.getActivity(), "T_TOKEN"))
                .create(TeacherService.class).addFavoriteGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FavoriteGroup>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(getActivity(), e.getMessage());
            }

            @Override
            public void onNext(FavoriteGroup group) {
            }
        });
    }
}
