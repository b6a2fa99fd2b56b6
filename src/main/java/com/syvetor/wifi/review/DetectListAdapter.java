/*
 * Shows a list of check rows and animates them one after another, so each checked row spins its
 * status icon and only then hands off to the row below. Binding a checked row stores a Runnable on
 * its DetectItem. That Runnable starts either at bind time, when the row is first or the row above
 * is DONE, or when the previous row's animation ends. The row statuses are the state both paths
 * read. After the last row ends the listener is told, unless destroy was called first, which also
 * stops the chain.
 */
package com.syvetor.wifi.review;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.MyHolder> {
    private List<DetectItem> mDetectList;
    private Context mContext;
    private DetectFinishedListener mOnDetectListener;
    private boolean mIsSignalPlusDetect;
    /**
     * Set only by destroy and read only when a row's animation ends.
     */
    private boolean needDestroy;

    public DetectListAdapter(Context context, boolean isSignalPlusDetect, DetectFinishedListener listener) {
        mContext = context;
        mIsSignalPlusDetect = isSignalPlusDetect;
        mOnDetectListener = listener;
    }

    /**
     * The job spins the row's icon, then on its end shows the done icon, marks the row DONE and
     * passes control down the list; pos is fixed when the job is built.
     */
    private Runnable getProcessAnimTask(final ImageView detectProcess, final int pos) {
        return () -> {
            final DetectItem detectItem = mDetectList.get(pos);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(detectProcess, StringDecryptor.decrypt(new byte[] {}, new byte[] {}), 0.0f, 360.0f);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setDuration(500);
            // Repeat count 2 gives three passes of 500 ms, so each row takes about 1.5 s before
            // the next one starts.
            rotateAnimator.setRepeatCount(2);
            rotateAnimator.start();
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    detectItem.setStatus(DetectItem.DetectItemState.STATE_RUNNING);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    detectProcess.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_done);
                    detectItem.setStatus(DetectItem.DetectItemState.STATE_DONE);

                    // When destroyed, the row still turns DONE but neither the listener nor the
                    // next row's job runs. In a list of 5 rows, only pos 4 reaches the listener.
                    if (mDetectList.size() - 1 == pos || needDestroy) {
                        if (needDestroy) {
                            return;
                        }
                        mOnDetectListener.onDetectFinished();
                    } else {
                        // 下一行尚未绑定时没有任务，待其绑定时再执行
                        if (mDetectList.get(pos + 1).getJob() != null) {
                            mDetectList.get(pos + 1).getJob().run();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        };
    }

    /**
     * A spin already running still finishes; the flag only stops what would follow it.
     */
    public void destroy() {
        needDestroy = true;
    }


    @Override
    public int getItemCount() {
        // Before setData has stored a list, the adapter reports no rows.
        return mDetectList != null ? mDetectList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // signal plus: the item at position 4 uses the layout with a divider
        return mIsSignalPlusDetect ? position == 4 ? 1 : 0 : 0;
    }

    public List<DetectItem> getDetectList() {
        return mDetectList;
    }

    /**
     * Null or empty input is ignored and the earlier list stays. Otherwise the caller's list is
     * kept as is, so statuses and jobs are written into the caller's items.
     */
    public void setData(List<DetectItem> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mDetectList = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull DetectListAdapter.MyHolder holder, int position) {
        DetectItem item = mDetectList.get(position);
        holder.tvDetectContent.setText(item.getContent());
        // Each bind resets the icon so a recycled holder does not keep a done icon from another
        // row.
        holder.ivDetectStatus.setImageResource(R.drawable.hh_step_wifi_icon_detect_item_processing);
        if (item.checked) {
            holder.ivDetectStatus.setVisibility(View.VISIBLE);
            // A fresh job is built on every bind because it holds this holder's ImageView. It
            // replaces any job stored earlier, so the previous row's end animates the view bound
            // now.
            Runnable job = getProcessAnimTask(holder.ivDetectStatus, position);
            item.setJob(job);
            // 执行第一个任务，或上一行已完成时执行本行任务
            if (item.getStatus() == DetectItem.DetectItemState.STATE_IDLE && (position == 0 || mDetectList.get(position - 1).getStatus() == DetectItem.DetectItemState.STATE_DONE)) {
                item.getJob().run();
            }
        } else {
            // Unchecked rows hide the icon and get no job.
            holder.ivDetectStatus.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public DetectListAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 正常的布局
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect, parent, false);
        } else {
            // signal+
            view = LayoutInflater.from(mContext).inflate(R.layout.hh_step_wifi_item_detect_with_divider, parent, false);
        }
        return new MyHolder(view);
    }

    /**
     * tvNetOptTitle exists only in some row layouts, so the lookup can return null and its text is
     * set only when found.
     */
    protected static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvDetectContent;
        ImageView ivDetectStatus;
        TextView tvNetOptTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvDetectContent = itemView.findViewById(R.id.tv_detect_content);
            ivDetectStatus = itemView.findViewById(R.id.iv_detect_status);
            // signal+
            tvNetOptTitle = itemView.findViewById(R.id.tv_net_opt_title);
            if (tvNetOptTitle != null) {
                tvNetOptTitle.setText(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
            }
        }
    }

    /**
     * Called when the last row's animation ends, unless destroy was called.
     */
    public interface DetectFinishedListener {
        void onDetectFinished();
    }
}
