/*
 * Callbacks to delete or play an audio item; play also receives that row's AudioListAdapter view
 * holder along with the bean and its position.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.teacher.adapter.AudioListAdapter;

public interface AudioItemClickListener {

    public void audioDelete(AudioBean audioBean, int position);
    public void audioPlay(AudioBean audioBean, int position, AudioListAdapter.AudioListViewHolder viewHolder);

}
