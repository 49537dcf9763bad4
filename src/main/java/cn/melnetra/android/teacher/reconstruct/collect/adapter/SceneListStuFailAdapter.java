/*
 * Shows the students whose task images could not be analysed. Position 0 is a header row, and each
 * later position p shows student p−1 with a nested list of that student's pages and statuses.
 * Every student row rebuilds its nested adapter on bind and reports taps to the ISceneStuFail
 * listener. The listener receives the student id for the scene action, and for either marking the
 * student absent or manual handling, depending on the student's status.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.AnalyseStatusListBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;

import java.util.List;

public class SceneListStuFailAdapter extends RecyclerView.Adapter {
    /**
     * These are the only values getItemViewType returns, so onCreateViewHolder always creates a
     * holder.
     */
    public static final int TYPE_HEADER = 1, TYPE_STUDENT = 2;
    private Context mContext;
    private List<AnalyseStatusListBean.NotAnalyseStudentVOListBean> studentsBeans;
    /**
     * Overwritten by each student-row bind, so it holds only the nested adapter of the row bound
     * last.
     */
    private SceneListImgFailAdapter adapter;
    private String taskId;
    private CommentInterface.ISceneStuFail sceneStuFailListener;

    public SceneListStuFailAdapter(Context context, String taskId, List<AnalyseStatusListBean.NotAnalyseStudentVOListBean> list, CommentInterface.ISceneStuFail sceneStuFailListener) {
        mContext = context;
        this.taskId = taskId;
        this.studentsBeans = list;
        this.sceneStuFailListener = sceneStuFailListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case TYPE_HEADER:
                v = layoutInflater.inflate(R.layout.item_scenelist_details, parent, false);
                holder = new SceneListStuFailHolder(v);
                break;
            case TYPE_STUDENT:
                v = layoutInflater.inflate(R.layout.item_scenelist_stu_fail, parent, false);
                holder = new SceneListStuFailHolder2(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int i = getItemViewType(position);
        SceneListStuFailHolder h = null;
        SceneListStuFailHolder2 h2 = null;
        AnalyseStatusListBean.NotAnalyseStudentVOListBean studentsBean = null;
        // Only student rows read the list, shifted by one for the header: position 3 reads index
        // 2.
        if (i > TYPE_HEADER) {
            studentsBean = studentsBeans.get(position - 1);
        }
        switch (i) {
            case TYPE_HEADER:
                h = (SceneListStuFailHolder) holder;
                // Both row kinds choose either the grey background or none through Util.remainder
                // on the adapter position; setting 0 clears what a recycled holder carried.
                if (Util.remainder(position)) {
                    h.mRelateLaminated.setBackgroundResource(R.drawable.shape_grey_background);
                } else {
                    h.mRelateLaminated.setBackgroundResource(0);
                }
                break;
            case TYPE_STUDENT:
                h2 = (SceneListStuFailHolder2) holder;
                if (Util.remainder(position)) {
                    h2.mRelateLaminated.setBackgroundResource(R.drawable.shape_grey_background);
                } else {
                    h2.mRelateLaminated.setBackgroundResource(0);
                }
                // A fresh nested adapter and layout manager are attached on every bind, so the
                // inner list always shows this student's image statuses.
                adapter = new SceneListImgFailAdapter(mContext, studentsBean.getImageStatusList());
                h2.mRecycleViewPageAndStatus.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mContext));
                h2.mRecycleViewPageAndStatus.setAdapter(adapter);
                h2.mTvName.setText("" + studentsBean.getStudentName());
                // Status 0 offers marking the student absent and any other status offers manual
                // handling; the click handler below branches on the same value.
                h2.mTvLackTest.setText(studentsBean.getStatus() == 0?"标为缺考":"手动处理");
                // A final copy lets the click listeners capture the bean bound at this position.
                final AnalyseStatusListBean.NotAnalyseStudentVOListBean finalStudentsBean = studentsBean;
                h2.mTvScene.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the student id is reported; the listener decides what the scene
                        // action does.
                        sceneStuFailListener.scene(finalStudentsBean.getStudentId());
                    }
                });
                h2.mTvLackTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalStudentsBean.getStatus() == 0){ //标为缺考
                            sceneStuFailListener.lackTest(finalStudentsBean.getStudentId());
                        }else{//手动处理
                            // Manual handling also passes the student name along with the id.
                            sceneStuFailListener.manualProcessing(finalStudentsBean.getStudentId(),finalStudentsBean.getStudentName());
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; a null list gives zero rows, header included.
        return studentsBeans == null ? 0 : studentsBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when the student list is empty, which leaves a single
        // header row.
        return position == 0 ? TYPE_HEADER : TYPE_STUDENT;
    }

    /**
     * Holder for student rows: the name, the scene and absence/handling buttons, the nested page
     * list and the background layout.
     */
    class SceneListStuFailHolder2 extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvScene;
        TextView mTvLackTest;
        RecyclerView mRecycleViewPageAndStatus;
        LinearLayout mRelateLaminated;

        public SceneListStuFailHolder2(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvScene = (TextView) itemView.findViewById(R.id.tv_scene);
            mTvLackTest = (TextView) itemView.findViewById(R.id.tv_lack_test);
            mRecycleViewPageAndStatus = itemView.findViewById(R.id.recycle_page_and_status);
            mRelateLaminated = itemView.findViewById(R.id.rll_laminated);
        }
    }

    /**
     * Holder for the header row. Its constructor looks up the name, page, status and details
     * views, but binding only sets the background of the rll_laminated layout.
     */
    class SceneListStuFailHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvPage;
        TextView mTvStatus;
        TextView mTvDetails;
        LinearLayout mRelateLaminated;

        public SceneListStuFailHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvPage = (TextView) itemView.findViewById(R.id.tv_page);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvDetails = (TextView) itemView.findViewById(R.id.tv_details);
            mRelateLaminated = itemView.findViewById(R.id.rll_laminated);
        }
    }

    /**
     * Nested adapter that lists one student's pages, binding each ImageStatusListBean to a page
     * number and a status text.
     */
    public class SceneListImgFailAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<AnalyseStatusListBean.NotAnalyseStudentVOListBean.ImageStatusListBean> images;

        public SceneListImgFailAdapter(Context context, List<AnalyseStatusListBean.NotAnalyseStudentVOListBean.ImageStatusListBean> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SceneListImgFailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scenelist_img_fail, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SceneListImgFailHolder h = (SceneListImgFailHolder) holder;
            AnalyseStatusListBean.NotAnalyseStudentVOListBean.ImageStatusListBean imageStatusListBean = images.get(position);
            // Concatenating with an empty string makes setText receive a string whatever type
            // getPage returns.
            h.mTvPage.setText("" + imageStatusListBean.getPage());
            h.mTvStatus.setText(imageStatusListBean.getStatus()+imageStatusListBean.getPage());
        }

        @Override
        public int getItemCount() {
            // A null image list shows no rows.
            return images == null ? 0 : images.size();
        }




        class SceneListImgFailHolder extends RecyclerView.ViewHolder {
            TextView mTvPage;
            TextView mTvStatus;

            public SceneListImgFailHolder(View itemView) {
                super(itemView);
                mTvPage = (TextView) itemView.findViewById(R.id.tv_page);
                mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            }
        }
    }

}
