/*
 * Builds the teacher's profile page. Once the host activity exists, it sets the title and the
 * settings icon, shows the app version, and asks the server whether the player entry should be
 * shown. It then fills in the avatar, name, school and first subject from the stored current
 * teacher. The view fields and the click methods are package-private, so the generated binder can
 * set and call them. Most click methods start one activity, some with a REGION extra; goPhone
 * hands off to Util.callPhone. The server answer shows or hides the add_player row and its divider
 * v1 together.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.person.ui.MyClassActivity;
import cn.melnetra.android.teacher.reconstruct.person.ui.NewCatalogTreeActivity;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchPersonDetailActivity;
import cn.melnetra.android.teacher.reconstruct.person.ui.TchSettingActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.ExampleListActivity;
import cn.melnetra.android.teacher.reconstruct.question.ui.FavoriteQuestionListActivity;
import cn.melnetra.android.teacher.reconstruct.record.ui.CustomQuestionsActivity;
import cn.melnetra.android.teacher.reconstruct.video.activity.PlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PersonFragment extends BaseFragment {
    private PersonFragment instance;
    private MainActivity mActivity;
    private Dialog dialog;
    CircleImageView headImage;
    TextView personName;
    TextView schollTextView;
    TextView subjectTextView;
    TextView xtVersion;
    RelativeLayout isShow;
    LinearLayout title_ll_right;
    View v1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment may only be hosted by MainActivity.
        mActivity = (MainActivity) getActivity();
        instance = this;
        initTitle(getView(), "个人中心");
        // The red settings icon is used when the UPDATE_TYPE preference is true; when the
        // preference is absent it counts as false.
        initTitleBarRightIcon(getView(), SharedPrefsUtils.getBooleanPreference(getActivity(),"UPDATE_TYPE",false) ? R.drawable.person_setting_red : R.drawable.person_setting);
        setTitleBgWhite(getView());
        xtVersion.setText("知几 " + StringUtils.getVersionName());
        // The visibility request starts before the profile fields are filled. Its answer is
        // handled later on the main thread.
        isShow();
        // Any exception while reading the profile is printed and ends the filling at that point.
        // Steps already done stay applied, and later views keep their layout content.
        try{
            TeacherDetailBean currentTch = TeacherUserBiz.getCurrentTch(mActivity);
            String avatarUrl = currentTch.getHeadImage();
            String name = currentTch.getRealName();
            // A null or empty avatar shows the default teacher drawable. Otherwise the value goes
            // through ImageUtil.getAvatarUrl and is loaded by Glide, which caches it on disk.
            if (TextUtils.isEmpty(avatarUrl)) {
                headImage.setImageResource(R.drawable.icon_teacher_header);
            } else {
                avatarUrl = ImageUtil.getAvatarUrl(avatarUrl);
                Glide.with(this).load(avatarUrl).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(headImage);
            }
            personName.setText(name);
            // School names longer than eight characters are cut to the first eight. For example, a
            // ten-character name shows characters 0 to 7; a name of eight or fewer characters is
            // shown whole.
            if (!TextUtils.isEmpty(currentTch.getSchoolInfo().getName()) && currentTch.getSchoolInfo().getName().length() > 8){
                schollTextView.setText(currentTch.getSchoolInfo().getName().substring(0, 8));
            }else {
                schollTextView.setText(currentTch.getSchoolInfo().getName());
            }

            // Only the first subject is shown. With a null or empty list, the subject view keeps
            // whatever text the layout gave it.
            if (currentTch.getSubjectInfos() != null && currentTch.getSubjectInfos().size() > 0) {
                subjectTextView.setText(((SubjectInfosBean) currentTch.getSubjectInfos().get(0)).getName());
            }

        }catch (Exception e){
            (e).printStackTrace();
        }

    }

    void gotoSetting(){
        Intent intent = new Intent(mActivity, TchSettingActivity.class);
        startActivity(intent);
    }

    void showPersonInfo(){
        Intent intent  = new Intent(mActivity,TchPersonDetailActivity.class);
        startActivity(intent);
    }

    void gotoMyClasses(){
        Intent intent = new Intent(mActivity, MyClassActivity.class);
        startActivity(intent);
    }


    void gotoWrongManager(){
    }

    void gotoQuestionRepertory(){
        Intent intent = new Intent(mActivity, NewCatalogTreeActivity.class);
        // The target activity reads the REGION extra; the question repertory and the self-question
        // screen both receive 1.
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    void getRepretoryPlayer(){
        Intent intent = new Intent(mActivity, PlayerActivity.class);
        startActivity(intent);
    }

    void gotoSelfQuestion(){
        Intent intent = new Intent(mActivity, CustomQuestionsActivity.class);
        intent.putExtra("REGION", 1);
        startActivity(intent);
    }

    void gotoExample(){
        Intent intent  = new Intent(mActivity,ExampleListActivity.class);
        startActivity(intent);
    }

    void goHelpPage(){
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        // The web view receives REGION 2 together with the help page url and its title.
        intent.putExtra("REGION", 2);
        intent.putExtra("url", "http://app.example/help_teacher.html");
        intent.putExtra("title", "使用帮助");
        startActivity(intent);
    }

    void goFavorite(){
        Intent intent = new Intent(mActivity, FavoriteQuestionListActivity.class);
        // The favorites screen receives REGION 3.
        intent.putExtra("REGION", 3);
        startActivity(intent);
    }

    void goPhone(){
        Util.callPhone(mActivity);
    }


    /**
     * Builds a request body from the activity, turns it into a parameter map and sends it with the
     * stored T_TOKEN. Results are observed on the Android main thread, so onNext may change view
     * visibility directly.
     */
    private void isShow(){
        BasePostBody basePostBody = new BasePostBody(getActivity());
        Map<String,String> map = Util.parseBody(basePostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN"))
                .create(TeacherService.class)
                .isLessonBy_teacher(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the exception message is shown as a toast, and both views
                        // keep their layout visibility.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                      // true shows the player row and its divider; false hides both, so the two
                      // views always change together.
                      if (aBoolean){
                          isShow.setVisibility(View.VISIBLE);
                          v1.setVisibility(View.VISIBLE);
                      }  else {
                          v1.setVisibility(View.GONE);
                          isShow.setVisibility(View.GONE);
                      }
                    }
                });
    }


    @Override
    public int setFragmentLayout() {
        // Layout id for this fragment; it must contain every view id the binder requires.
        return R.layout.activity_tch_person_info;
    }
}
