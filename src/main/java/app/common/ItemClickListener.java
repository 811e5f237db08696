package app.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanerix.cgmblelib.database.entity.PocDevice;
import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.quanerix.cgmblelib.network.entity.videoUrl.VideoBean;
import com.norvefen.oversea.activity.login.PrepareStep1Activity;
import com.norvefen.oversea.activity.mainbar.report.GluDataActivity;
import com.norvefen.oversea.activity.mainbar.share.FollowSettingActivity;

import app.report.chart.DataAdapter;

import java.util.List;

/**
 * Click listener chosen by kind: 1 closes the activity held in target, 2 opens the glucose
 * records of the device tagged on the clicked view, 3 opens the follow settings of the notice at
 * the tagged row, 12 steps the guide video back to the previous one and 13 on to the next.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                DataAdapter adapter = (DataAdapter) target;
                // The tag is the row's device, set when the row was bound.
                PocDevice device = (PocDevice) v.getTag();
                adapter.context.startActivity(new Intent(adapter.context, GluDataActivity.class)
                        .putExtra("deviceUUID", device.getDeviceUUID()));
                break;
            }
            case 3: {
                DataAdapter adapter = (DataAdapter) target;
                // The tag is the row position in the notice list.
                Notice notice = (Notice) ((List) adapter.items).get((Integer) v.getTag());
                adapter.context.startActivity(new Intent(adapter.context, FollowSettingActivity.class)
                        .putExtra("nickName", notice.getNickName())
                        .putExtra("relationId", notice.getRelationalId())
                        .putExtra("note", notice.getNote()));
                break;
            }
            case 12:
            case 13: {
                PrepareStep1Activity activity = (PrepareStep1Activity) target;
                List<VideoBean> videos = activity.videoList;
                if (videos == null || videos.isEmpty()) {
                    break;
                }
                // The index of the playing video. Going back, the first one steps round to the last;
                // going on, the last one steps round to the first.
                int index = 0;
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).getUrl().equals(activity.currentVideoUrl)) {
                        index = i;
                        break;
                    }
                }
                int chosen = (index + (kind == 12 ? videos.size() - 1 : 1)) % videos.size();
                activity.currentVideoUrl = videos.get(chosen).getUrl();
                activity.playerHelper.play(activity.currentVideoUrl);
                break;
            }
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
