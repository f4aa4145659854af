/*
 * Shows tracks that are still downloading, each with its cover, title, downloaded/total size, and
 * a control whose look follows the track's download status. Clicks on the pause and delete views
 * reach onClick. onClick first passes them through OneClickHelper, then asks Downloader to pause,
 * resume, start or remove the task, logging analytics events for pause and cancel. onClick never
 * edits the adapter's list or calls notifyDataSetChanged, so the rows change only when they are
 * bound again.
 */
package com.ximalaya.ting.android.car.adapter.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.download.Downloader;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.IDbDataCallBack;

import java.util.List;

public class DownloadingAdapter extends HolderAdapter<Track> {

    public DownloadingAdapter(Context context, List<Track> listData) {
        super(context, listData);
    }

    @Override
    public void onClick(View view, Track t, int position, BaseViewHolder holder) {
        // Any click that OneClickHelper rejects is dropped before the switch, whichever button it
        // came from.
        if (!OneClickHelper.getInstance().onClick(view))
            return;
        // One handler serves both buttons, so the view id decides the action. Ids other than the
        // two cases fall through and do nothing.
        switch (view.getId()) {
            case R.id.pause_download:
                Downloader downLoadManager = Downloader.getCurrentInstance();
                // Without a current Downloader instance the pause button does nothing, whatever
                // the status.
                if (downLoadManager != null) {
                    // 状态: 0 等待, 1 下载中, 2 暂停, 3 出错
                    if (t.getDownloadStatus() == 1) {
                        // 暂停下载
                        MobclickAgent.onEvent(context, "click_downloading_pause");
                        // Only pausing is logged. Resume and start send no event.
                        downLoadManager.pause(t);
                    } else if (t.getDownloadStatus() == 2) {
                        // 继续下载
                        downLoadManager.resume(t);
                    } else if (t.getDownloadStatus() == 0) {
                        //加入等待队列
                        downLoadManager.start(t);
                    } else if (t.getDownloadStatus() == 3) {
                        // A task in the error state is handled the same way as a paused one, by
                        // resuming it rather than starting it again.
                        downLoadManager.resume(t);
                    }
                }
                break;
            case R.id.delete:
                // The cancel event is logged before the null check, so it is recorded even when no
                // Downloader exists.
                MobclickAgent.onEvent(context, "click_downloading_cancel");
                downLoadManager = Downloader.getCurrentInstance();
                if (downLoadManager != null) {
                    // The returned id is ignored, and the row is not removed from this adapter's
                    // list here.
                    downLoadManager.removeDownLoadingTask(t, new IDbDataCallBack<Integer>() {
                        @Override
                        public void onResult(Integer deleteId) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getConvertViewId() {
        return R.layout.item_downloading;
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.coverImg = (ImageView) convertView.findViewById(R.id.cover);
        holder.deteleImg = (ImageView) convertView.findViewById(R.id.delete);
        holder.pauseImg = (ImageView) convertView.findViewById(R.id.pause_download);
        holder.soundNameTxt = (TextView) convertView.findViewById(R.id.sound_name);
        holder.pauseTxt = (TextView) convertView.findViewById(R.id.pause_txt);
        holder.downloadSizeTxt = (TextView) convertView.findViewById(R.id.download_size);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

        // Both buttons get this adapter as their listener once, at creation. bindViewDatas then
        // calls setClickListener on them with the current track and position.
        holder.deteleImg.setOnClickListener(this);
        holder.pauseImg.setOnClickListener(this);

        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, Track t, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Uses the track's own middle-size cover URL, with bg_album_cover as the fallback
        // drawable.
        ImageManager.from(context).displayImage(vh.coverImg, t.getCoverUrlMiddle(), R.drawable.bg_album_cover);
        vh.soundNameTxt.setText(t.getTrackTitle());
        // The bar is hidden first and only status 1 shows it again. For a status outside 0 to 3 no
        // branch runs, so the pause text and icon keep whatever they were last set to.
        vh.progressBar.setVisibility(View.INVISIBLE);
        // Downloaded size over total size, each passed through StringUtil.toMBFormatString and
        // suffixed with M, giving text of the form xM/yM.
        vh.downloadSizeTxt.setText(StringUtil.toMBFormatString(t.getDownloadedSize()) + "M/" + StringUtil.toMBFormatString(t.getDownloadSize()) + "M");

        //设置暂停按钮
        if (t.getDownloadStatus() == 1) {
            // While downloading, the bar is shown, the status text is hidden, and the button shows
            // the pause icon, matching onClick pausing a status 1 task.
            vh.progressBar.setVisibility(View.VISIBLE);
            vh.pauseTxt.setVisibility(View.GONE);
            vh.pauseImg.setImageResource(R.drawable.icon_download_pause);
        } else if (t.getDownloadStatus() == 2) {
            // The paused, waiting and error states all show a status text and the download icon,
            // because onClick resumes or starts those tasks.
            vh.progressBar.setVisibility(View.INVISIBLE);
            vh.pauseTxt.setVisibility(View.VISIBLE);
            vh.pauseTxt.setText(R.string.download_pause);
            vh.pauseImg.setImageResource(R.drawable.icon_list_download);
        } else if (t.getDownloadStatus() == 0) {
            vh.progressBar.setVisibility(View.INVISIBLE);
            vh.pauseTxt.setVisibility(View.VISIBLE);
            vh.pauseTxt.setText(R.string.waiting_download);
            vh.pauseImg.setImageResource(R.drawable.icon_list_download);
        } else if (t.getDownloadStatus() == 3) {
            vh.progressBar.setVisibility(View.INVISIBLE);
            vh.pauseTxt.setVisibility(View.VISIBLE);
            vh.pauseTxt.setText(R.string.download_error);
            vh.pauseImg.setImageResource(R.drawable.icon_list_download);
        }
        // Rebinding both buttons on each bind ties clicks on a reused row to the track now shown
        // in it.
        setClickListener(vh.deteleImg, t, position, holder);
        setClickListener(vh.pauseImg, t, position, holder);
    }

    private static class ViewHolder extends BaseViewHolder {
        ImageView coverImg;
        TextView soundNameTxt;
        ImageView deteleImg;
        ImageView pauseImg;
        TextView pauseTxt;
        TextView downloadSizeTxt;
        ProgressBar progressBar;
    }

}
