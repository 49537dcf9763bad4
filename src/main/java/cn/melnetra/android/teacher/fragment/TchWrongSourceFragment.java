/*
 * Lets a teacher choose a date range and a set of classes, then opens WrongChooseListActivity with
 * both. When the activity is created, the range defaults to this week's Monday through today and
 * the week tab is highlighted. The teacher's classes are then fetched through TeacherService and
 * shown in a grid by SimpleClassAdapter. Tapping a class toggles the check flag on its ClazzBean
 * in the shared content list, and each tap recomputes buttonStatus, which gates the next step, and
 * isAllChecke, which drives the select-all icon. The range changes through three preset tabs,
 * recoloured by changBtnStatus, or through two date pickers that reject impossible ranges. A
 * result from the opened activity replaces the class list.
 */
package cn.melnetra.android.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.post.teacher.GetTeacherAllClassPostBody;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.reconstruct.task.ui.WrongChooseListActivity;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TchWrongSourceFragment extends BaseFragment {

    /**
     * Filled by the ViewBinder and set to null again by its unbind.
     */
    @Bind(R.id.gridview) GridView mGridView;
    @Bind(R.id.tv_this_week) TextView btnWeek;
    @Bind(R.id.tv_this_month) TextView btnMonth;
    @Bind(R.id.tv_last_days) TextView btnDays;
    @Bind(R.id.rl_this_week) RelativeLayout rlWeek;
    @Bind(R.id.rl_this_month) RelativeLayout rlMonth;
    @Bind(R.id.rl_this_days) RelativeLayout rlDays;
    @Bind(R.id.tv_start_time) TextView startTime;
    @Bind(R.id.tv_end_time) TextView endTime;
    @Bind(R.id.ll_all_check) LinearLayout allCheck;
    @Bind(R.id.iv_all_check) ImageView allCheckImage;
    @Bind(R.id.tvCommit) TextView nextStep;


    /**
     * Stays null until the class list arrives; allCheck checks for that before touching it.
     */
    private SimpleClassAdapter simpleClassAdapter;
    private String [] classNames = {"九年级1班", "九年级2班", "九年级3班", "九年级4班", "九年级5班"};
    /**
     * Holds the same list object that the adapter holds, so check flags toggled in the grid are
     * what checkButtonStatus, isAllCheck and goNextStep read. Null until the request succeeds.
     */
    private List<ClazzBean> content;
    /**
     * btns and tvs are parallel lists: index 0 is the week tab, 1 the month tab and 2 the days
     * tab. changBtnStatus depends on this order.
     */
    private List<RelativeLayout> btns = new ArrayList<>();
    private List<TextView> tvs = new ArrayList<>();
    private TimePickerView pwTime;
    /**
     * Both are yyyy-MM-dd strings. The pickers parse them back with the same pattern, and
     * goNextStep sends them as extras.
     */
    private String s_time;
    private String e_time;
    private boolean isBeginTime = true;
    /**
     * True when at least one class is checked. It is recomputed only in allCheck, in the grid tap
     * handler and in onActivityResult.
     */
    private boolean buttonStatus;
    private boolean isAllChecke = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order of these adds fixes the tab indices used by changBtnStatus.
        btns.add(rlWeek);
        btns.add(rlMonth);
        btns.add(rlDays);
        tvs.add(btnWeek);
        tvs.add(btnMonth);
        tvs.add(btnDays);
        // 取得系统时间作为结束时间
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, with MONDAY=2.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        CharSequence sysTimeStr = DateFormat.format("yyyy-MM-dd", calendar);
        e_time= sysTimeStr.toString();
        endTime.setText(e_time);
        System.out.println("DateFormat格式化之后String值:" + sysTimeStr);
        // 取得周一作为起始时间
        s_time = getLastTime(Calendar.DATE, day == Calendar.SUNDAY ? -6 : 2-day);
        startTime.setText(s_time);
        // Highlights the week tab to match the default range set just above.
        changBtnStatus(0);
        // Asynchronous: the grid stays empty until onNext runs.
        getTeacherClass();
    }

    /**
     * Returns today moved by lastSize units of the given Calendar field, formatted as
     * yyyy-MM-dd. A negative lastSize goes back: Calendar.DATE with -3 on the 10th gives the 7th.
     */
    public String getLastTime(int field,int lastSize){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, lastSize);
        Date date  = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Returns true only when the instant that DateUtils.parseDateTime gives for time lies strictly
     * after the current clock; equal instants give false.
     */
    public static boolean compareTime(String time) {
        long sysTime = System.currentTimeMillis();
        long chooseTime = DateUtils.parseDateTime(time).getTime();
        long resultTime = chooseTime - sysTime;
        return resultTime>0 ? true : false;
    }

    /**
     * Reads the UID and the T_TOKEN from shared preferences, sends the request on the io
     * scheduler, and delivers the results on the main thread, where views can be touched.
     */
    public  void getTeacherClass() {
        String uid = SharedPrefsUtils.getStringPreference(getActivity(), "UID");
        GetTeacherAllClassPostBody body = new GetTeacherAllClassPostBody(getActivity(), uid);
        Map<String, String> params = Util.parseBody(body);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(getActivity(), "T_TOKEN")).create(TeacherService.class)
                .getAllClassList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ClazzBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error may arrive after the fragment has been detached, and in that
                        // case there is no activity for the toast.
                        if (getActivity() != null) {
                            Util.toastString(getActivity(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<ClazzBean> list) {
                        // Each response replaces the whole list and builds a new adapter rather
                        // than refreshing the old one.
                        TchWrongSourceFragment.this.content = list;
                        simpleClassAdapter = new SimpleClassAdapter(getActivity(), TchWrongSourceFragment.this.content);
                        mGridView.setAdapter(simpleClassAdapter);
                    }
                });
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_wrong_source;
    }

    @OnClick(R.id.ll_start_time)
    void chooseStartTime() {
        // Each call builds a new picker and overwrites pwTime. The listeners close over this sdf.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeShowListener(new TimePickerView.OnTimeShowListener(){
            @Override
            public void onTimeralIsShow(boolean isShow) {
                // Shows the start label in black while the picker is open and in blue once it
                // closes.
                if(isShow) {
                    startTime.setTextColor(TchWrongSourceFragment.this.getResources().getColor(R.color.c_black));
                } else {
                    startTime.setTextColor(TchWrongSourceFragment.this.getResources().getColor(R.color.bg_button_blue));
                }
            }
        });
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // selectTime returns at once for a negative status, so the highlighted preset tab
                // is left as it is.
                selectTime(-1);
                Date endTime = null;
                try {
                    endTime = sdf.parse(e_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long sysTime = endTime.getTime();
                // e_time parses to midnight of the end day. Only a chosen date strictly later than
                // that is rejected, and s_time then keeps its old value. A date exactly equal to
                // it is accepted.
                long resultTime = date.getTime() - sysTime;
                if(resultTime > 0 ) {
                    Util.toastString(getActivity(), "开始时间不能大于截止时间");
                    return;
                } else {
                    s_time = sdf.format(date);
                    startTime.setText(s_time);
                }
            }
        });
        Date date = null;
        try {
            // The picker opens on the current start date.
            date = sdf.parse(s_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime.setTime(date);
        pwTime.show();
    }

    @OnClick(R.id.ll_end_time)
    void chooseEndTime() {
        // Builds a new picker on every call, like chooseStartTime, and overwrites pwTime.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        pwTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeShowListener(new TimePickerView.OnTimeShowListener() {
            @Override
            public void onTimeralIsShow(boolean isShow) {
                if (isShow) {
                    endTime.setTextColor(TchWrongSourceFragment.this.getResources().getColor(R.color.c_black));
                } else {
                    endTime.setTextColor(TchWrongSourceFragment.this.getResources().getColor(R.color.bg_button_blue));
                }
            }
        });
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                selectTime(-1);
                // First check: the end may not lie after the present moment.
                long sysTimeLong = System.currentTimeMillis();
                long endTimeLong = date.getTime();
                long resultTime_1 = endTimeLong - sysTimeLong;
                if (resultTime_1 > 0) {
                    Util.toastString(getActivity(), "截止时间不能大于当前时间");
                    return;
                } else {
                    Date startTime = null;
                    try {
                        // Second check: s_time parses to midnight of the start day, so an end on
                        // that same day gives a difference of zero or more and is accepted. Only a
                        // date before it triggers the toast.
                        startTime = sdf.parse(s_time);
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    long resultTime = endTimeLong - startTime.getTime();
                    if (resultTime < 0){
                        Util.toastString(getActivity(), "截止时间不能小于开始时间");
                        return;
                    } else {
                        e_time= sdf.format(date);
                        endTime.setText(e_time);
                    }
                }
            }
        });
        Date date = null;
        try {
            // The picker opens on the current end date.
            date = sdf.parse(e_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pwTime.setTime(date);
        pwTime.show();
    }

    /**
     * Returns true at the first checked bean and false for an empty list. content must already be
     * set.
     */
    public boolean checkButtonStatus() {
        boolean flag = false;
        List<ClazzBean> bl = TchWrongSourceFragment.this.content;
        for (ClazzBean temp: bl) {
            if (temp.isCheck()) {
                return true;
            }
        }
        return flag;
    }

    //检查list集合中是否有未被选择的班级 只要有一个就是false
    public boolean isAllCheck() {
        // An empty list passes the loop, so it counts as fully checked and returns true.
        boolean flag = true;
        List<ClazzBean> bl = TchWrongSourceFragment.this.content;
        for (ClazzBean temp: bl) {
            if (!temp.isCheck()) {
                return false;
            }
        }
        return flag;
    }
    @OnClick(R.id.tv_this_week)
    void selectWeek() {
        selectTime(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        e_time = sdf.format(calendar.getTime());
        s_time = getLastTime(Calendar.DATE, day == Calendar.SUNDAY ? -6 : 2-day);
        startTime.setText(s_time);
        endTime.setText(e_time);
    }

    @OnClick(R.id.tv_this_month)
    void selectMonth() {
        selectTime(1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        e_time = sdf.format(calendar.getTime());
        // Moves back to the 1st of the month: on day 15, -(15-1) = -14 gives day 1. On day 1 the
        // offset is 0.
        s_time = getLastTime(Calendar.DATE, -(day - 1));
        startTime.setText(s_time);
        endTime.setText(e_time);

    }

    @OnClick(R.id.tv_last_days)
    void selectDays() {
        selectTime(2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        e_time = sdf.format(calendar.getTime());
        // Three months back from today on the same day number. Calendar.add clamps the day when
        // that month is shorter, for example 31 becomes 30.
        s_time = getLastTime(Calendar.MONTH, -3);
        startTime.setText(s_time);
        endTime.setText(e_time);
    }

    @OnClick(R.id.ll_all_check)
    void allCheck() {
        // Ignores taps before the class list and its adapter exist.
        if (content == null || simpleClassAdapter == null) {
            return;
        }
        // Because tapping grid items keeps isAllChecke in step with the real state, this toggle
        // always moves away from what the icon currently shows.
        isAllChecke = !isAllChecke;
        if (isAllChecke) {
            allCheckImage.setImageResource(R.drawable.select_yellow);
            List<ClazzBean> bl = TchWrongSourceFragment.this.content;
            for (ClazzBean temp: bl) {
                temp.setCheck(true);
            }
        } else {
            allCheckImage.setImageResource(R.drawable.check_box_catalog_false);
            List<ClazzBean> bl = TchWrongSourceFragment.this.content;
            for (ClazzBean temp: bl) {
                temp.setCheck(false);
            }
        }
        // The adapter shares the bean list, so redrawing is enough to show the new flags.
        simpleClassAdapter.notifyDataSetChanged();
        buttonStatus = checkButtonStatus();
    }
    @OnClick(R.id.tvCommit)
    void goNextStep() {
        // The whole list is sent, unchecked beans included, with each bean's flag telling the next
        // screen which classes were picked.
        if (buttonStatus) {
            Intent intent = new Intent(getActivity(), WrongChooseListActivity.class);
            intent.putExtra("START_TIME", s_time);
            intent.putExtra("END_TIME", e_time);
            // The raw cast requires content to be an ArrayList at runtime. Request code 1 is the
            // one onActivityResult matches.
            intent.putParcelableArrayListExtra("CLASS_LIST", (ArrayList)content);
            startActivityForResult(intent, 1);
        } else {
            Util.toastString(getActivity(), "请选择班级");
        }
    }
    /**
     * Shows one cell per ClazzBean and writes selection changes straight into the shared beans and
     * into the fragment's flags.
     */
    private class SimpleClassAdapter extends BaseAdapter {
        private List<ClazzBean> names;
        private Context context;
        public SimpleClassAdapter(Context context, List<ClazzBean> names) {
            this.context = context;
            this.names = names;
        }
        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView.
            View v =View.inflate(context, R.layout.item_simple_class, null);
            final TextView name = (TextView) v.findViewById(R.id.tv_class_name);
            // Names longer than 6 characters are cut to their first 6: a 9-character name shows
            // its first six, and a 5-character name is shown whole.
            if (!TextUtils.isEmpty(names.get(position).getName()) && names.get(position).getName().length() > 6) {
                name.setText(names.get(position).getName().substring(0, 6));
            } else {
                name.setText(names.get(position).getName());
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads position from the enclosing getView call, so each cell toggles its own
                    // bean.
                    boolean flag = names.get(position).isCheck();
                    names.get(position).setCheck(!flag);
                    notifyDataSetChanged();
                    // Writes the outer fragment's fields, keeping the next-step gate and the
                    // select-all icon in line with the grid.
                    buttonStatus = checkButtonStatus();
                    isAllChecke = isAllCheck();
                    if (isAllChecke) {
                        allCheckImage.setImageResource(R.drawable.select_yellow);
                    } else {
                        allCheckImage.setImageResource(R.drawable.check_box_catalog_false);
                    }
                }
            });
            // A checked class is drawn in white on the selected shape, an unchecked one in black
            // on the grey shape.
            if (names.get(position).isCheck()) {
                name.setTextColor(context.getResources().getColor(R.color.c_white));
                name.setBackgroundResource(R.drawable.shape_dialog_right);
            } else {
                name.setTextColor(context.getResources().getColor(R.color.c_black));
                name.setBackgroundResource(R.drawable.shape_task_question_grey);
            }
            return v;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used by goNextStep. Any other result code leaves the current list
        // untouched.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // data must carry a CLASS_LIST extra. The returned beans replace the old list, and
                // a new adapter is built on them.
                content = data.getParcelableArrayListExtra("CLASS_LIST");
                simpleClassAdapter = new SimpleClassAdapter(getActivity(), content);
                mGridView.setAdapter(simpleClassAdapter);
                buttonStatus = checkButtonStatus();
                isAllChecke = isAllCheck();
                if (isAllChecke) {
                    allCheckImage.setImageResource(R.drawable.select_yellow);
                } else {
                    allCheckImage.setImageResource(R.drawable.check_box_catalog_false);
                }
            }
        }
    }

    /**
     * A negative status changes nothing: the pickers pass -1 so that a custom date does not change
     * the tab highlight.
     */
    private void selectTime(int status) {
        if (status < 0) {
            return;
        }
        changBtnStatus(status);
    }

    /**
     * Status 0, 1 or 2 selects the tab at that index in btns/tvs, giving it white text on a blue
     * shape; the other two get blue text on a white shape. The left, medium and right shapes
     * follow each tab's position. Any other status draws all three tabs unselected.
     */
    private void changBtnStatus(int status) {
        if (status == 0) {
            for (int i =0; i<btns.size(); i++) {
                if (i == 0) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.white));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_left));
                } else if (i==1) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_medium));
                } else {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_right));
                }
            }
        } else if (status == 1) {
            for (int i =0; i<btns.size(); i++) {
                if (i == 0) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_left));
                } else if (i==1) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.white));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_medium));
                } else {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_right));
                }
            }
        } else if (status == 2) {
            for (int i =0; i<btns.size(); i++) {
                if (i == 0) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_left));
                } else if (i==1) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_medium));
                } else {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.white));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_blue_border_right));
                }
            }
        } else {
            for (int i =0; i<btns.size(); i++) {
                if (i == 0) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_left));
                } else if (i==1) {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_medium));
                } else {
                    tvs.get(i).setTextColor(getResources().getColor(R.color.bg_button_blue));
                    btns.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_border_right));
                }
            }
        }
    }
}
