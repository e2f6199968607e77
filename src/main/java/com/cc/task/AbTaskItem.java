package com.cc.task;

public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
