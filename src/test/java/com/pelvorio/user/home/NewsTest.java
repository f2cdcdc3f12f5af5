/*
 * Follows the news list, opened from Home's view-all link, into an article and back again. The
 * detail screen counts a like locally; when the reader leaves, it starts NewsLikeService to send
 * the like and returns a result that the list uses to update its row. openNewsList and openDetail
 * build each screen from the intent the screen before it started, then wait until rows or the
 * title are drawn, since both load asynchronously.
 */
package com.pelvorio.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.service.NewsLikeService;
import com.pelvorio.user.ui.home.HomeActivity;
import com.pelvorio.user.ui.news.detail.NewsDetailActivity;
import com.pelvorio.user.ui.news.list.NewsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NewsTest extends HomeTestBase {

    private NewsListActivity openNewsList() throws InterruptedException {
        HomeActivity home = startApp(null);
        home.findViewById(R.id.news_view_all_tv).performClick();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, nextScreen(home, NewsListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        // More than one child means at least two rows are laid out; the tests read rows 0 and 1.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        return list;
    }

    private static NewsDetailActivity openDetail(Intent intent) throws InterruptedException {
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // The title text is filled only after the article loads, so an empty title means the
        // article is not ready.
        waitFor(() -> ((TextView) detail.findViewById(R.id.news_title_tv)).length() > 0);
        return detail;
    }

    @Test
    public void newsListShowsTheLatestArticlesFirst() throws Exception {
        RecyclerView rows = openNewsList().findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Nucash kini bisa diisi di minimarket", title(rows, 0));
        assertEquals("Lima kuliner malam di Malang", title(rows, 1));
        // The first row's count is read here as five likes, the base for the six expected after
        // one like.
        assertEquals("5 likes", ((TextView) rows.getChildAt(0).findViewById(R.id.news_like_tv)).getText().toString());
    }

    @Test
    public void aLikeIsSentWhenTheReaderLeavesTheArticle() throws Exception {
        NewsListActivity list = openNewsList();
        RecyclerView rows = list.findViewById(R.id.list);
        rows.getChildAt(0).performClick();
        Intent open = nextScreen(list, NewsDetailActivity.class);
        // The article is opened by its slug, taken from the first row.
        assertEquals("nucash-kini-bisa-top-up-di-minimarket", open.getStringExtra("slug"));

        NewsDetailActivity detail = openDetail(open);
        detail.findViewById(R.id.news_like_tv).performClick();
        // The count goes from 5 to 6 on the detail screen at once, before anything is sent.
        assertEquals("6", ((TextView) detail.findViewById(R.id.news_like_tv)).getText().toString());
        // Leaving the screen sets the result and starts the like service.
        detail.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Intent like = shadowOf(detail).getNextStartedService();
        // Other services may have been started first, so they are popped from the queue until the
        // like service's intent is found.
        while (like.getComponent() == null || !NewsLikeService.class.getName().equals(like.getComponent().getClassName())) {
            like = shadowOf(detail).getNextStartedService();
        }
        assertTrue(like.getBooleanExtra("is_liked", false));
        // Robolectric does not run started services, so the service is built from that intent and
        // given start id 1.
        NewsLikeService sender = Robolectric.buildService(NewsLikeService.class, like).create().startCommand(0, 1).get();
        // The service stops itself once the like has been sent; waiting for that keeps the
        // reopened article from loading too early.
        waitFor(() -> shadowOf(sender).isStoppedBySelf());

        NewsDetailActivity again = openDetail(open);
        // A freshly opened article shows 6, so the like was stored and not only counted on screen.
        assertEquals("6", ((TextView) again.findViewById(R.id.news_like_tv)).getText().toString());

        // Results are not passed between separately built activities, so the detail screen's
        // result is handed to the list by hand.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        waitFor(() -> "6 likes".equals(((TextView) rows.getChildAt(0).findViewById(R.id.news_like_tv)).getText().toString()));
    }

    @Test
    public void aListRebuiltWhileAnArticleWasOpenTakesItsResult() throws Exception {
        HomeActivity home = startApp(null);
        home.findViewById(R.id.news_view_all_tv).performClick();
        Intent listScreen = nextScreen(home, NewsListActivity.class);
        ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class, listScreen).setup();
        RecyclerView rows = controller.get().findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 1);
        rows.getChildAt(0).performClick();
        Intent open = nextScreen(controller.get(), NewsDetailActivity.class);
        Bundle state = new Bundle();
        // Saving state and then destroying the list stands for the list being torn down while the
        // article is open.
        controller.pause().stop().saveInstanceState(state).destroy();

        NewsDetailActivity detail = openDetail(open);
        detail.findViewById(R.id.news_like_tv).performClick();
        detail.onBackPressed();
        // The rebuilt list is created from the saved state and started, then given the result
        // before resume, the order in which Android delivers a result.
        ActivityController<NewsListActivity> rebuilt = Robolectric.buildActivity(NewsListActivity.class, listScreen).create(state).start();
        shadowOf(rebuilt.get()).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        rebuilt.resume().visible();

        RecyclerView again = rebuilt.get().findViewById(R.id.list);
        waitFor(() -> again.getAdapter() != null && again.getChildCount() > 1);
        // The first row must still show the same article once the rebuilt list has taken the
        // result.
        assertEquals("Nucash kini bisa diisi di minimarket", title(again, 0));
    }

    private static String title(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.news_title_tv)).getText().toString();
    }
}
