/*
 * The recorder field lives from startRecord on the down event to stopRecord on up or cancel, and
 * is null at other times, including after a failed start. The save path is read when recording
 * starts, so setSavePath must come before the press.
 */
package com.lorrilia.where.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.personal.baseutils.utils.ToastUtil;

/**
 * Hold to talk: pressing starts recording (AAC) into the file given to setSavePath, releasing stops
 * it and reports the path and the length in milliseconds. A gesture the system cancels drops the
 * recording.
 */
public class RecordButton extends AppCompatButton {

    private String savePath;
    private OnFinishedRecordListener finishedListener;
    private MediaRecorder recorder;
    /**
     * Set only after start() succeeds; ACTION_UP measures the length from it.
     */
    private long startTime;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松开 结束");
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                setText("按住 说话");
                // Measured before stopRecord, so the time spent stopping and releasing is not
                // counted.
                long time = System.currentTimeMillis() - startTime;
                // The listener hears only of a saved recording. A failed start leaves recorder
                // null and a failed stop returns false, and both skip the report.
                if (stopRecord() && finishedListener != null) {
                    finishedListener.onFinishedRecord(savePath, time);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                // The result is ignored, so a cancelled gesture never reaches the listener.
                stopRecord();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        // A new MediaRecorder is made for each press. The setters must run in this order (source,
        // format, encoder, file) before prepare and start.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing here frees the microphone, and nulling the field means the later up event
            // reports nothing.
            recorder.release();
            recorder = null;
            ToastUtil.show(getContext(), "无法录音");
        }
    }

    /**
     * Returns whether a recording was saved. MediaRecorder.stop fails when nothing was recorded
     * yet, e.g. after a very short press.
     */
    private boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
            ToastUtil.show(getContext(), "录音时间太短");
        }
        // Released on both paths, so the microphone is freed even when stop throws.
        recorder.release();
        recorder = null;
        return saved;
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, long time);
    }
}
