/*
 * Fills the live score panel from a server response with the top three fans' avatars, names and
 * scores, plus the total score. Views are looked up in host.rootView on every run. Slots without
 * data keep whatever they showed before.
 */
package com.torlalor.baijia;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.torlalor.R;
import com.torlalor.entity.LiveScoreInfoEntity;
import com.torlalor.entity.LiveTopFansEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.util.CommonUtil;

import java.util.List;

// 直播积分与粉丝榜更新任务
class TopFansUpdateTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    TopFansUpdateTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        LiveScoreInfoEntity entity = JSON.parseObject(result.getData().toString(), LiveScoreInfoEntity.class);
        if (entity != null) {
            // A missing total score is shown as 0.
            int currentScore = entity.getScore() == null ? 0 : entity.getScore();
            // getTopFans() must be non-null, since its size is read directly.
            List<LiveTopFansEntity> top = entity.getTopFans();
            ImageView header_1 = (ImageView) host.rootView.findViewById(R.id.top_1_img);
            ImageView header_2 = (ImageView) host.rootView.findViewById(R.id.top_2_img);
            ImageView header_3 = (ImageView) host.rootView.findViewById(R.id.top_3_img);
            TextView top_name_1 = (TextView) host.rootView.findViewById(R.id.top_1_info);
            TextView top_name_2 = (TextView) host.rootView.findViewById(R.id.top_2_info);
            TextView top_name_3 = (TextView) host.rootView.findViewById(R.id.top_3_info);
            TextView top_score_1 = (TextView) host.rootView.findViewById(R.id.top_1_score);
            TextView top_score_2 = (TextView) host.rootView.findViewById(R.id.top_2_score);
            TextView top_score_3 = (TextView) host.rootView.findViewById(R.id.top_3_score);
            // Each slot is filled only when the list reaches that rank and the entry has a user,
            // so a list of two leaves slot 3 untouched. The label joins display name and school,
            // e.g. name A and school S give A-[S].
            if (top.size() >= 1 && top.get(0).getUserEntity() != null) {
                Glide.with(host.host.getActivity()).load(top.get(0).getUserEntity().getHeadImgUrl()).asBitmap().into(header_1);
                top_name_1.setText(CommonUtil.getUserEntityDisplayName(top.get(0).getUserEntity()) + "-[" + top.get(0).getUserEntity().getSchool() + "]");
                top_score_1.setText(top.get(0).getScore() + "");
            }
            if (top.size() >= 2 && top.get(1).getUserEntity() != null) {
                Glide.with(host.host.getActivity()).load(top.get(1).getUserEntity().getHeadImgUrl()).asBitmap().into(header_2);
                top_name_2.setText(CommonUtil.getUserEntityDisplayName(top.get(1).getUserEntity()) + "-[" + top.get(1).getUserEntity().getSchool() + "]");
                top_score_2.setText(top.get(1).getScore() + "");
            }
            if (top.size() >= 3 && top.get(2).getUserEntity() != null) {
                Glide.with(host.host.getActivity()).load(top.get(2).getUserEntity().getHeadImgUrl()).asBitmap().into(header_3);
                top_name_3.setText(CommonUtil.getUserEntityDisplayName(top.get(2).getUserEntity()) + "-[" + top.get(2).getUserEntity().getSchool() + "]");
                top_score_3.setText(top.get(2).getScore() + "");
            }
            TextView topic_all_get = (TextView) host.rootView.findViewById(R.id.all_get);
            // The total is written even when the fan list is empty.
            topic_all_get.setText(currentScore + "");
        }
    }
}
