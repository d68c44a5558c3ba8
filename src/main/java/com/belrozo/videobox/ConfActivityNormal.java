package com.belrozo.videobox;

import android.os.Bundle;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.sdk.SdkConfManager;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting screen. It shows one scene (active speaker, drive scene or video wall) and, on the
 * video wall, one page of the meeting's videos. SdkConfManager reaches the newest one while it
 * exists.
 */
public class ConfActivityNormal extends ZMActivity {
    // The UI action codes SdkConfManager.dispatchUiAction hands on.
    public static final int ACTION_NEXT_PAGE = 0;
    public static final int ACTION_PREVIOUS_PAGE = 1;
    public static final int SCENE_ACTIVE_SPEAKER = 2;
    public static final int SCENE_DRIVE = 3;
    public static final int SCENE_VIDEO_WALL = 4;
    private static final int VIDEOS_PER_PAGE = 4;
    private static ConfActivityNormal attached;

    private int scene = SCENE_ACTIVE_SPEAKER;
    private int page;
    private TextView sceneText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conf_activity_normal);
        sceneText = findViewById(R.id.confSceneText);
        SdkConfManager.getInstance().setActivity(attached = this);
        showScene();
    }

    @Override
    protected void onDestroy() {
        if (attached == this) { // else a newer screen stays attached, with its mini window
            attached = null;
            MiniMeetingWindowHelper.getInstance().hide();
            SdkConfManager.getInstance().setActivity(null);
        }
        super.onDestroy();
    }

    /**
     * 0 next page, 1 previous page (both within the video wall's pages), 2 active speaker, 3 drive
     * scene, 4 video wall; a new scene starts at its first page. Other codes change nothing.
     */
    public void handleZoomUIAction(int action) {
        if (action == ACTION_NEXT_PAGE) {
            page = Math.min(page + 1, getPageCount() - 1);
        } else if (action == ACTION_PREVIOUS_PAGE) {
            page = Math.max(page - 1, 0);
        } else if (action >= SCENE_ACTIVE_SPEAKER && action <= SCENE_VIDEO_WALL) {
            scene = action;
            page = 0;
        }
        showScene();
    }

    private int getPageCount() {
        if (scene != SCENE_VIDEO_WALL) {
            return 1;
        }
        int videos = ConfMgr.getInstance().getAllUsers().size();
        return Math.max(1, (videos + VIDEOS_PER_PAGE - 1) / VIDEOS_PER_PAGE);
    }

    private void showScene() {
        int name = R.string.meeting_scene_active_speaker;
        if (scene == SCENE_DRIVE) {
            name = R.string.meeting_scene_drive;
        } else if (scene == SCENE_VIDEO_WALL) {
            name = R.string.meeting_scene_video_wall;
        }
        sceneText.setText(getString(R.string.meeting_scene_page, getString(name), page + 1, getPageCount()));
    }
}
