package com.torlalor.ui.layout;

/**
 * 刷新过程中的监听信息，当状态发生改变的时候，对应的实现
 *
 *
 */
public interface OnRefreshListener {
    /**
     * 具体实现下拉刷新的具体事件
     */
    void onRefresh();
}
