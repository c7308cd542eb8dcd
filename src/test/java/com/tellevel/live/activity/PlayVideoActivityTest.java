/*
 * Plays videos against the test server as user 10005. A free video shows its author and counts a
 * view, and comments load ten per page with more on scrolling. A posted comment is filtered for
 * sensitive words and listed first. Following the author changes the button and the server's
 * follow list, and an unbought paid video shows a load error.
 */
package com.tellevel.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayVideoActivityTest extends ServerTest {

    /** Logs in as 10005 (whose main screen loads the sensitive words) and plays a video. */
    private PlayVideoActivity play(String videoId) throws Exception {
        loginAs("13800000005");
        // Waits until the sensitive words are loaded, which the comment filter test depends on.
        idleUntil(() -> !PropertiesUtil.getInstance().getDBcontent().isEmpty());
        return start(PlayVideoActivity.class, new Intent().putExtra("host_play_url", videoId));
    }

    private static String text(PlayVideoActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private static VideoComment comment(PlayVideoActivity play, int position) {
        return (VideoComment) ((ListView) play.findViewById(R.id.commentlist)).getAdapter().getItem(position);
    }

    private static int comments(PlayVideoActivity play) {
        return ((ListView) play.findViewById(R.id.commentlist)).getAdapter().getCount();
    }

    @Test
    public void showsTheVideoCountsTheViewAndPagesComments() throws Exception {
        PlayVideoActivity play = play("103");
        idleUntil(() -> "(12)".equals(text(play, R.id.tv_comment_count)) && "小雨".equals(text(play, R.id.tv_nick)));
        assertEquals("小雨的小视频", text(play, R.id.describe));
        assertEquals(4, server.store.media.get(2).getIntValue("views"));
        assertEquals(10, comments(play));

        // Scrolling far past the end reaches the bottom, which loads the next page; page one's
        // rows must stay in place with the two new ones appended, 10 + 2 = 12.
        play.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        idleUntil(() -> comments(play) == 12);
        assertEquals("page 1 stays", "好看", comment(play, 0).getContent());
        assertEquals("第一次来", comment(play, 11).getContent());
    }

    @Test
    public void postedCommentIsFilteredAndListedFirst() throws Exception {
        PlayVideoActivity play = play("103");
        idleUntil(() -> "(12)".equals(text(play, R.id.tv_comment_count)));
        type(play, R.id.comment_edit, "你是笨蛋吗");
        click(play, R.id.send);
        idleUntil(() -> "(13)".equals(text(play, R.id.tv_comment_count)));
        // The filtered word is replaced by asterisks, here two for its two characters.
        assertEquals("你是**吗", comment(play, 0).getContent());
        assertEquals("阿杰", comment(play, 0).getNick());
        // The total rises to 13, but the list still holds ten, with the new comment at the top of
        // the first page.
        assertEquals(10, comments(play));
    }

    @Test
    public void followsTheAuthor() throws Exception {
        PlayVideoActivity play = play("103");
        idleUntil(() -> "小雨".equals(text(play, R.id.tv_nick)));
        click(play, R.id.layout_lpay_video_gz);
        // Compares the resource id the background was created from, which is how the followed
        // state is observed here.
        idleUntil(() -> shadowOf(play.findViewById(R.id.layout_lpay_video_gz).getBackground()).getCreatedFromResId()
                == R.drawable.playvideo_add_attention_al);
        assertEquals(true, server.store.follows("10005").contains("10001"));
    }

    @Test
    public void paidVideoNotBoughtDoesNotPlay() throws Exception {
        PlayVideoActivity play = play("106");
        idleUntil(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The author nick is empty and the stored view count reads 3, showing the video was
        // neither loaded nor counted.
        assertEquals("", text(play, R.id.tv_nick));
        assertEquals(3, server.store.media.get(5).getIntValue("views"));
    }
}
