/*
 * Reports a download's state through mode, whose values 0 to 2 are named by the three TYPE_
 * constants, along with a process value and a downPath.
 */
package com.jm.passenger.bean.event;

public class DownEvent {
    public static final int TYPE_EXCEPTION = 0;
    public static final int TYPE_DOWNING = 1;
    public static final int TYPE_FINISH = 2;
    private int mode;
    private int process;
    private String downPath;

    /**
     * The no-argument constructor leaves mode at 0, which equals TYPE_EXCEPTION, and leaves
     * downPath null.
     */
    public DownEvent() {
    }

    public DownEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }
}
