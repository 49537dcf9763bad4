/*
 * Shows a count that the left and right images lower or raise in steps of five. Each change to the
 * count text, including one made through setText, is passed as a string to the registered
 * listener. Raising is refused when the values in the shared catalog map, summed, plus five would
 * exceed 300. When the count falls to zero, the decrease image and the count are hidden, and the
 * increase step shows them again.
 */
package cn.melnetra.android.teacher.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import java.util.Map;

public class oralCatalogLinearView extends LinearLayout{
    public  oralCatalogLinearView(Context context){
        super(context);
        initView(context);
    }
    public  oralCatalogLinearView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }
    public  oralCatalogLinearView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }
    /**
     * img_left lowers the count and img_Right raises it.
     */
    private ImageView img_left,img_Right;
    private TextView tvSum;
    /**
     * Map of catalog entries to count strings, set from outside; only its values are summed to
     * enforce the 300 limit.
     */
    private Map<String,String> catalogsMap;


    private void initView(Context context){
         View view=LayoutInflater.from(context).inflate(R.layout.linear_oral_catalog,null);
         img_left = (ImageView) view.findViewById(R.id.img_left);
         img_Right = (ImageView) view.findViewById(R.id.img_right);
         tvSum = (TextView) view.findViewById(R.id.tv_sum);

        tvSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires for every text change, including changes made in code, and passes the new
                // text as a string.
                if (listener !=null)
                listener.oralCatalog(editable + "" );
            }
        });
         img_left.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View view) {
                 // An empty count is ignored; a non-numeric count would make parseInt throw.
                 if (!TextUtils.isEmpty(tvSum.getText().toString())){
                     int sum = Integer.parseInt(tvSum.getText().toString());
                     // The result is clamped at zero: 7 becomes 2 and stays visible, while 3 or 5
                     // becomes 0 and hides the decrease image and the count.
                     tvSum.setText((sum - 5<0?0:sum-5)+ "");
                     if (sum - 5<=0){
                         img_left.setVisibility(GONE);
                         tvSum.setVisibility(GONE);
                     }else {
                         img_left.setVisibility(VISIBLE);
                         tvSum.setVisibility(VISIBLE);
                     }

                 }
             }
         });
        img_Right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int sum1 ;
                // An empty count is read as 0, so the first tap shows 5.
                sum1 = TextUtils.isEmpty(tvSum.getText().toString())?0:Integer.parseInt(tvSum.getText().toString());
                int total = 0;
                // Entries with empty values are skipped; every other value must parse as an
                // integer.
                if (catalogsMap != null &&catalogsMap.size()>0){
                    for (Map.Entry<String,String> sumMap :  catalogsMap.entrySet()){
                        if (!TextUtils.isEmpty(sumMap.getValue())){
                            total += Integer.parseInt(sumMap.getValue());
                        }
                    }
                }
                // With mapped values summing to 298, 298 + 5 = 303 exceeds 300, so only the toast
                // is shown and the count stays the same.
                if (total + 5 > 300){
                    ToastUtil.showToast("最多只能布置300道题");
                    return;
                }
                // The increase step always makes the decrease image and the count visible again,
                // which undoes the hiding at zero.
                int num = sum1 + 5;
                tvSum.setText(num + "");
                img_left.setVisibility(VISIBLE);
                tvSum.setVisibility(VISIBLE);
            }
        });
         addView(view);
    }

    private CommentInterface.oralCatalogListener listener;

    public void setLinister(CommentInterface.oralCatalogListener linister){
        this.listener=linister;
    }

    public void setText(String str) {
        // The text is passed through Util.NoString, and setting it also notifies the listener.
        tvSum.setText(Util.NoString(str));
    }

    public void setCataMap(Map<String,String> map){
        this.catalogsMap = map;
    }

    public void isShow(boolean visible){
        // true hides the count and the decrease image; false shows them.
        if (visible){
            tvSum.setVisibility(GONE);
            img_left.setVisibility(GONE);
        }else {
            tvSum.setVisibility(VISIBLE);
            img_left.setVisibility(VISIBLE);
        }
    }


}
