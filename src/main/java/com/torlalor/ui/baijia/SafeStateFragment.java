package com.torlalor.ui.baijia;

/**
 * BaseFragment under the name that the tab and list fragments extend.
 */
public class SafeStateFragment extends BaseFragment {
}
