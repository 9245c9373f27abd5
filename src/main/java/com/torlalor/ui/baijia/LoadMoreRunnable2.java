package com.torlalor.ui.baijia;

class LoadMoreRunnable2 implements Runnable {

    final TaskListLoader loader;

    LoadMoreRunnable2(TaskListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // Runs from the UI handler, so loadComplete is called on the handler's thread.
        loader.host.banzanList.loadComplete();
    }
}
