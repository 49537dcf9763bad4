package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**导出统计分析的报表请求Body类
 */

public class LoadExportStatisicsPostBody extends BasePostBody {
    /**
     * 	String	测试任务ID
     */
    private String taskId;
    /**
     * 	Boolean	是否导出全年级
     */
    private boolean isExportGrade;
    /**
     * 	Boolean	是否导出全班级
     */
    private boolean isExportClass;

    /**
     *
     * @param mContext
     * @param taskId    String	测试任务ID
     * @param isExportGrade  Boolean	是否导出全年级
     * @param isExportClass  Boolean	是否导出全班级
     */
    public LoadExportStatisicsPostBody(Context mContext, String taskId, boolean isExportGrade, boolean isExportClass) {
        // The two flags are independent. Both, one or neither may be true, and no combination is
        // rejected here.
        super(mContext);
        this.taskId = taskId;
        this.isExportGrade = isExportGrade;
        this.isExportClass = isExportClass;
    }
}
