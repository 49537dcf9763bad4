package cn.melnetra.android.teacher.assign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.assign.add.AddQuestionActivity_;
import cn.melnetra.android.teacher.assign.tag.TagQuestionListActivity;
import cn.melnetra.android.teacher.login.TeacherLoginPresenter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.kaede.tagview.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The V1 assign screens: choosing the source of the questions (选择题源), its 我的 tab. */
public class V1AssignTest extends ServerTest {

    @Test
    public void theFavouriteGroupsListAGroupMadeThereAndOpenTheirQuestions() {
        signIn("teacher01");
        Api.TOKEN = NewApi.TOKEN;
        TeacherLoginPresenter.saveCurrentTeacher(
                Api.getRestAdapter().create(UserService.class).getTeacherInfo("1.0", "", ""));
        ChooseSourceActivity activity = Robolectric.setupActivity(ChooseSourceActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView groups = activity.findViewById(R.id.list);
        idleUntil("the groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tagCountTv)).getText().toString());

        // 新建分组: the name typed in the dialog is added, and the list is read again
        activity.findViewById(R.id.createLayout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("单元复习");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil("the new group", () -> groups.getAdapter().getCount() == 2);
        assertEquals("单元复习", ((TextView) groups.getAdapter().getView(1, null, groups)
                .findViewById(R.id.tagName)).getText().toString());

        groups.getAdapter().getView(0, null, groups).performClick();
        Intent questions = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagQuestionListActivity.class.getName(), questions.getComponent().getClassName());

        // the bar's 录题 opens the screen AndroidAnnotations generates
        shadowOf(activity).clickMenuItem(R.id.add_question);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddQuestionActivity_.class.getName(), add.getComponent().getClassName());
        // it binds its views and runs init(): the five question types to pick from
        AddQuestionActivity_ addQuestion = Robolectric.buildActivity(AddQuestionActivity_.class, add).setup().get();
        assertEquals(5, ((TagView) addQuestion.findViewById(R.id.typeTagView)).getTags().size());
    }
}
