/*
 * Holds one detection row: display text, an int status and an optional Runnable job. It also has a
 * public checked flag that other classes write directly instead of through an accessor.
 */
package com.syvetor.wifi.review;

public class DetectItem {

    private String content;
    private int status;
    private Runnable job;
    // set for every item once the boost animation starts
    public boolean checked =false;

    public DetectItem() {
    }

    public Runnable getJob() {
        return job;
    }

    public void setJob(Runnable job) {
        this.job = job;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DetectItem(String content, int status) {
        this.content = content;
        this.status = status;


    }

    /**
     * Package-private int codes 0 to 3 for the idle, running, done and failed states, so only
     * classes in this package can refer to them.
     */
    interface DetectItemState {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
        int STATE_FAILED = 3;
    }
}
