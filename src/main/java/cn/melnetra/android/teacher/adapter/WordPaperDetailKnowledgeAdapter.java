/*
 * Shows one question's tags as a single row. A label sits at position 0, then one chip per
 * SearchKnowledgeBean, then an add button at the end. The header and footer share the
 * item_unit_tag layout and differ only in whether the name text or the add image is visible.
 * Clicking a chip's delete area or the add button does not change the list here. Instead it calls
 * the listener with the question id, and isKnowledge chooses between the knowledge callbacks and
 * the ability callbacks.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class WordPaperDetailKnowledgeAdapter extends RecyclerView.Adapter {
   private Activity context;
   private List<SearchKnowledgeBean> searchKnowledgeBeans;
   private final int TYPE_NORMAL = 1000;
   private final int TYPE_HEADER = 1001;
   private final int TYPE_FOOTER = 1002;
   private String catalogId, questionId;
   /**
    * A scratch list reused by every delete click. The same instance is handed to the listener each
    * time, so a later delete click clears and refills what an earlier call received.
    */
   private List<SearchKnowledgeBean> dataList = new ArrayList<>();
   private String name;
   private CommentInterface.IUnitTestAssociatedLisinter lisinter;
   private boolean isKnowledge;

   public WordPaperDetailKnowledgeAdapter(Activity context, String name, String catalogId, String questionId, List<SearchKnowledgeBean> searchKnowledgeBeans, CommentInterface.IUnitTestAssociatedLisinter lisinter, boolean isKnowledge) {
      this.context = context;
      this.name = name;
      this.catalogId = catalogId;
      this.questionId = questionId;
      this.searchKnowledgeBeans = searchKnowledgeBeans;
      this.lisinter = lisinter;
      this.isKnowledge = isKnowledge;
   }

   /**
    * Position 0 is checked first, so the header wins. getItemCount is either 0 or at least 2, so
    * the header and footer never land on the same position. With 3 tags, getItemCount is 5: 0 is
    * the header, 1 to 3 are normal, and 4 is the footer.
    */
   @Override
   public int getItemViewType(int position) {
      // 头部
      if (position == 0) {
         return TYPE_HEADER;
      } else if (position == getItemCount() - 1) {
         // 底部
         return TYPE_FOOTER;
      } else {
         //中间正常的数据
         return TYPE_NORMAL;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == TYPE_HEADER) {//头部返回头部的viewholder
         View view = LayoutInflater.from(context).inflate(R.layout.item_unit_tag, parent, false);
         return new HeaderViewHolder(view);
      } else if (viewType == TYPE_FOOTER) {//底部返回底部的viewholder
         View view = LayoutInflater.from(context).inflate(R.layout.item_unit_tag, parent, false);
         return new FooterViewHolder(view);
      } else {//中间返回中间的viewholer
         View view = LayoutInflater.from(context).inflate(R.layout.item_wordpaper_knowledge, parent, false);
         return new WordPaperDetailKnowledgeViewHolder(view);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (getItemViewType(position)) {
         case TYPE_NORMAL:
            // The header takes position 0, so adapter position p maps to tag p - 1. For example,
            // position 1 shows the first tag.
            SearchKnowledgeBean searchKnowledgeBean = searchKnowledgeBeans.get(position - 1);
            WordPaperDetailKnowledgeViewHolder knowledgeHolder = (WordPaperDetailKnowledgeViewHolder) holder;
            knowledgeHolder.textView.setText(searchKnowledgeBean.getName());
            knowledgeHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Builds the tag list as it would be after deleting, and leaves
                  // searchKnowledgeBeans untouched. With tags [A, B, C], clicking B gives dataList
                  // [A, C]. remove(Object) drops only the first element equal to the clicked bean.
                  dataList.clear();
                  dataList.addAll(searchKnowledgeBeans);
                  dataList.remove(searchKnowledgeBean);
                  if (isKnowledge) {
                     lisinter.deleteKnowledgeTag(questionId, dataList);
                  } else {
                     // Ability deletion also passes the removed tag's id as a String, while
                     // knowledge deletion passes only the remaining list.
                     lisinter.deleteAbilibyTag(questionId, searchKnowledgeBean.getId() + "", dataList);
                  }
               }
            });
            break;
         case TYPE_HEADER:
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header hides the add image and shows the label passed to the constructor. The
            // footer does the reverse, because both use the same layout.
            headerHolder.imgAdd.setVisibility(View.GONE);
            headerHolder.name.setVisibility(View.VISIBLE);
            headerHolder.name.setText(name);
            break;
         case TYPE_FOOTER:
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.imgAdd.setVisibility(View.VISIBLE);
            footerHolder.name.setVisibility(View.GONE);
            footerHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (isKnowledge) {
                     // The current, unmodified tag list is passed. Knowledge additions also need
                     // catalogId; ability additions do not.
                     lisinter.addKnowledge(questionId, catalogId, searchKnowledgeBeans);
                  } else {
                     lisinter.addAbility(questionId, searchKnowledgeBeans);
                  }
               }
            });
            break;
      }
   }

   @Override
   public int getItemCount() {
      // A null list gives no rows at all, with no header or footer. An empty list still gives 2
      // rows, the label and the add button, so a question with no tags can still get one added.
      if (searchKnowledgeBeans == null) {
         return 0;
      } else {
         return searchKnowledgeBeans.size() + 2;
      }
   }

   public class HeaderViewHolder extends RecyclerView.ViewHolder {
      private TextView name;
      private ImageView imgAdd;

      public HeaderViewHolder(View view) {
         super(view);
         name = (TextView) view.findViewById(R.id.tv_tag_name);
         imgAdd = (ImageView) view.findViewById(R.id.add_img);
      }
   }


   public class FooterViewHolder extends RecyclerView.ViewHolder {
      private TextView name;
      private ImageView imgAdd;

      public FooterViewHolder(View view) {
         super(view);
         name = (TextView) view.findViewById(R.id.tv_tag_name);
         imgAdd = (ImageView) view.findViewById(R.id.add_img);
      }
   }


   /**
    * One chip: the tag name, plus the RelativeLayout that serves as its delete target.
    */
   class WordPaperDetailKnowledgeViewHolder extends RecyclerView.ViewHolder {
      private TextView textView;
      private RelativeLayout ll_delete;

      public WordPaperDetailKnowledgeViewHolder(View view) {
         super(view);
         textView = (TextView) view.findViewById(R.id.tv_item_lable);
         ll_delete = (RelativeLayout) view.findViewById(R.id.ll_delete);
      }
   }
}
