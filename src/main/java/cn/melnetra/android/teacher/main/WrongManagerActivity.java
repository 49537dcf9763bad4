/*
 * Shows the teacher's classes as expandable rows and lets the teacher open a student's pending
 * wrong questions for marking. onCreate queues GetMyClassJob, and its GetMyClassEvent fills list
 * and installs ClassAdapter. Tapping a row title toggles that row's student grid, and opening it
 * queues GetTotalStudentsJob for the class. Tapping a student with pending items starts
 * MarkTaskActivity for a result. On RESULT_OK, onActivityResult writes the returned pending count
 * into the stored StudentStat and rebuilds the last opened grid. clickPosition, childPosition and
 * the adapter's gridView carry the selection between these callbacks.
 */
package cn.melnetra.android.teacher.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.teacher.ClassEntry;
import cn.melnetra.android.common.model.entity.teacher.StudentStat;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.GetMyClassEvent;
import cn.melnetra.android.teacher.main.async.GetMyClassJob;
import cn.melnetra.android.teacher.main.async.GetTotalStudentsEvent;
import cn.melnetra.android.teacher.main.async.GetTotalStudentsJob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongManagerActivity extends BaseActivity {

	@Override
	protected int getRootViewId() {
		return R.id.mainLayout;
	}

	@Bind(R.id.ll_class) ClassLinearLayout linearLayout;
	@Bind(R.id.listview) ListView listview;

	private List<ClassEntry> list;

	private ClassAdapter adapter;


	/**
	 * Shared by startActivityForResult in the grid click listener and the check in
	 * onActivityResult, so results from other launches are ignored.
	 */
	private static final int REQUEST_CODE = 1;

	/**
	 * Row index of the class whose title was tapped last. onActivityResult uses it as the key into
	 * studentListsByRow.
	 */
	private int clickPosition;

	/**
	 * Queues GetMyClassJob in the background; listview has no adapter until the matching
	 * GetMyClassEvent is delivered, so the screen starts empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("错题管理");
		// 先获取班级数据
		TeacherApplication.getJobManager().addJobInBackground(
				new GetMyClassJob());
	}

	/**
	 * Index of the student cell tapped last inside a class grid; onActivityResult uses it to pick
	 * the StudentStat to update in the list stored for clickPosition.
	 */
	private int childPosition;

	// 班级数据
	public void onEventMainThread(GetMyClassEvent event) {
		list = event.getList();
		// ClassAdapter reads the outer list field directly, so a new event replaces every row with
		// the event's data.
		adapter = new ClassAdapter(this);
		listview.setAdapter(adapter);
	}

	public void onEventMainThread(GetTotalStudentsEvent event) {
	}

	/**
	 * Builds one row per ClassEntry in the outer list; each row's ClassLinearLayout shows the
	 * class title and head count, and hands a student GridView to the title listener.
	 */
	private class ClassAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Grid of the row whose title was tapped last; notifyGridView always refreshes this grid
		 * and no other.
		 */
		private GridView gridView;

		public ClassAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the outer list, so this adapter must only be used after GetMyClassEvent has
			// set it.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so each row
			// gets its own listeners bound to this position.
			View view = View.inflate(context, R.layout.class_layout, null);
			ClassLinearLayout linearLayout = (ClassLinearLayout) view
					.findViewById(R.id.class_container);
			// 班级内容填充
			linearLayout.setList(list);
			linearLayout.setTitle(list.get(position).getSclass().getTitle());
			// Head count gets the 人 suffix, e.g. a number of 32 is shown as 32人.
			linearLayout
					.setCount(list.get(position).getNumber() + "人");
			// Captured per row so the grid listener sends the class id of the row it belongs to.
			final String classId = list.get(position).getSclass().getId();
			linearLayout
					.setGridItemClickListener(new ClassLinearLayout.OnGridItemClickListener() {

						@Override
						public void OnGridItemClick(int position) {
							// Here position is the tapped grid cell, which shadows the row
							// position; it is stored for onActivityResult.
							childPosition = position;
							// Pending counts are held as strings, so only the exact text 0 means
							// nothing to review; any other value launches marking.
							if(stuList.get(position).getPendingReviewCount().equals("0")) {
								Util.toastString(WrongManagerActivity.this,"该学生还没有待审阅的错题");
							} else {
								// MarkTaskActivity receives the student id, student name and class
								// id as extras and is started with REQUEST_CODE, so its COUNT
								// result comes back to onActivityResult.
								Intent intent = new Intent(context, MarkTaskActivity.class);
								String stuID = stuList.get(position).getStudent().getId();
								String stuName = stuList.get(position).getStudent().getRealName();

								intent.putExtra("STUDENT_ID", stuID);
								intent.putExtra("STUDENT_NAME", stuName);
								intent.putExtra("CLASS_ID", classId);
								startActivityForResult(intent, REQUEST_CODE);
							}
						}
					});

			linearLayout
					.setOnTitleClickListener(new ClassLinearLayout.OnTitleClickListener() {
						@Override
						public void OnTitleclick(List<ClassEntry> list,
								GridView gridView) {
							// Stored before anything else so that onActivityResult and
							// notifyGridView both refer to this row and to the grid remembered
							// next.
							clickPosition = position;
							setGridView(gridView);
							// Opening a collapsed grid triggers a fresh GetTotalStudentsJob for
							// this row's class, looked up in the list passed by the callback;
							// collapsing only hides the grid and sends no request.
							if (gridView.getVisibility() == View.GONE) {
								gridView.setVisibility(View.VISIBLE);
								String id = list.get(position).getSclass()
										.getId();
								// 请求的到远程数据进行刷新
								TeacherApplication.getJobManager()
										.addJobInBackground(
												new GetTotalStudentsJob(id));
							} else {
								gridView.setVisibility(View.GONE);
							}
						}
					});
			return view;
		}

		private void setGridView(GridView gridView) {
			this.gridView = gridView;
		}

		/**
		 * Replaces the adapter of the grid last stored by setGridView with a new StudentAdapter; a
		 * title must have been tapped first, or gridView is still null.
		 */
		public void notifyGridView(List<StudentStat> list) {
			// 刷新学生列表
			gridView.setAdapter(new StudentAdapter(context, list));
		}
	}


	/**
	 * Student lists keyed by class row position; onActivityResult takes the list stored for
	 * clickPosition.
	 */
	private Map<Integer,List<StudentStat>> studentListsByRow = new HashMap<Integer ,List<StudentStat>>();
	private List<StudentStat> stuList;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to REQUEST_CODE updates the grid; cancelled or other results
		// leave the counts unchanged.
		if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			List<StudentStat> studentStats = studentListsByRow.get(clickPosition);
			StudentStat stuStat = studentStats.get(childPosition);
			// 待审阅数量
			int count = data.getIntExtra("COUNT",0);
			// A missing COUNT extra defaults to 0. The number is stored as text, e.g. 3 becomes
			// "3", and the grid is then rebuilt from the same list object.
			stuStat.setPendingReviewCount(count+"");
			adapter.notifyGridView(studentStats);
		}
	}

	// 学生Adapter
	private class StudentAdapter extends BaseAdapter {

		private Context context;
		private List<StudentStat> subList;
		/**
		 * Keeps the given list by reference, so changes made to its StudentStat objects show on
		 * the next rebuild.
		 */
		public StudentAdapter(Context context, List<StudentStat> stuList) {
			this.context = context;
			this.subList = stuList;
		}

		@Override
		public int getCount() {
			return subList.size();
		}

		@Override
		public Object getItem(int position) {
			return subList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is inflated anew and shows the name, the pending count and the unrevised
			// count straight from the StudentStat strings.
			View view = View.inflate(context, R.layout.item_gv_student, null);
			ImageView ivAavatar = (ImageView) view.findViewById(R.id.iv_header);
			TextView tvName = (TextView) view.findViewById(R.id.tv_name);
			// 待审
			TextView textPending = (TextView) view.findViewById(R.id.tv_pending);
			// 没有修改
			TextView textNoRevise = (TextView)view.findViewById(R.id.tv_no_revise);

			tvName.setText(subList.get(position).getStudent().getRealName());
			// 显示 待审和没有修改的题目数量
			textPending.setText(subList.get(position).getPendingReviewCount());
			textNoRevise.setText(subList.get(position).getUnRevisedCount());

			// Loads the avatar with Glide, scaled by fitCenter and cached on disk with
			// DiskCacheStrategy.ALL, which keeps both the source and the transformed image.
			Glide.with(context).load(subList.get(position).getStudent().getAvatar())
					.fitCenter()
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAavatar);
			return view;
		}

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_wrong_manager;
	}

}
