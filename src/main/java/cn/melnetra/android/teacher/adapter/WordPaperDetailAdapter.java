/*
 * Binds each WordPaperDetailBean to a row that shows its type name, number and rich content, plus
 * two horizontal chip lists of tags. The chip lists are built from
 * WordPaperDetailKnowledgeAdapter, one for knowledge points and one for ability attainments. Every
 * bind creates new layout managers and new tag adapters for that row, and passes both of them the
 * same listener, so adding or deleting a tag is reported to that listener and not handled here.
 * Tapping the row opens UnitWordPaperDetailsActivity for the question. The row count is read from
 * the list given at construction, which is kept as the same object and not copied.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.WordPaperDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.task.ui.UnitWordPaperDetailsActivity;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.List;

public class WordPaperDetailAdapter extends RecyclerView.Adapter {

   private Activity context;
   private List<WordPaperDetailBean> partInfos;
   private int index = 0;
   private CommentInterface.IUnitTestAssociatedLisinter lisinter;

   public WordPaperDetailAdapter(Activity context, List<WordPaperDetailBean> partInfos,CommentInterface.IUnitTestAssociatedLisinter lisinter) {
      this.context = context;
      this.partInfos = partInfos;
      this.lisinter=lisinter;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = View.inflate(context, R.layout.item_detail_word_paper, null);
      return new WordPaperDetailViewHolder(view);
   }

   /**
    * Both fields are overwritten on every bind, so they point only at the tag adapters of the most
    * recently bound row, not at any particular visible row.
    */
   private WordPaperDetailKnowledgeAdapter knowledgeAdapter;
   private WordPaperDetailKnowledgeAdapter abilityAdapter;
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      WordPaperDetailBean questionBean = partInfos.get(position);
      WordPaperDetailViewHolder wordPaperHolder = (WordPaperDetailViewHolder) holder;
      wordPaperHolder.txWrongType.setText(questionBean.getTypeName());
      wordPaperHolder.tv_question_number.setText(questionBean.getNumber());
      wordPaperHolder.tv_item_wrong_child.setTaskDetail(4, questionBean.getContent());
      // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
      // attached to two RecyclerViews. That is why the knowledge and ability lists get separate
      // managers, and why new ones are built on each rebind.
      ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
      ChipsLayoutManager abilityManager = ChipsLayoutManager.newBuilder(context).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
      wordPaperHolder.recyclerView_knowledge.setLayoutManager(manager);
      wordPaperHolder.recyclerView_ability.setLayoutManager(abilityManager);
      // The true flag makes this list send clicks to the knowledge callbacks. The question id is
      // turned into a String by concatenating it with "".
      knowledgeAdapter=new WordPaperDetailKnowledgeAdapter(context,"知  识  点：",questionBean.getCatalogId(),""+questionBean.getId(),questionBean.getBoundedKnowledgeList(),lisinter,true);
      wordPaperHolder.recyclerView_knowledge.setAdapter(knowledgeAdapter);
      // The false flag makes this list send clicks to the ability callbacks (addAbility,
      // deleteAbilibyTag) instead.
      abilityAdapter=new WordPaperDetailKnowledgeAdapter(context,"能力素养：",questionBean.getCatalogId(),""+questionBean.getId(),questionBean.getBoundedAbilityAttainmentList(),lisinter,false);
      wordPaperHolder.recyclerView_ability.setAdapter(abilityAdapter);
      // The ability list is shown only when getAbilityAttainmentEnable() is exactly 1. Any other
      // value hides it with GONE, so it takes no space. Both branches set visibility because
      // holders are recycled: a reused row would otherwise keep the previous question's state.
      if(questionBean.getAbilityAttainmentEnable()==1){
         wordPaperHolder.recyclerView_ability.setVisibility(View.VISIBLE);
      }else{
         wordPaperHolder.recyclerView_ability.setVisibility(View.GONE);
      }
      // questionBean is captured for this bind. A recycled holder gets a new listener on its next
      // bind, so a tap always opens the question currently shown.
      wordPaperHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            UnitWordPaperDetailsActivity.show(context,questionBean.getNumber(),questionBean.getTypeName(),questionBean.getContent());
         }
      });
      if (index <= position) {
         index++;
      }
   }

   @Override
   public int getItemCount() {
      return partInfos.size();
   }

   /**
    * Views are looked up once per inflated row and reused when RecyclerView recycles the holder.
    */
   class WordPaperDetailViewHolder extends RecyclerView.ViewHolder {

      private TextView txWrongType;
      private LinearLayout linearTypic;
      private TextView tv_question_number;
      private TaskWebRichView tv_item_wrong_child;
      private RecyclerView recyclerView_knowledge;
      private RecyclerView recyclerView_ability;

      public WordPaperDetailViewHolder(View view) {
         super(view);
         txWrongType = (TextView) view.findViewById(R.id.tv_question_type);
         linearTypic = (LinearLayout) view.findViewById(R.id.linearTypic);
         tv_question_number = (TextView) view.findViewById(R.id.tv_question_number);
         tv_item_wrong_child = (TaskWebRichView) view.findViewById(R.id.tv_item_wrong_child);
         recyclerView_knowledge = (RecyclerView) view.findViewById(R.id.recyclerView_knowledge);
         recyclerView_ability = (RecyclerView) view.findViewById(R.id.recyclerView_ability);
      }
   }
}
