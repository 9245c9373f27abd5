package com.torlalor.ui.baijia;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.torlalor.baijia.WorkPositionPresenter;

/**
 * Searches the stored job list for what is typed in the search box, within the area shown beside
 * it. The "位置" placeholder means no area, as in WorkPlaceClickListener.
 */
class SearchTextWatcher implements TextWatcher {
    final WorkPositionPresenter presenter;
    final TextView areaText;

    SearchTextWatcher(WorkplaceFragment fragment) {
        this(fragment.controller.taskController, fragment.areaText);
    }

    SearchTextWatcher(WorkplaceFragment2 fragment) {
        this(fragment.host.taskController, fragment.areaText);
    }

    private SearchTextWatcher(WorkPositionPresenter presenter, TextView areaText) {
        this.presenter = presenter;
        this.areaText = areaText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String area = areaText.getText() + "";
        presenter.searchRecords(s.toString(), area.equals("位置") ? null : area);
    }
}
