/*
 * Lists catalogs, each row showing the catalog name, a preview of its first question content with
 * '#' removed, and an input view for how many questions to take from that catalog. The id-to-count
 * map passed in is written in place, so the caller sees every edit. On each edit the row stores
 * the text under its catalog id, updates the input view's isShow state, then totals the whole map
 * and reports two values to the listener: how many catalogs have a count, and the summed count.
 */
package cn.melnetra.android.teacher.reconstruct.oral.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.smallAanswer.smallAnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;
import cn.melnetra.android.teacher.ui.oralCatalogLinearView;

import java.util.Map;

public class oralCatalogAdapter extends ArrayListAdapter<CatalogBean> {
    private CommentInterface.oralCatalogSumListener listener;
    private Map<String, String> catalogsMap;

    public oralCatalogAdapter(Activity context, CommentInterface.oralCatalogSumListener listener, Map<String, String> catalogsMap) {
        super(context);
        this.listener = listener;
        this.catalogsMap = catalogsMap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_oral_catalog, null);
        }
        final CatalogBean oralCatalogBean = getItem(position);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        smallAnswerScoreView expainAnswer = (smallAnswerScoreView) ViewHolder.get(convertView, R.id.expain_answer);
        final oralCatalogLinearView oralCatalogView = (oralCatalogLinearView) ViewHolder.get(convertView, R.id.original);
        // Concatenating with "" turns a null name into the text "null" instead of passing null.
        tvTitle.setText("" + oralCatalogBean.getName());
        oralCatalogView.setCataMap(catalogsMap);
        // The listener is replaced on every call because convertView is recycled; the new closure
        // binds this position's bean, so edits land under the right id.
        oralCatalogView.setLinister(new CommentInterface.oralCatalogListener() {
            @Override
            public void oralCatalog(String text) {
                catalogsMap.put(oralCatalogBean.getId(), text);
                // isShow gets true when the stored text is empty or "0", that is, when this
                // catalog adds nothing to the totals.
                oralCatalogView.isShow(TextUtils.isEmpty(catalogsMap.get(oralCatalogBean.getId())) || TextUtils.equals(catalogsMap.get(oralCatalogBean.getId()), "0"));
                int sum = 0;
                int catalogSum = 0;
                // Only non-empty, non-"0" values count; for example {a:"3", b:"", c:"0", d:"5"}
                // gives catalogSum 2 and sum 8. Integer.parseInt throws NumberFormatException on
                // any other non-numeric text.
                for (Map.Entry<String, String> entry : catalogsMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.equals(entry.getValue(), "0")) {
                        sum = sum + Integer.parseInt(entry.getValue());
                        catalogSum = catalogSum + 1;
                    }
                }
                listener.oralCatalog(catalogSum,sum);
            }
        });
        // Restores the row's state from the map, so a recycled view shows this catalog's count
        // rather than the previous row's.
        oralCatalogView.isShow(TextUtils.isEmpty(catalogsMap.get(oralCatalogBean.getId())) || TextUtils.equals(catalogsMap.get(oralCatalogBean.getId()), "0"));
        oralCatalogView.setText(catalogsMap.get(oralCatalogBean.getId()));
        if (oralCatalogBean.getQuestionContent() != null && oralCatalogBean.getQuestionContent().size() > 0) {
            expainAnswer.setTopic(oralCatalogBean.getQuestionContent().get(0).toString().replace("#", ""), false);
        } else {
            expainAnswer.setTopic("", false);
        }
        return convertView;
    }
}
