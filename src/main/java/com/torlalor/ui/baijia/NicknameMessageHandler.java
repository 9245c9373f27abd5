/*
 * Handler that applies server replies to NicknameFragment's views. Message 0 carries the alias
 * JSON. It records whether renaming is allowed and builds the current alias. It then either loads
 * the suggested alias or starts a NameCountdownTimer for the wait time, and shows the current name
 * one character per item with pinyin. Message 1 carries the save error number as a string. It
 * shows a success or failure toast and pops the fragment.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.AliasesEntity;
import com.torlalor.entity.AliasesResult;
import com.torlalor.util.CommonUtil;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

class NicknameMessageHandler extends Handler {

    final NicknameFragment fragment;

    NicknameMessageHandler(NicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 赋值
                fragment.responseData = msg.obj;
                // responseData is non-null here because handleNameResult only sends message 0 when
                // data is present.
                AliasesResult ali = JSON.parseObject(fragment.responseData.toString(), AliasesResult.class);
                fragment.canUpdate = ali.isCanUpdate();
                fragment.currentAlias = new AliasesEntity();
                fragment.currentAlias.setAliase(ali.getCurrentName());
                fragment.currentAlias.setNote(ali.getCurrentNote());
                // When renaming is allowed, defaultName takes the suggested alias so a later shake
                // reveals it. Otherwise the server's wait time drives a one-second countdown.
                if (fragment.canUpdate) {
                    fragment.changeCountText.setText(R.string.haiyoucishu);
                    fragment.defaultName = ali.getAliasesEntity().getAliase();
                    fragment.newNoteText.setText(ali.getAliasesEntity().getNote());
                    fragment.suggestedAlias = ali.getAliasesEntity();
                } else {
                    Resources res = fragment.pageController.getActivity().getResources();
                    fragment.remainingTime = ali.getNeedTime();
                    NameCountdownTimer timer = new NameCountdownTimer(this, fragment.remainingTime, 1000, res);
                    timer.start();
                }
                fragment.currentName = ali.getCurrentName();
                //刷新
                if (fragment.currentName != null) {
                    // Each character gets its own inflated item. For example, a three-character
                    // name adds three items to nameContainer.
                    char[] arrs = fragment.currentName.toCharArray();
                    for (int i = 0; i < arrs.length; i++) {
                        LinearLayout itemLayout = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_yaoyiyao_huaming_item, null);
                        TextView huaming = (TextView) itemLayout.findViewById(R.id.huaming);
                        TextView huamingPinyin = (TextView) itemLayout.findViewById(R.id.huaming_pinyin);
                        fragment.pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        huaming.setText(arrs[i] + "");
                        huamingPinyin.setText(CommonUtil.toPinyin(arrs[i] + ""));
                        fragment.nameContainer.addView(itemLayout);
                    }
                }
                fragment.noteText.setText(ali.getCurrentNote());
                break;
            case 1:
                String result = (String) msg.obj;
                // Only the exact string "0" counts as success.
                if (result.equals("0")) {
                    fragment.showToast("保存成功!");
                } else {
                    fragment.showToast("保存失败");
                }
                // The fragment is popped whether or not saving succeeded.
                fragment.pageController.popFragment((Fragment) fragment.self);
                break;
            default:
                break;
        }
    }
}
