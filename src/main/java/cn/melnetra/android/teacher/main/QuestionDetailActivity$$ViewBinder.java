/*
 * Connects each @Bind field of QuestionDetailActivity to its view in the inflated layout, and
 * later releases those references. bind looks up one resource id at a time through the ButterKnife
 * Finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same nineteen fields back to null. bind must run before any activity code reads these fields,
 * and unbind only after the activity no longer needs them.
 */
package cn.melnetra.android.teacher.main;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

/**
 * Generic over T, so one binder serves QuestionDetailActivity and any subclass. It writes the
 * fields directly, which works because they are package-private and the binder lives in the same
 * package.
 */
public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is whatever the Finder searches, such as the activity or a root view.
     * findRequiredView throws when an id is absent, and the quoted field description goes into
     * that error. A layout missing any of these nineteen ids therefore fails here instead of
     * leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored at once, so its
        // previous value never matters.
        View view;
        view = finder.findRequiredView(source, R.id.rich_text_content, "field 'richContent'");
        // castView casts to the type of the assigned field, RichText here, so an id whose widget
        // has a different class fails at this point.
        target.richContent = finder.castView(view, R.id.rich_text_content, "field 'richContent'");
        view = finder.findRequiredView(source, R.id.rich_text_answer, "field 'richAnswer'");
        target.richAnswer = finder.castView(view, R.id.rich_text_answer, "field 'richAnswer'");
        view = finder.findRequiredView(source, R.id.rich_text_explain, "field 'richExplain'");
        target.richExplain = finder.castView(view, R.id.rich_text_explain, "field 'richExplain'");

        // The description names the Java field textView, not the id, so an error message points at
        // the field.
        view = finder.findRequiredView(source, R.id.tv_page_num, "field 'textView'");
        target.textView = finder.castView(view, R.id.tv_page_num, "field 'textView'");

        view = finder.findRequiredView(source, R.id.tv_page_num_2, "field 'textViewNum'");
        target.textViewNum = finder.castView(view, R.id.tv_page_num_2, "field 'textViewNum'");

        view = finder.findRequiredView(source, R.id.tv_vote_name, "field 'voteName'");
        target.voteName = finder.castView(view, R.id.tv_vote_name, "field 'voteName'");

        view = finder.findRequiredView(source, R.id.tv_wrong_name, "field 'wrongName'");
        target.wrongName = finder.castView(view, R.id.tv_wrong_name, "field 'wrongName'");

        view = finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongLayout'");
        target.wrongLayout = finder.castView(view, R.id.ll_wrong_layout, "field 'wrongLayout'");

        view = finder.findRequiredView(source, R.id.ll_vote_layout, "field 'voteLayout'");
        target.voteLayout = finder.castView(view, R.id.ll_vote_layout, "field 'voteLayout'");

        view = finder.findRequiredView(source, R.id.ll_audio_layout, "field 'audioLayout'");
        target.audioLayout = finder.castView(view, R.id.ll_audio_layout, "field 'audioLayout'");

        view = finder.findRequiredView(source, R.id.ll_catalogtag_layout, "field 'catalogLayout'");
        target.catalogLayout = finder.castView(view, R.id.ll_catalogtag_layout, "field 'catalogLayout'");

        view = finder.findRequiredView(source, R.id.ll_customtag_layout, "field 'customtagLayout'");
        target.customtagLayout = finder.castView(view, R.id.ll_customtag_layout, "field 'customtagLayout'");

        view = finder.findRequiredView(source, R.id.ll_image_layout, "field 'imageLayout'");
        target.imageLayout = finder.castView(view, R.id.ll_image_layout, "field 'imageLayout'");

        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");

        // The id is iamge_gridview as the layout resources define it, and the lookup needs that
        // exact name.
        view = finder.findRequiredView(source, R.id.iamge_gridview, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.iamge_gridview, "field 'gridView'");

        // TagsLayout is the app's own container type; the cast needs the layout element for
        // tl_custom_tag to be that class or a subclass.
        view = finder.findRequiredView(source, R.id.tl_custom_tag, "field 'customTagContainer'");
        target.customTagContainer = finder.castView(view, R.id.tl_custom_tag, "field 'customTagContainer'");

        view = finder.findRequiredView(source, R.id.tl_catalog_tag, "field 'catalogContainer'");
        target.catalogContainer = finder.castView(view, R.id.tl_catalog_tag, "field 'catalogContainer'");

        view = finder.findRequiredView(source, R.id.tv_custom_tag, "field 'tvCustomTag'");
        target.tvCustomTag = finder.castView(view, R.id.tv_custom_tag, "field 'tvCustomTag'");

        view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKp'");
        target.tvKp = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKp'");
    }

    /**
     * Clears exactly the fields bind set, in the same order, so the activity stops holding views
     * after unbinding. Any later read of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.richContent = null;
        target.richAnswer = null;
        target.richExplain = null;
        target.textView = null;
        target.textViewNum = null;
        target.voteName = null;
        target.wrongName = null;
        target.wrongLayout = null;
        target.voteLayout = null;
        target.audioLayout = null;
        target.catalogLayout = null;
        target.customtagLayout = null;
        target.imageLayout = null;
        target.recyclerView = null;
        target.gridView = null;
        target.customTagContainer = null;
        target.catalogContainer = null;
        target.tvCustomTag = null;
        target.tvKp = null;
    }
}
