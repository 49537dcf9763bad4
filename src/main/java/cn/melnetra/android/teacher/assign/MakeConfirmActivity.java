/*
 * Screen where a teacher confirms a homework assignment: title, begin and due times, online or
 * offline mode, and the classes or teams to receive it. The class list comes from the per-teacher
 * cache and is shown twice, as a tap grid and as an expandable list. The expandable list is filled
 * only when `GetClassAndTeamJob` answers with `OnGetClassTeamEvent`. Selection lives in three
 * shared structures kept in step by every tap handler: `selectedClass`, `teamMap` (team id to
 * team) and `classStatMap` (class id to whole-class flag). On submit, whole classes are taken from
 * `classStatMap` and their teams are dropped from `teamMap`, so each class goes out either as a
 * class or as loose teams. A positive `taskId` sends `ReAssignHomeworkJob`, otherwise
 * `PublishTaskJob`; the success events return to `MainActivity` with a cleared task.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.revise.StudentTeam;
import cn.melnetra.android.common.model.enumeration.EnumSubject;
import cn.melnetra.android.common.ui.DateUtil;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.OnReAssignNewHomeworkEvent;
import cn.melnetra.android.teacher.assign.async.PublishTaskEvent;
import cn.melnetra.android.teacher.assign.async.PublishTaskJob;
import cn.melnetra.android.teacher.assign.async.ReAssignHomeworkJob;
import cn.melnetra.android.teacher.assign.tag.GetClassAndTeamJob;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.library.UIButton;

public class MakeConfirmActivity extends BaseActivity {

    /**
     * One picker serves both time fields; `isBeginTime` decides which text view its result lands
     * in.
     */
    GridView classGridView;TimePickerView pwTime;
    @Bind(R.id.submitTime)
    TextView submitTime;
    @Bind(R.id.submitTimeBegin)
    TextView submitTimeBegin;
    @Bind(R.id.tv_mode_online)
    TextView chooseOnline;
    @Bind(R.id.tv_mode_offline)
    TextView chooseOffline;
    @Bind(R.id.makeAssignButton)
    UIButton makeAssignButton;
    @Bind(R.id.titleEdt)
    EditText titleEdt;
    @Bind(R.id.expandle_listview)
    ExpandableListView expandle_listview;
    /**
     * Either "online" or "offline", switched by the two mode buttons and passed unchanged to
     * whichever job is sent.
     */
    private String model = "online";
    /**
     * Stays -1 when the intent carries no `TASK_ID`; any value above 0 makes submit re-assign that
     * task instead of publishing a new one.
     */
    private int taskId = -1;
    public static final String BUNDLE_TASK = "TASK_ID";
    /**
     * Written by `selectTime` and `selectTimeBegin` just before the picker opens, and read by the
     * picker's listener.
     */
    boolean isBeginTime = true;
    private List<cn.melnetra.android.common.model.entity.Class> teachesClasses;
    private List<cn.melnetra.android.common.model.entity.Class> selectedClass = new ArrayList<>();
    /**
     * Class id to that class's teams, filled only by the `OnGetClassTeamEvent` handler; lookups
     * before then return null.
     */
    private Map classMap = new HashMap<Integer,ArrayList<StudentTeam>>();
    private ExpandleAdapter adapter;
    private int childPosition;
    int type = 0;
    /**
     * Filled at submit with the ids left in `teamMap` after whole-class teams are removed.
     */
    private int[] teamIds;
    boolean flag1 = false;
    boolean flag2 = false;
    private String postJson;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_assign_confirm;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The re-assign mode is fixed for this activity's life by this one read.
        taskId = getIntent().getIntExtra(BUNDLE_TASK,-1);

        //get class list
        teachesClasses = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId())
                                .getList("CLASS_LIST",new TypeToken<List<cn.melnetra.android.common.model.entity.Class>>(){});

        classGridView = (GridView)findViewById(R.id.classGridView);
        classGridView.setAdapter(new classAdapter());

        // Defaults: the due field gets the next assign time, the begin field the current time, and
        // the title the subject-and-date name.
        submitTime.setText(DateUtil.getNextAssignTimeString());
        submitTimeBegin.setText(DateUtil.getRightNowTime());
        titleEdt.setText(generateDefaultName());

        pwTime = new TimePickerView(this, TimePickerView.Type.ALL);

        // The chosen date is formatted by `DateUtils.formatDateTime`, while `selectTimeBegin` and
        // `assignHomework` parse these fields as "yyyy-MM-dd HH:mm:ss".
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (isBeginTime){
                    submitTimeBegin.setText(DateUtils.formatDateTime(date));
                }else {
                    submitTime.setText(DateUtils.formatDateTime(date));
                }
            }
        });

        // The default arrow is hidden because `getGroupView` draws its own toggle image.
        expandle_listview.setGroupIndicator(null);
        expandle_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //班级下的子选项

                CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_icon);
                // `checked` is the state before this tap, so `!checked` means the team has just
                // been chosen.
                boolean checked = checkBox.isChecked();
                checkBox.setChecked(!checked);

                if (!checked) {
                    int classId = teachesClasses.get(groupPosition).getId();
                    ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
                    teamMap.put(list.get(childPosition).getId(), list.get(childPosition));
                } else {
                    int classId = teachesClasses.get(groupPosition).getId();
                    ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
                    teamMap.remove(list.get(childPosition).getId());
                    classStatMap.put(teachesClasses.get(groupPosition).getId(),false);
                    selectedClass.remove(teachesClasses.get(groupPosition));
                }
                // Redraws the group row, whose checkbox is re-read from `classStatMap`, and the
                // child rows, whose checkboxes are re-read from `teamMap`.
                adapter.notifyDataSetChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });

        //设置组按下的监听事件
        expandle_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling, which
                // then fires the two listeners below.
                return false;
            }
        });
        // The list is given a fixed pixel height, so every expand or collapse must re-measure it,
        // or the new rows would be cut off or leave a gap.
        expandle_listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                setListViewHeightBasedOnChildren(expandle_listview);
            }
        });
        expandle_listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                setListViewHeightBasedOnChildren(expandle_listview);
            }
        });
        int[] classIds = new int[teachesClasses.size()];
        for (int i=0;i<teachesClasses.size();i++) {
            classIds[i] = teachesClasses.get(i).getId();
        }
        // Asks for the teams of every taught class; the answer arrives in
        // `onEventMainThread(OnGetClassTeamEvent)`.
        TeacherApplication.getJobManager().addJobInBackground(new GetClassAndTeamJob(classIds));
    }

    /**
     * Group titles in the same order as `teachesClasses`, so a group position indexes both lists.
     */
    private List<String> parentList = new ArrayList<>();
    private List<StudentTeam> childList = new ArrayList<>();
    /**
     * Keyed by team id, so choosing the same team twice keeps one entry and removing it needs only
     * the id.
     */
    private Map teamMap = new HashMap<Integer,StudentTeam>();

    /**
     * Builds the expandable list once the team list arrives. Each class gets the teams whose
     * `classId` matches, and each whole-class flag starts false. For example, teams A (class 5), B
     * (class 7) and C (id 0, class 5) with classes [5, 7] give {5: [A], 7: [B]}.
     */
    public void onEventMainThread(OnGetClassTeamEvent event){
        List<StudentTeam> teamList = event.getTeamList();

        for (int i = 0;i < teachesClasses.size();i++) {
            parentList.add(teachesClasses.get(i).getTitle());
        }

        for (int i = 0; i < teachesClasses.size(); i++) {
            ArrayList<StudentTeam> list = new ArrayList<>();
            for (int j=0;j<teamList.size();j++) {
                // Teams with id 0 are left out of every class.
                if (teamList.get(j).getClassId() == teachesClasses.get(i).getId() && teamList.get(j).getId() != 0) {
                    list.add(teamList.get(j));
                }
            }
            classMap.put(teachesClasses.get(i).getId(),list);
            classStatMap.put(teachesClasses.get(i).getId(),false);
        }
        // The adapter is first created here, so code that calls `adapter` must only run after this
        // event.
        adapter = new ExpandleAdapter(this);
        expandle_listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(expandle_listview);
    }

    /**
     * Subject name, then the homework date, then the word for homework, e.g. a subject name
     * followed by the date string.
     */
    private String generateDefaultName() {
        return EnumSubject.getSubject(TeacherApplication.getCurrentTeacher().getSubject()).getName() + DateUtil.getHomeworkDate() + "作业";
    }
    @OnClick(R.id.submitTime)
    void selectTime(){
        // The picker opens preset to the next assign time, not to the time already shown in the
        // field.
        isBeginTime = false;
        pwTime.setTime(DateUtil.getNextAssignTime());
        pwTime.show();
    }
    @OnClick(R.id.tv_mode_online)
    void chooseOnline(){
        chooseOnline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        chooseOffline.setBackgroundColor(getResources().getColor(R.color.c_light_grey));
        // Only `model` matters to submit; the colours just mark which mode is current.
        model = "online";
    }
    @OnClick(R.id.tv_mode_offline)
    void chooseOffline(){
        chooseOnline.setBackgroundColor(getResources().getColor(R.color.c_light_grey));
        chooseOffline.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        model = "offline";
    }
    /**
     * Grid of taught classes; a tap on a cell toggles that class as a whole.
     */
    class classAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return teachesClasses.size();
        }

        @Override
        public Object getItem(int position) {
            return teachesClasses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each cell is inflated anew without reusing `convertView`; its icon starts as the
            // layout draws it and changes only on a tap.
            View view = LayoutInflater.from(MakeConfirmActivity.this).inflate(R.layout.list_select_class_item,null);
            final ImageView select = (ImageView) view.findViewById(R.id.selectImageView);
            TextView name = (TextView) view.findViewById(R.id.classNameTextView);
            name.setText(teachesClasses.get(position).getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cn.melnetra.android.common.model.entity.Class selectClass = teachesClasses.get(position);
                    // A tap chooses or lets go of the whole class with its teams, as its checkbox in
                    // the expandable list does; before the teams have come it does nothing.
                    ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(selectClass.getId());
                    if (list == null) {
                        return;
                    }
                    if (selectedClass.contains(selectClass)) {
                        selectedClass.remove(selectClass);
                        for (int i=0;i<list.size();i++) {
                            teamMap.remove(list.get(i).getId());
                        }
                        select.setImageResource(R.drawable.confirm_class_unselected);
                    } else {
                        selectedClass.add(selectClass);
                        for (int i=0;i<list.size();i++) {
                            teamMap.put(list.get(i).getId(),list.get(i));
                        }
                        select.setImageResource(R.drawable.confirm_class_selected);
                    }
                    // Keeps the whole-class flag equal to grid membership. `adapter` is already
                    // set here because a non-null `list` means the team event has run, and that
                    // event also creates the adapter.
                    classStatMap.put(selectClass.getId(),selectedClass.contains(selectClass));
                    adapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    @OnClick(R.id.submitTimeBegin)
    void selectTimeBegin(){

        isBeginTime = true;
        // The begin field must be in "yyyy-MM-dd HH:mm:ss" to preset the picker; if it cannot be
        // parsed, the message is printed and the picker is not shown, though `isBeginTime` is
        // already true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(submitTimeBegin.getText().toString());
            pwTime.setTime(date);
            pwTime.show();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Class id to true when the class is chosen as a whole; every taught class gets an entry in
     * the team event, which the unboxing casts in `getGroupView` and at submit rely on.
     */
    private Map classStatMap = new HashMap<Integer,Boolean>();

    /**
     * Checks run in order and stop at the first failure: something chosen, title not empty, due
     * time later than now, due time not before begin. For example, begin 10:00 and due 09:00 give
     * a positive difference and the toast; equal times pass.
     */
    @OnClick(R.id.makeAssignButton)
    void assignHomework(){
        // Tested on the state before submit rebuilds `selectedClass`, so either a chosen team or a
        // chosen class lets submit go on.
        if (teamMap.size() == 0 && selectedClass.size() == 0) {
            Toast.makeText(this,"请选择要布置的班级及分组",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(titleEdt.getText())) {
            Toast.makeText(this,"请输入作业标题",Toast.LENGTH_SHORT).show();
        }else if(!DateUtil.compareNow(submitTime.getText().toString())) {
            Toast.makeText(this,"作业截止时间必须大于当前时间",Toast.LENGTH_SHORT).show();
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dateBegin = sdf.parse(submitTimeBegin.getText().toString());
                Date dateEnd = sdf.parse(submitTime.getText().toString());
                if (dateBegin.getTime() - dateEnd.getTime()>0) {
                    Toast.makeText(this,"作业截止时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
            }
            if (taskId > 0) {
                // `selectedClass` is rebuilt from `classStatMap`, and each whole class's teams are
                // taken out of `teamMap`. For example, class 5 chosen whole with teams 11 and 12,
                // plus team 21 of class 7, gives classes [5] and teams [21]. The removal stays in
                // `teamMap` after submit.
                selectedClass.clear();
                Iterator iter = classStatMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (int) entry.getKey();
                    if ((boolean)classStatMap.get(key)){
                        for (cn.melnetra.android.common.model.entity.Class c : teachesClasses) {
                            if (c.getId() == key) {
                                selectedClass.add(c);
                            }
                        }
                        ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(key);
                        for (int i=0;i<list.size();i++) {
                            teamMap.remove(list.get(i).getId());
                        }
                    }
                }
                List<Integer> teamsList = new ArrayList<>();
                // Team ids come out in `HashMap` iteration order, not in the order they were
                // chosen.
                Iterator iter1 = teamMap.entrySet().iterator();
                while (iter1.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter1.next();
                    int key = (int) entry.getKey();
                    teamsList.add(key);
                }
                teamIds = new int[teamsList.size()];
                for (int i=0;i<teamsList.size();i++) {
                    teamIds[i] = teamsList.get(i);
                }
                int[] classId = new int[selectedClass.size()];
                Gson gson = new Gson();
                String title = titleEdt.getText().toString();
                String beginTime = submitTimeBegin.getText().toString();
                String endTime = submitTime.getText().toString();
                // Gson writes an `int[]` as a JSON array, e.g. [21], or [] when no loose team is
                // left.
                String groupJson = gson.toJson(teamIds);
                for (int i=0;i<selectedClass.size();i++) {
                    classId[i] = selectedClass.get(i).getId();
                }
                String classJson = gson.toJson(classId);
                // The re-assign path sends no assign-cart JSON and shows no loading dialog.
                TeacherApplication.getJobManager().addJobInBackground(new ReAssignHomeworkJob(taskId+"",title,classJson,groupJson,beginTime,endTime,model));
            }else {
                assignHomeworkMethod();
            }
        }

    }

    public void onEventMainThread(OnReAssignNewHomeworkEvent event){
        Toast.makeText(this,"Copy此次作业成功",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task starts `MainActivity` in a fresh task, so Back cannot return to this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * Publishes a new task. It uses the same class and team split as the re-assign branch, then
     * adds the assign cart's JSON. The loading dialog cannot be cancelled and is hidden only by
     * `PublishTaskEvent` or `ThrowableEvent`.
     */
    public void assignHomeworkMethod(){
        selectedClass.clear();
        Iterator iter = classStatMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int key = (int) entry.getKey();
            if ((boolean)classStatMap.get(key)){
                for (cn.melnetra.android.common.model.entity.Class c : teachesClasses) {
                    if (c.getId() == key) {
                        selectedClass.add(c);
                    }
                }
                ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(key);
                for (int i=0;i<list.size();i++) {
                    teamMap.remove(list.get(i).getId());
                }
            }
        }
        List<Integer> teamsList = new ArrayList<>();
        showLoadingCantCancel();
        Iterator iter1 = teamMap.entrySet().iterator();
        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            int key = (int) entry.getKey();
            teamsList.add(key);
        }
        teamIds = new int[teamsList.size()];
        for (int i=0;i<teamsList.size();i++) {
            teamIds[i] = teamsList.get(i);
        }

        // The content being assigned is taken from the application's assign cart, which is cleared
        // only after publishing succeeds.
        postJson = TeacherApplication.getTeacherAssignCart().getPostJson();

        // 3 means classes and loose teams, 1 only classes, 2 only teams; if both are empty, `type`
        // keeps its previous value.
        if (selectedClass.size()!=0 && teamIds.length!=0) {
            type = 3;
        }else if(selectedClass.size()!=0 && teamIds.length == 0){
            type = 1;
        }else if(selectedClass.size()==0 && teamIds.length!=0){
            type = 2;
        }

        int[] classId = new int[selectedClass.size()];
        Gson gson = new Gson();
        String title = titleEdt.getText().toString();
        String beginTime = submitTimeBegin.getText().toString();
        String endTime = submitTime.getText().toString();
        String groupJson = gson.toJson(teamIds);
        for (int i=0;i<selectedClass.size();i++) {
            classId[i] = selectedClass.get(i).getId();
        }
        String classJson = gson.toJson(classId);
        TeacherApplication.getJobManager().addJobInBackground(
                new PublishTaskJob(title,postJson,classJson,groupJson,beginTime,endTime,model));
    }



    public void onEventMainThread(PublishTaskEvent event) {
        hideLoading();
        Toast.makeText(this,"作业布置成功",Toast.LENGTH_SHORT).show();
        // The cart is emptied only on success, so after a failure its content is still there for
        // another try.
        TeacherApplication.getTeacherAssignCart().clearData();
        finishAssign();
    }

    public void onEventMainThread(ThrowableEvent event) {
        hideLoading();
        // Shows the text carried by `getClassId()`; this handler also runs for failures of the
        // re-assign job, where no dialog was shown.
        Util.toastString(this, event.getClassId());
    }

    void finishAssign(){
        Intent i = new Intent(MakeConfirmActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Groups are `parentList` entries and children are the `classMap` list of the class at the
     * same position in `teachesClasses`. It therefore relies on those two lists sharing order and
     * on `classMap` holding every class.
     */
    class ExpandleAdapter extends BaseExpandableListAdapter{

        private Context context;

        public ExpandleAdapter(Context context){
            this.context = context ;
        }
        @Override
        public int getGroupCount() {
            //第一层数组集合的长度,就是group的集合长度
            return parentList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            //第二层数组的长度
            int classId = teachesClasses.get(groupPosition).getId();
            ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
            return list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            //返回第groupPosition组的值
            return parentList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            //返回第二层数组的值
            int classId = teachesClasses.get(groupPosition).getId();
            ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
            return list.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            //父数组的id
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            //子数组对象的id
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            //是否稳定
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            //返回组的对象的视图条目
            View view = View.inflate(context, R.layout.listview_parent_layout,null);
            TextView textView = (TextView) view.findViewById(R.id.tv_class_name);
            textView.setText(parentList.get(groupPosition));

            ImageView toggle = (ImageView) view.findViewById(R.id.iv_toggle);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_class_check);
            int classId = teachesClasses.get(groupPosition).getId();
            ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);

            int count = 0;
                Iterator iter = teamMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (int) entry.getKey();
                    for (int i = 0; i < list.size(); i++) {
                        if (key == list.get(i).getId()) {
                            count = count + 1;
                        }
                    }
                }
            // The group checkbox shows only the whole-class flag, not whether some of its teams
            // are chosen.
            boolean flag = (boolean)classStatMap.get(teachesClasses.get(groupPosition).getId());
            if (flag == true  ){
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The listener is attached after `setChecked` above, so restoring the saved state does
            // not fire it and re-add the class.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int classId = teachesClasses.get(groupPosition).getId();
                    ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
                    if (isChecked) {
                        // Checking adds the class and all its teams; unchecking removes them, so
                        // the child checkboxes follow the class after the redraw below.
                        selectedClass.add(teachesClasses.get(groupPosition));
                        for (int i=0;i<list.size();i++) {
                            teamMap.put(list.get(i).getId(),list.get(i));
                        }
                        classStatMap.put(teachesClasses.get(groupPosition).getId(),true);
                    } else {
                        selectedClass.remove(teachesClasses.get(groupPosition));
                        for (int i=0;i<list.size();i++) {
                            teamMap.remove(list.get(i).getId());
                        }
                        classStatMap.put(teachesClasses.get(groupPosition).getId(),false);
                    }
                    notifyDataSetChanged();
                }
            });

            // The toggle image follows the expanded state the list passes in.
            if (isExpanded) {
                toggle.setBackgroundResource(R.drawable.close_to_open);
            }else {
                toggle.setBackgroundResource(R.drawable.open_to_close);
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            //获取子布局视图
            View view = View.inflate(context,R.layout.listview_child_layout,null);
            int classId = teachesClasses.get(groupPosition).getId();
            ArrayList<StudentTeam> list = (ArrayList<StudentTeam>) classMap.get(classId);
            TextView teamTitle = (TextView) view.findViewById(R.id.tv_team_title);
            TextView teamCount = (TextView) view.findViewById(R.id.tv_team_count);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_icon);

                // The child is checked if its team id is in `teamMap`. The loop stops at the first
                // match, and a mismatch before it sets the box false. With an empty `teamMap` the
                // loop does not run and the box keeps its inflated state.
                Iterator iter = teamMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (int) entry.getKey();
                    if (key == list.get(childPosition).getId()){
                        checkBox.setChecked(true);
                        break;
                    }else {
                        checkBox.setChecked(false);
                    }
               }
            teamTitle.setText(list.get(childPosition).getTitle());
            // Shows the team's student count in parentheses beside its title.
            teamCount.setText("(共" + list.get(childPosition).getStudentCount() + "人)");
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            //子条目是否可选中，如果需要设置子条目的点击事件，必须返回true
            return true;
        }
    }

    /**
     * 动态设置ListView的高度
     * @param listView
     */
    public static int setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // For an `ExpandableListView`, `getAdapter` returns a flat adapter over the visible rows,
        // so the sum covers group rows and the child rows of expanded groups only.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 asks each row for its unconstrained natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus one divider between each pair; for example, three rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304. The returned value leaves out the dividers.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        return totalHeight;
    }
}
