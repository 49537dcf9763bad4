/*
 * A custom title bar that reads a title, title colour and left/right icons from the Topbar XML
 * attributes, inflates topbar_layout into itself, and forwards taps on the two icons to one
 * optional listener. The attribute constructors call getConfig before initView because initView
 * applies the fields getConfig fills. The context-only constructor does neither, so no children
 * are inflated.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.util.Util;

public class TopBarView extends RelativeLayout {

	private ImageView backView;
	private TextView titleView;
	private ImageView rightView;
	private String titleTextStr;
	private int titleTextColor;
	private int titleTextSize;
	private onTitleBarClickListener onMyClickListener;
	private Drawable leftImage;
	private Drawable rightImage;
	private String text;

	public TopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getConfig(context, attrs);
		initView(context);
		
	}
	public TopBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getConfig(context, attrs);
		initView(context);
		
	}
	public TopBarView(Context context) {
		super(context);
	}
	
	private void getConfig(Context context, AttributeSet attrs){
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Topbar);
		titleTextStr = a.getString(R.styleable.Topbar_titleText);
		titleTextColor = a.getColor(R.styleable.Topbar_titleColor,Color.BLACK);
		// The size is not read from attributes; it is fixed at 20sp, converted to pixels.
		titleTextSize = sp2px(context,20);
		leftImage = a.getDrawable(R.styleable.Topbar_leftBtn);
		rightImage = a.getDrawable(R.styleable.Topbar_rightBtn);
		// The attribute values have already been copied into fields, so the array can be recycled
		// here.
		a.recycle();
		Util.loge("devlog","titleSize = " + titleTextSize);
	}
	
	public static int sp2px(Context context, float spVal){
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 20sp at scaledDensity
        // 2.625 gives 52.5 + 0.5 = 53.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
	private void initView(Context context){
		// With attachToRoot true the returned view is this layout, so the children are looked up
		// inside it.
		View view = LayoutInflater.from(context).inflate(R.layout.topbar_layout,this,true);
		
		backView = (ImageView)view.findViewById(R.id.back_image);
		titleView = (TextView)view.findViewById(R.id.text_title);
		rightView = (ImageView)view.findViewById(R.id.right_image);
		
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until setClickListener supplies a listener.
				if(onMyClickListener != null){
					onMyClickListener.onBackClick();
				}
			}
		});
		
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onMyClickListener != null){
					onMyClickListener.onRightClick();
				}
			}
		});
		
		if(leftImage != null){
			backView.setImageDrawable(leftImage);
		}
		
		if(rightImage != null){
			rightView.setImageDrawable(rightImage);
		}
		
		// Size and colour are applied only when the titleText attribute was given; otherwise the
		// layout's own styling stays.
		if(titleTextStr != null){
			titleView.setText(titleTextStr);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
			titleView.setTextColor(titleTextColor);
		}
	}
	
	public void setClickListener(onTitleBarClickListener clickListener){
		onMyClickListener = clickListener;
	}
	
	/**
	 * Only works after initView has inflated the title view, and changes the text but not its size
	 * or colour.
	 */
	public void setText(String text) {
		this.titleTextStr = text;
		titleView.setText(titleTextStr);
	}
	
	public interface onTitleBarClickListener{
		public void onBackClick();
		public void onRightClick(); 
	}


}
