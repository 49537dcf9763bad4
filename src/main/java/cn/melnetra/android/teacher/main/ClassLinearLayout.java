/*
 * Compound view for one class entry: a title row with a count and an arrow, placed above a grid. A
 * title click hands the stored class list and the grid to the title listener, then sets the arrow
 * from the grid's visibility. A grid item click passes only the position to the grid listener. The
 * list and both listeners are set through setters after construction, so set them before the user
 * can click.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.teacher.ClassEntry;
import cn.melnetra.android.teacher.R;

import java.util.List;

public class ClassLinearLayout extends LinearLayout {
	private TextView tvTitle,tvCount;
	private GridView gridView;
	private LinearLayout llTitle;
	private ImageView arrow;
	private OnTitleClickListener listener;
	private List<ClassEntry> list;
	private OnGridItemClickListener gridListener;

	public ClassLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Inflates class_item into this layout and binds the child views; the single-argument
	 * constructor above does neither, so only this one wires the click handlers.
	 */
	public ClassLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.class_item, this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		arrow=(ImageView) findViewById(R.id.iv_arrow);
		tvCount=(TextView) findViewById(R.id.tv_count);
		llTitle = (LinearLayout) findViewById(R.id.ll_title);
		gridView = (GridView) findViewById(R.id.gv_student);
		llTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs first, so the arrow shows the visibility the listener leaves
				// the grid in: a visible grid gets arrow_up, otherwise arrow_down.
				listener.OnTitleclick(list,gridView);
				if(gridView.getVisibility()==View.VISIBLE){
					arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_up));
				}else{
					arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_down));
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the position is forwarded; the listener has to map it to its own data.
				gridListener.OnGridItemClick(position);				
			}
		});
	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}
	
	public void setCount(String count){
		tvCount.setText(count);
	}
	public void setList(List<ClassEntry> list){
		this.list=list;
	}
	
	public void setOnTitleClickListener(OnTitleClickListener listener){
		this.listener=listener;
	}
	
	public void setGridItemClickListener(OnGridItemClickListener gridListener){
		this.gridListener=gridListener;
	}
	
	interface OnTitleClickListener{
		void OnTitleclick(List<ClassEntry> list,GridView gridView);
	}
	
	interface OnGridItemClickListener{
		void OnGridItemClick(int position);
	}
}
