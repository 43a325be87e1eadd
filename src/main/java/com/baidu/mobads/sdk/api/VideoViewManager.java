/*
 * Coordinates video playback across registered CpuVideoView instances through one lazily created
 * shared manager. Views enter the shared list through manageItem or addAdVideoItem. manageItem
 * makes a view current, pausing every other view before playing it. Focus changes resume the
 * current view or pause all of them. Queries report whether any view is playing or user-started,
 * and pick the view of one type nearest the top of the screen. Removing the last view clears the
 * current view.
 */
package com.baidu.mobads.sdk.api;

import android.graphics.Rect;

import java.util.ArrayList;

public class VideoViewManager {

    // 编码后的字符串数据，由 decodeString 按区间与密钥异或还原
    private static short[] ENCODED_CHARS = {-15765, -15762, 5810, 5815, 18064, 18095, 18082, 18083, 18089, 18064, 18095, 18083,
            18097, 18059, 18087, 18088, 18087, 18081, 18083, 18100};
    /**
     * Relies on ENCODED_CHARS being declared above, since static fields initialise in textual
     * order; moving this line first would index a null array.
     */
    public static String TAG = decodeString(4, 20, 18118);
    /**
     * Both add paths check contains first, so each view appears at most once, in registration
     * order.
     */
    private ArrayList<CpuVideoView> mVideoViews = new ArrayList<CpuVideoView>();
    /**
     * Null until manageItem runs, and reset to null by release once the list empties.
     */
    private CpuVideoView mCurVideoView;

    /**
     * Stops at the first playing view; an empty list yields false.
     */
    public boolean isExistedOtherPlay() {
        for (CpuVideoView videoView : mVideoViews) {
            if (videoView.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public void onWindowFocusChanged(CpuVideoView videoView, boolean hasFocus) {
        if (hasFocus) {
            // 如果和当前view一致，才play
            if (videoView == mCurVideoView) {
                mCurVideoView.play();
            }
        } else {
            // 失去焦点时，暂停所有的视频
            for (CpuVideoView itemView : mVideoViews) {
                itemView.pause();
            }
        }
    }

    public boolean isExistOtherAdOrHighPriPlaying() {
        for (int i = 0; i < mVideoViews.size(); i++) {
            String type = mVideoViews.get(i).getCPUData().getType();
            // Views of this type count only while actually playing; any other type counts once the
            // user started it.
            if (decodeString(2, 4, 5843).equals(type)) {
                if (mVideoViews.get(i).isPlaying()) {
                    return true;
                }
            } else {
                if (mVideoViews.get(i).mStatusByUserOrSys == CpuVideoView.STATUS_BY_USER) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the instance is
     * created once and lazily.
     */
    private static final class Inner {
        private static final VideoViewManager viewManager = new VideoViewManager();
    }

    public static VideoViewManager getInstance() {
        return Inner.viewManager;
    }

    /**
     * 寻找最佳播放的view
     */
    public CpuVideoView findBestView() {
        CpuVideoView bestView = null;
        for (int i = 0; i < mVideoViews.size(); i++) {
            String type = mVideoViews.get(i).getCPUData().getType();
            if (decodeString(0, 2, -15862).equals(type)) {
                CpuVideoView view = mVideoViews.get(i);
                // A smaller top is higher on screen, e.g. tops 300 and 120 pick the 120 view; with
                // <= a tie goes to the later view in the list.
                if (bestView == null || getRawRectY(view) <= getRawRectY(bestView)) {
                    bestView = view;
                }
            }
        }

        return bestView;
    }

    /**
     * 添加videoview（已存在则不重复添加），暂停其他视频并播放该view
     */
    public void manageItem(CpuVideoView itemView) {
        if (!mVideoViews.contains(itemView)) {
            mVideoViews.add(itemView);
        }

        // Pausing the others before playing the chosen view keeps at most one of them playing.
        for (CpuVideoView video : mVideoViews) {
            if (video != itemView) {
                video.pause();
            }
        }

        mCurVideoView = itemView;
        mCurVideoView.play();
    }

    /**
     * Registers only; unlike manageItem it neither pauses others nor changes the current view.
     */
    public void addAdVideoItem(CpuVideoView itemView) {
        if (!mVideoViews.contains(itemView)) {
            mVideoViews.add(itemView);
        }
    }

    private VideoViewManager() {
    }

    public void removeItem(CpuVideoView videoView) {
        mVideoViews.remove(videoView);
        if (mVideoViews.isEmpty()) {
            release();
        }
    }

    /**
     * Reads the top edge of the view's globally visible rectangle.
     */
    private int getRawRectY(CpuVideoView view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.top;
    }

    private void release() {
        mCurVideoView = null;
    }

    /**
     * Each output char is the array element at start+index XORed with key, covering the half-open
     * range start to end.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }
}
