/*
 * Looks up each required view of a RecordSubjectDetailsActivity in the given source by its layout
 * id, casts it to the field's declared type and stores it in the matching package-visible field.
 * unbind clears those same fields. bind must run before the activity touches any of these fields,
 * and after unbind every one of them is null again.
 */
package cn.melnetra.android.teacher.reconstruct.record.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class RecordSubjectDetailsActivity$$ViewBinder<T extends RecordSubjectDetailsActivity>   implements ButterKnife.ViewBinder<T>
 {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.topicType=finder.castView((View) finder.findRequiredView(source, R.id.tv_question_type, "field 'topicType'"), R.id.tv_question_type, "field 'topicType'");

    target.rl_add_reason=finder.castView((View) finder.findRequiredView(source, R.id.rl_add_reason, "field 'rl_add_reason'"), R.id.rl_add_reason, "field 'rl_add_reason'");

    target.tv_answer=finder.castView((View) finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'"), R.id.tv_answer, "field 'tv_answer'");

    target.titleParsing=finder.castView((View) finder.findRequiredView(source, R.id.richtv_title_Parsing, "field 'titleParsing'"), R.id.richtv_title_Parsing, "field 'titleParsing'");

    target.wrongAnswer=finder.castView((View) finder.findRequiredView(source, R.id.rtv_Wrong_answer, "field 'wrongAnswer'"), R.id.rtv_Wrong_answer, "field 'wrongAnswer'");

    target.wrongTag=finder.castView((View) finder.findRequiredView(source, R.id.tagLayout, "field 'wrongTag'"), R.id.tagLayout, "field 'wrongTag'");

    // The first right-hand title image, img_title_right_1, becomes ivFollow, the icon the activity
    // swaps between the two collection drawables.
    target.ivFollow=finder.castView((View) finder.findRequiredView(source, R.id.img_title_right_1, "field 'ivFollow'"), R.id.img_title_right_1, "field 'ivFollow'");

    target.addTaBtn=finder.castView((View) finder.findRequiredView(source, R.id.addTagBtn, "field 'addTaBtn'"), R.id.addTagBtn, "field 'addTaBtn'");

    target.setTagBtn=finder.castView((View) finder.findRequiredView(source, R.id.setTagBtn, "field 'setTagBtn'"), R.id.setTagBtn, "field 'setTagBtn'");

    target.tvPage=finder.castView((View) finder.findRequiredView(source, R.id.tv_question_page, "field 'tvPage'"), R.id.tv_question_page, "field 'tvPage'");

    target.tvNumber=finder.castView((View) finder.findRequiredView(source, R.id.tv_question_number, "field 'tvNumber'"), R.id.tv_question_number, "field 'tvNumber'");

    target.layout_knowledge=finder.castView((View) finder.findRequiredView(source, R.id.layout_knowledge, "field 'layout_knowledge'"), R.id.layout_knowledge, "field 'layout_knowledge'");

    // v2 gets no castView step because the field is declared as a plain View.
    target.v2=finder.findRequiredView(source, R.id.v2, "field 'v2'");

   }

  @Override
  public void unbind(T target) {

    target.topicType=null;

    target.rl_add_reason=null;

    target.tv_answer=null;

    target.titleParsing=null;

    target.wrongAnswer=null;

    target.wrongTag=null;

    target.ivFollow=null;

    target.addTaBtn=null;

    target.setTagBtn=null;

    target.tvPage=null;

    target.tvNumber=null;

    target.layout_knowledge=null;

    target.v2=null;

   }

 }
